/*
 * Turns an object into JSON text through one Gson instance that is created on the first toJson
 * call and reused after.
 */
package com.quavitec.bzframeworknetwork;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 本工具类为{@code Gson}持有类，可以将一个{@code Object}对象转化为{@code Json}字符串
 */
public class GsonUtils {

	private static Gson gson;

	public static final String toJson(Object obj) {
		if (gson == null) gson = new GsonBuilder().create();
		return gson.toJson(obj);
	}
}
