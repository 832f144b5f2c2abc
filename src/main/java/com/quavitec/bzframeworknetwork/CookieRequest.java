/*
 * Volley request that returns the response body as a string and carries one cookie from response
 * to request. parseNetworkResponse keeps the part of a Set-Cookie header before its first
 * semicolon in a static field, and getHeaders sends that value back as the Cookie header on later
 * requests of this class. Successes and errors both reach the listener through onResponse,
 * together with the request's flag, params and tags. Through ParamsProvider it exposes its text
 * and file parameters, which MultipartHurlStack reads to build a multipart body.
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
 * 支持 cookie 的 volley 自定义的 request
 */
class CookieRequest extends Request<String> implements ParamsProvider {
    private final BZNetworkRequestListener listener;
    private final RequestParams params;
    private final int flag;
    private final Object[] tags;
    private final Map<String, RequestFileParams.FileParams> fileParams;//文件参数

    /**
     * Shared by every instance and overwritten by the latest response that has a Set-Cookie
     * header. For example, "sid=ab12; Path=/" is stored as "sid=ab12". It is written during
     * parsing and read in getHeaders.
     */
    private static String cookie;//处理后的cookie,一般是取第一个分号前的数据，然后添加到请求头上

    public CookieRequest(int method, String url, BZNetworkRequestListener listener, int flag, RequestParams params, Map<String, RequestFileParams.FileParams> fileParams,
                         Object... tags) {
        // Volley gets a null error listener because deliverError is overridden and reports
        // failures through the same listener as successes.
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
        if (!BZUtils.anyEmpty(cookies)) {
            // With no semicolon, the whole header value is kept.
            int end = cookies.indexOf(";");
            cookie = end < 0 ? cookies : cookies.substring(0, end);
        }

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
            // An unknown charset name makes toString throw UnsupportedEncodingException, an
            // IOException, which becomes the ParseError below.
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
        // Volley's base getHeaders returns the immutable Collections.emptyMap(), so it is swapped
        // for a HashMap before anything is put into it.
        if (localHeaders == null || localHeaders.equals(Collections.emptyMap()))
            localHeaders = new HashMap<>();
        if (!BZUtils.anyEmpty(cookie))
            localHeaders.put("Cookie", cookie);
        // Header params are added last, so they override a Cookie header of the same name.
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
        // Errors also go through onResponse. The data passed is whatever
        // RequestManager.readResponseBody gives for the error's network response, so the listener
        // cannot tell failures from successes by the callback alone.
        listener.onResponse(RequestManager.readResponseBody(error.networkResponse), flag, params, tags);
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
        // Returning null keeps MultipartHurlStack from adding its own Content-Type header. The
        // multipart entity it sets then supplies the content type, including the boundary.
        return null;
    }
}
