/*
 * Follows the same flow as the array variant but parses the body as a JSONObject. Outgoing
 * requests carry the Gson body, the adapter cookie and custom headers; incoming responses store
 * Set-Cookie in NetConfig.cookieAdapter and record statusCode in the shared RequestParams. Unlike
 * the array variant it does not implement ParamsProvider.
 */
package com.quavitec.bzframeworknetwork;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.log.BZLogger;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CookieJsonObjectRequest extends JsonObjectRequest {

	private RequestParams params;

	public CookieJsonObjectRequest(int method, String url, RequestParams params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, GsonUtils.toJson(params.getBodyParams()), listener, errorListener);
		this.params = params;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		// Only a non-empty Set-Cookie value reaches the adapter, and only when one is configured;
		// otherwise the stored cookie stays as it was.
		if (response.headers != null && response.headers.containsKey("Set-Cookie")) {
			String cookie = response.headers.get("Set-Cookie");
			if (!TextUtils.isEmpty(cookie) && NetConfig.cookieAdapter != null) {
				NetConfig.cookieAdapter.setCookie(cookie);
			}
		}

		// The listener reads this from the params it receives; for example,
		// params.get("statusCode") gives 200 for a plain successful reply.
		params.put("statusCode", response.statusCode);

		JSONObject dataJsonObject;

		try {
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
			BZLogger.logIfDebug(jsonString);
			dataJsonObject = new JSONObject(jsonString);
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}

		return Response.success(dataJsonObject, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = super.getHeaders();

		if (headers == null || headers.equals(Collections.emptyMap())) {
			headers = new HashMap<String, String>();
		}

		if (NetConfig.cookieAdapter != null) headers.put("Cookie", NetConfig.cookieAdapter.getCookie());

		// Header params override Cookie when they contain one, because they are copied last.
		if (!BZUtils.isEmptyMap(params) && !BZUtils.isEmptyMap(params.getHeaderParams())) {
			headers.putAll(params.getHeaderParams());
		}

		return headers;
	}

}
