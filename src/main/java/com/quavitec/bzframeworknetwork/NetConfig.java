package com.quavitec.bzframeworknetwork;

/**
 * 本类为配置类
 *
 */
public class NetConfig {

	/**
	 * 请求Url前缀
	 */
	public static String baseUrl = "";

	/**
	 * Cookie适配器，一般用来做登录验证用。将{@code Cookie}存放入{@link NetConfig}中，可以使
	 * 得所有请求都携带该{@code Cookie}
	 */
	public static CookieAdapter cookieAdapter;


}
