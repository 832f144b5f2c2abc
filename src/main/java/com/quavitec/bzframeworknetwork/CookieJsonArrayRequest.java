/*
 * A Volley JsonArrayRequest that sends the RequestParams body entries as Gson JSON and attaches
 * the stored cookie plus any custom headers. On a response it first saves a Set-Cookie value into
 * NetConfig.cookieAdapter, then parses the body as a JSONArray. It writes the HTTP status into the
 * same RequestParams object that BZNetworkJsonRequest later hands to the listener.
 */
package com.quavitec.bzframeworknetwork;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonArrayRequest;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.log.BZLogger;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class CookieJsonArrayRequest extends JsonArrayRequest implements ParamsProvider {

	private RequestParams params;

	public CookieJsonArrayRequest(int method, String url, RequestParams params, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
		// The body holds every entry except BZ_PARAMS_HEADER, so selector keys such as json or
		// jsonArray are sent as well.
		super(method, url, GsonUtils.toJson(params.getBodyParams()), listener, errorListener);
		this.params = params;
	}

	@Override
	protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
		if (response.headers != null && response.headers.containsKey("Set-Cookie")) {
			String cookie = response.headers.get("Set-Cookie");
			if (!TextUtils.isEmpty(cookie) && NetConfig.cookieAdapter != null) {
				NetConfig.cookieAdapter.setCookie(cookie);
			}
		}

		// Written before parsing, so statusCode is present even when the body then fails to parse.
		params.put("statusCode", response.statusCode);

		JSONArray dataJsonArray;

		try {
			// Charset comes from Content-Type and falls back to utf-8; an unknown charset or text
			// that isn't a JSON array ends as a ParseError.
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
			BZLogger.logIfDebug(jsonString);
			dataJsonArray = new JSONArray(jsonString);
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}

		return Response.success(dataJsonArray, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = super.getHeaders();

		// Volley's default headers are an immutable empty map, so a mutable one is needed before
		// anything is put.
		if (headers == null || headers.equals(Collections.emptyMap())) {
			headers = new HashMap<String, String>();
		}

		if (NetConfig.cookieAdapter != null) headers.put("Cookie", NetConfig.cookieAdapter.getCookie());

		// Copied after the cookie, so a Cookie entry in the header params replaces the adapter's
		// value.
		if (!BZUtils.isEmptyMap(getRequestParams()) && !BZUtils.isEmptyMap(getRequestParams().getHeaderParams())) {
			headers.putAll(getRequestParams().getHeaderParams());
		}

		return headers;
	}

	@Override
	public RequestParams getRequestParams() {
		return this.params;
	}

	@Override
	public Map<String, RequestFileParams.FileParams> getFileParams() {
		return null;
	}

}
