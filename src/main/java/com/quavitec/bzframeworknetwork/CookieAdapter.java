package com.quavitec.bzframeworknetwork;

/**
 * Cookie适配器，一般用来做登录验证用。将{@code Cookie}存放入{@link NetConfig}中，可以使
 * 得所有请求都携带该{@code Cookie}
 */
public interface CookieAdapter {

	/**
	 * Sent as the Cookie header on each JSON request while set in NetConfig.
	 */
	String getCookie();

	void setCookie(String cookie);

}
