/*
 * Holds one process-wide Volley RequestQueue, created on first use with the application context
 * and a MultipartHurlStack. Static helpers enqueue tagged requests, cancel them by tag and decode
 * a response body to text. add and cancel call ensureInstance first, so the queue exists before
 * they touch it.
 */
package com.quavitec.bzframeworknetwork;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.quavitec.bzframeworkfoundation.IOUtil;
import com.quavitec.bzframeworkpublic.BZApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 本类为{@code  RequestManager}中的{@link RequestQueue}的持有类，也是Volley工具使用
 * 之前的最后一步，用来添加一个请求，当然本类也提供取消执行和读取请求返回数据的方法
 */
public class RequestManager {

	private static RequestQueue requestQueue;
	private static RequestManager instance;

	private RequestManager() {
		requestQueue = Volley.newRequestQueue(BZApplication.getAppInstance(), new MultipartHurlStack());
	}

	private static RequestManager getInstance() {
		return instance == null ? (instance = new RequestManager()) : instance;
	}

	private static void ensureInstance() {
		if (instance == null) {
			getInstance();
		}
	}

	/**
	 * A null tag leaves the request untagged, so cancel can't reach it later.
	 */
	public static void add(Request<?> request, Object tag) {
		ensureInstance();
		if (tag != null) request.setTag(tag);
		requestQueue.add(request);
	}

	public static void cancel(Object tag) {
		ensureInstance();
		if (requestQueue != null) requestQueue.cancelAll(tag);
	}

	public static String readResponseBody(NetworkResponse response) {
		if (response != null) {
			// Without a charset in Content-Type, Volley's parseCharset falls back to ISO-8859-1.
			String parsed = HttpHeaderParser.parseCharset(response.headers);
			ByteArrayInputStream bytes = new ByteArrayInputStream(response.data);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The body is already in memory and is read in chunks of up to 1024 * 1024 bytes, then
			// decoded whole so that no character is split between chunks.
			byte[] buffer = new byte[1024 * 1024];
			try {
				for (int count; (count = bytes.read(buffer)) != -1; ) {
					out.write(buffer, 0, count);
				}
				// An unsupported charset throws UnsupportedEncodingException, which is an
				// IOException, so it is caught and the method returns an empty string.
				return out.toString(parsed);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				IOUtil.closeQuietly(bytes);
			}
		}
		return "";
	}
}
