/*
 * Builds Volley JSON requests that expect either a JSON array or a JSON object back, and delivers
 * both success and failure to one BZNetworkRequestListener as a String. Each create method stores
 * the listener, flag, params and tags in fields, then wraps them in a CookieJsonArrayRequest or
 * CookieJsonObjectRequest. The anonymous callbacks read those fields back only when Volley calls
 * them, so one instance serves one request; RequestNet makes a new instance for each call.
 */
package com.quavitec.bzframeworknetwork;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quavitec.bzframeworkpublic.log.BZLogger;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class BZNetworkJsonRequest {

	// 我们接收这个response回调
	private BZNetworkRequestListener listener;
	/**
	 * flag, params and tags are passed back unchanged with every response so the caller can tell
	 * which request answered; params is also the map the Cookie request writes statusCode into.
	 */
	private int flag;
	private RequestParams params;
	private Object[] tags;

	/**
	 * params must be non-null: it is logged before the request is built, and the Cookie request
	 * constructor serializes it as the body.
	 */
	public JsonArrayRequest createJsonArrayRequest(int method, String url, int flag, RequestParams params, BZNetworkRequestListener listener, Object... tags) {
		WeakReference<Object[]> tagsRef = new WeakReference<Object[]>(tags);
		this.listener = listener;
		this.flag = flag;
		// get() is read while the tags parameter still holds the varargs array strongly, so the
		// field receives the array the caller passed.
		this.tags = tagsRef.get();
		this.params = params;
		BZLogger.logIfDebug(this.params.toString());
		// 拼装请求
		JsonArrayRequest jsonArrayRequest = new CookieJsonArrayRequest(method, url, this.params, new
				Response.Listener<JSONArray>() {

					@Override
					public void onResponse(JSONArray response_0) {
						// The parsed array is turned back into text, so the listener sees the same
						// String form on success and on failure.
						String response = response_0.toString();
						BZNetworkJsonRequest.this.listener.onResponse(response, BZNetworkJsonRequest.this.flag,
								BZNetworkJsonRequest.this.params, BZNetworkJsonRequest.this.tags);
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// When the server sent a response with headers, its body is passed on
						// exactly like a success body. Otherwise an empty body is passed on.
						if (error != null && error.networkResponse != null && error.networkResponse.headers != null) {
							// readResponseBody decodes with the response's charset; a ParseError
							// raised for a body that isn't a JSON array carries no networkResponse
							// and takes the empty-body path below.
							String response = RequestManager.readResponseBody(error.networkResponse);
							BZNetworkJsonRequest.this.listener.onResponse(response, BZNetworkJsonRequest.this.flag,
									BZNetworkJsonRequest.this.params, BZNetworkJsonRequest.this.tags);
							return;
						}
						BZNetworkJsonRequest.this.listener.onResponse("", BZNetworkJsonRequest.this.flag,
								BZNetworkJsonRequest.this.params, BZNetworkJsonRequest.this.tags);
					}
				});

		return jsonArrayRequest;
	}

	public JsonObjectRequest createJsonObjectRequest(int method, String url, int flag, RequestParams params, BZNetworkRequestListener listener, Object... tags) {
		WeakReference<Object[]> tagsRef = new WeakReference<Object[]>(tags);
		this.listener = listener;
		this.flag = flag;
		this.tags = tagsRef.get();
		this.params = params;
		BZLogger.logIfDebug(this.params.toString());
		// 拼装请求
		JsonObjectRequest jsonOjectRequest = new CookieJsonObjectRequest(method, url, this.params,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response_0) {
						String response = response_0.toString();
						BZNetworkJsonRequest.this.listener.onResponse(response, BZNetworkJsonRequest.this.flag,
								BZNetworkJsonRequest.this.params, BZNetworkJsonRequest.this.tags);
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Same rule as the array request: errors carrying a server response with
						// headers are reported with their body text, others with an empty body.
						if (error != null && error.networkResponse != null && error.networkResponse.headers != null) {
							String response = RequestManager.readResponseBody(error.networkResponse);
							BZNetworkJsonRequest.this.listener.onResponse(response, BZNetworkJsonRequest.this.flag,
									BZNetworkJsonRequest.this.params, BZNetworkJsonRequest.this.tags);
							return;
						}
						BZNetworkJsonRequest.this.listener.onResponse("", BZNetworkJsonRequest.this.flag,
								BZNetworkJsonRequest.this.params, BZNetworkJsonRequest.this.tags);
					}
				});

		return jsonOjectRequest;
	}
}
