/*
 * Volley request that returns the body as a string and hands cookie handling to
 * NetConfig.cookieAdapter whenever one is set. After each parsed response, the full Set-Cookie
 * value goes to setCookie, and getCookie supplies the Cookie header for each request.
 * parseNetworkResponse also stores the HTTP status code in the params under "statusCode" before
 * decoding, so the listener finds it in the params it receives. Successes and errors both reach
 * the listener through onResponse, and getRequestParams and getFileParams feed
 * MultipartHurlStack's multipart body.
 */
package com.quavitec.bzframeworknetwork;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.quavitec.bzframeworkfoundation.IOUtil;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.log.BZLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 基于 NetConfig 的 volley 自定义 request
 */
class NetConfigRequest extends Request<String> implements ParamsProvider {
    private final BZNetworkRequestListener listener;
    private final RequestParams params;
    private final int flag;
    private final Object[] tags;
    private final Map<String, RequestFileParams.FileParams> fileParams;//文件参数

    public NetConfigRequest(int method, String url, BZNetworkRequestListener listener, int flag, RequestParams params, Map<String, RequestFileParams.FileParams> fileParams,
                            Object... tags) {
        // The error listener is null because deliverError is overridden to report through the same
        // listener.
        super(method, url, null);
        this.fileParams = fileParams;
        this.params = params;
        this.listener = listener;
        this.flag = flag;
        WeakReference<Object[]> reference = new WeakReference<>(tags);
        this.tags = reference.get();
    }

    @Override
    protected void deliverResponse(String response) {
        deliverSuccess(response);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Map<String, String> headers = response.headers;
        String cookies = headers.get("Set-Cookie");
        // The whole header value, including attributes after the first semicolon, is handed to the
        // adapter.
        if (!BZUtils.anyEmpty(cookies) && NetConfig.cookieAdapter != null) {
            NetConfig.cookieAdapter.setCookie(cookies);
        }
        // params must be non-null here. The status is written into the same RequestParams object
        // that later goes to the listener, and only for responses that reach parsing.
        params.put("statusCode", response.statusCode);
        // Takes the charset from the Content-Type header, with Volley's default when none is
        // given.
        String parsed = HttpHeaderParser.parseCharset(headers);
        ByteArrayInputStream instream = new ByteArrayInputStream(response.data);
        StringBuilder builder = new StringBuilder();
        byte buffer[] = new byte[1048576];
        int readBytes;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            while ((readBytes = instream.read(buffer)) != -1)
                bytes.write(buffer, 0, readBytes);
            builder.append(bytes.toString(parsed));
            return Response.success(builder.toString(), HttpHeaderParser.parseCacheHeaders(response));
        } catch (IOException e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        } finally {
            IOUtil.closeQuietly(instream);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        //如果父类的方法中获取不到,我们可以进行自定义方法
        Map<String, String> localHeaders = super.getHeaders();
        // The base class returns the immutable Collections.emptyMap(), so it is replaced by a
        // HashMap before cookies or params are put into it.
        if (localHeaders == null || localHeaders.equals(Collections.emptyMap()))
            localHeaders = new HashMap<>();
        // While an adapter is set, every request carries whatever getCookie returns, even before
        // any Set-Cookie has been seen.
        if (NetConfig.cookieAdapter != null)
            localHeaders.put("Cookie", NetConfig.cookieAdapter.getCookie());
        // Header params are added last and so override the Cookie header on a name clash.
        if (!BZUtils.isEmptyMap(getRequestParams()) && !BZUtils.isEmptyMap(getRequestParams().getHeaderParams()))
            localHeaders.putAll(getRequestParams().getHeaderParams());
        return localHeaders;
    }

    protected void deliverSuccess(String response) {
        BZLogger.log(listener.getClass().getSimpleName() + "\tSuccess-Url:" + getOriginUrl() + "\tFlag:" + flag + "\tTag:" + Arrays.toString(this.tags) + "\r\nData:" + response);
        listener.onResponse(response, flag, params, tags);
    }

    @Override
    public void deliverError(VolleyError error) {
        BZLogger.log(listener.getClass().getSimpleName() + "\tError-Url:" + getOriginUrl() + "\tFlag:" + flag + "\tTag:" + Arrays.toString(this.tags) + "\r\nErrorInfo:" + error + "\tData:" + RequestManager.readResponseBody(error.networkResponse) + "\tTimeMs:" + error.getNetworkTimeMs() + "\tCause:" + error.getCause());
        // Errors go through onResponse with the body read from the error's network response, in
        // the same callback shape as a success.
        listener.onResponse(RequestManager.readResponseBody(error.networkResponse), flag, this.params, tags);
    }

    @Override
    public RequestParams getRequestParams() {
        return this.params;
    }

    @Override
    public Map<String, RequestFileParams.FileParams> getFileParams() {
        return this.fileParams;
    }

    @Override
    public String getBodyContentType() {//这里不需要设置content-type
        // A null content type keeps MultipartHurlStack from adding the header, leaving the content
        // type to the multipart entity.
        return null;
    }
}
