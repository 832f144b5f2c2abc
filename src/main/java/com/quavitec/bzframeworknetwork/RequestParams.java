/*
 * A string-keyed parameter map that carries request values plus an optional header map stored
 * under BZ_PARAMS_HEADER; the getters split these so bodies and query strings never include the
 * header entry.
 */
package com.quavitec.bzframeworknetwork;

import com.quavitec.bzframeworkfoundation.BZMap;
import com.quavitec.bzframeworkfoundation.BZValue;

import java.util.HashMap;
import java.util.Map;

/**
 * 本类用于存放请求相关参数
 * <p/>
 * http请求中含有三个重要参数：Url、Params、Headers
 * <p/>
 * Url：表示请求路径
 * Params：表示请求携带参数
 * Headers：表示请求头
 * <p>
 * 本类就是存放Params和Headers的，有些类需要做身份验证，其中就需要设置Headers，本类提供了
 * 一个方法，{@code  RequestParams}中的static final {@code String BZ_PARAMS_HEADER}
 * <p/>
 * 在一些需要Headers又需要Params的地方，比如{@link CookieJsonObjectRequest}就需要设置
 * Headers和Params，传递{@code  RequestParams}即可
 */
public class RequestParams extends BZMap<String, Object> {

	public static final String BZ_PARAMS_HEADER = "BZ_PARAMS_HEADER";
	private boolean hasHeader = false;

	public RequestParams() {
	}

	/**
	 * keys和values分别对应于{@link BZMap}里面的key和value
	 */
	public RequestParams(String[] keys, String[] values) {
		// Pairs keys[i] with values[i]; values must be at least as long as keys, and a null array
		// adds nothing.
		if (keys != null && values != null) for (int i = 0; i < keys.length; i++) {
			put(keys[i], values[i]);
		}
	}

	Map<String, Object> getBodyParams() {
		Map<String, Object> map = new HashMap<String, Object>();
		for (Map.Entry<String, Object> entry : entrySet()) {
			if (!entry.getKey().equals(BZ_PARAMS_HEADER))
				map.put(entry.getKey(), entry.getValue());
		}
		return map;
	}

	/**
	 * Values go through BZValue.toStringValue, for use in query strings and logging.
	 */
	Map<String, String> getStringParams() {
		Map<String, String> map = new HashMap<String, String>();
		for (Map.Entry<String, Object> entry : entrySet()) {
			if (!entry.getKey().equals(BZ_PARAMS_HEADER))
				map.put(entry.getKey(), BZValue.toStringValue(entry.getValue()));
		}
		return map;
	}

	Map<String, String> getHeaderParams() {
		// Returns null when no header map was put; a non-Map value under this key throws
		// ClassCastException here.
		return (Map<String, String>) get(BZ_PARAMS_HEADER);
	}

	@Override
	public String toString() {
		// Logs therefore show body values but never the header map.
		return getStringParams().toString();
	}


}
