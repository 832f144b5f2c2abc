package com.quavitec.bzframeworknetwork;

/**
 * 本接口用来作为请求的回调接口，只有一个方法。使用该接口先调用{@link RequestNet#create(Object, BZNetworkRequestListener)}
 * 或者{@link RequestNet#create(Object, BZNetworkRequestListener, RequestNet.AsyRequestListener, String, Object...)}
 * 函数创建一个{@code RequestNet}对象，然后调用该对象的{@code executexxx(xxx,xxx)}方法
 */
@SuppressWarnings("UnusedParameters")
public interface BZNetworkRequestListener {

	/**
	 * Receives the body text, with the flag, params and tags echoed from the request that produced
	 * it.
	 */
	void onResponse(String response, int flag, RequestParams params, Object... tags);

}
