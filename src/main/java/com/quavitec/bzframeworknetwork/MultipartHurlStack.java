/*
 * Volley HTTP stack that sends requests implementing ParamsProvider through an Apache
 * DefaultHttpClient and passes every other request unchanged to HurlStack. performMultipartRequest
 * builds a method-specific request in createRequest, applies the headers, sets a fixed 5 s connect
 * timeout and the request's own read timeout, then executes it. For POST and PUT,
 * setMultipartEntity turns each text parameter into a UTF-8 text part and each file parameter into
 * a file or byte part. Images can be decoded, scaled and recompressed until they fit a size limit
 * in KB.
 */
package com.quavitec.bzframeworknetwork;

import android.graphics.Bitmap;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;
import com.quavitec.bzframeworkfoundation.ExternalFileHelper;
import com.quavitec.bzframeworkfoundation.IOUtil;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworkimageloader.BZImageLoaderUtil;
import com.quavitec.bzframeworkpublic.BZUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 支持 https, post/put 时 上传文件 到 服务端
 */
class MultipartHurlStack extends HurlStack {
    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
        // Only requests that expose params and file params, such as CookieRequest and
        // NetConfigRequest, take the multipart path.
        return !(request instanceof ParamsProvider) ? super.performRequest(request, additionalHeaders) : performMultipartRequest(request, additionalHeaders);
    }

    /**
     * Applies the given map of headers to the request.
     */
    private static void setHeaders(HttpUriRequest httpRequest, Map<String, String> headers) {
        // setHeader replaces an earlier header of the same name, so headers applied later win.
        for (String key : headers.keySet()) httpRequest.setHeader(key, headers.get(key));
    }

    public HttpResponse performMultipartRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {//另一种写法
        HttpUriRequest httpRequest =createRequest(request, additionalHeaders);

        // Add in the base/additional headers
        setHeaders(httpRequest, additionalHeaders);
        // Request headers are applied after the additional headers, so on a clash the request's
        // value is the one sent.
        setHeaders(httpRequest, request.getHeaders());

        // Set timeout.
        HttpParams httpParams = httpRequest.getParams();
        // The request's timeout becomes the socket read timeout, while connection setup is capped
        // separately at 5000 ms.
        int timeoutMs = request.getTimeoutMs();

        int CONNECTION_TIMEOUT_MS = 5000;// 5秒连接超时
        HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTION_TIMEOUT_MS);
        // 请求超时
        HttpConnectionParams.setSoTimeout(httpParams, timeoutMs);

        // A new DefaultHttpClient is created for each call and configured with the timeouts set on
        // the request's HttpParams.
        DefaultHttpClient ht = new DefaultHttpClient(httpParams);
        //noinspection UnnecessaryLocalVariable
        HttpResponse response = ht.execute(httpRequest);
        return response;
    }

    private HttpUriRequest createRequest(Request<?> request, Map<String, String> additionalHeaders) throws AuthFailureError {
        HttpRequestBase httpRequest;
        String url = request.getUrl();
        switch (request.getMethod()) {
            // Legacy method: this becomes a POST carrying the raw getBody bytes when there is a
            // body, and a GET otherwise. No multipart entity is built on this path.
            case Request.Method.DEPRECATED_GET_OR_POST: {
                byte[] postBody = request.getBody();
                if (postBody != null) {
                    HttpPost postRequest = new HttpPost(url);
                    httpRequest = postRequest;
                    if (request.getBodyContentType() != null)
                        postRequest.addHeader("Content-Type", request.getBodyContentType());
                    ByteArrayEntity entity = new ByteArrayEntity(postBody);
                    postRequest.setEntity(entity);
                } else httpRequest = new HttpGet(url);
                break;
            }
            case Request.Method.GET:
                httpRequest = new HttpGet(url);
                break;
            case Request.Method.DELETE:
                httpRequest = new HttpDelete(url);
                break;
            case Request.Method.POST: {
                HttpPost postRequest = new HttpPost(url);
                httpRequest = postRequest;

                if (request.getBodyContentType() != null)
                    postRequest.addHeader("Content-Type", request.getBodyContentType());
                // The multipart entity is the whole body, so getBody is never consulted for POST
                // or PUT.
                setMultipartEntity(postRequest, request);//因为 post 的时候肯定能够上传文件
                break;
            }
            case Request.Method.PUT: {
                HttpPut putRequest = new HttpPut(url);
                httpRequest = putRequest;

                if (request.getBodyContentType() != null)
                    putRequest.addHeader("Content-Type", request.getBodyContentType());
                setMultipartEntity(putRequest, request);
                break;
            }
            case Request.Method.PATCH: {
                HttpPatch patchRequest = new HttpPatch(url);
                httpRequest = patchRequest;
                if (request.getBodyContentType() != null)
                    patchRequest.addHeader("Content-Type", request.getBodyContentType());
                break;
            }
            default:
                // Any method not listed, such as HEAD, OPTIONS or TRACE, fails here.
                throw new IllegalStateException("Unknown request method.");
        }

        return httpRequest;
    }

    private void setMultipartEntity(HttpEntityEnclosingRequestBase httpRequest, Request<?> request) {
        if (request instanceof ParamsProvider) {
            MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
            // BROWSER_COMPATIBLE mode keeps part headers to Content-Disposition.
            multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            ContentType textContentType = ContentType.create("text/plain", "UTF-8");
            addTextParts(multipartEntityBuilder, textContentType, ((ParamsProvider) request).getRequestParams());
            addFileParts(multipartEntityBuilder, ((ParamsProvider) request).getFileParams());
            httpRequest.setEntity(multipartEntityBuilder.build());//这里需要添加上面的实体类，是为了便于使用，如果是自定义请求体，可以调用不同的 request 的 getBody 方法
        }
    }

    static void addTextParts(MultipartEntityBuilder multipartEntityBuilder, ContentType textContentType, RequestParams params) {
        // When the params or their string map are empty, no text parts are added.
        if (!BZUtils.isEmptyMap(params)) {//求参数
            Map<String, String> textParams = params.getStringParams();
            if (!BZUtils.isEmptyMap(textParams))
                for (Map.Entry<String, String> entry : textParams.entrySet())
                    multipartEntityBuilder.addPart(entry.getKey(), new StringBody(entry.getValue(), textContentType));
        }
    }

    /**
     * Each map entry becomes at most one part, named by its key. A supplied Bitmap, or a path that
     * ExternalFileHelper reports as an image, goes through the image branch. Anything else is sent
     * whole as a FileBody of the path.
     */
    static void addFileParts(MultipartEntityBuilder multipartEntityBuilder, Map<String, RequestFileParams.FileParams> fileParams) {
        if (fileParams != null)
            for (Map.Entry<String, RequestFileParams.FileParams> entry : fileParams.entrySet()) {
                String paramName = entry.getKey();
                RequestFileParams.FileParams fp = entry.getValue();
                Bitmap fileParamBm = fp.getBitmap();
                String filePath = fp.getFilePath();
                // A value of -1 means no size limit.
                long fileParamSize = fp.getSizeKbs();//最大多少kb
                // getWidth acts as a mode selector here: 1 loads by width, 3 loads scaled, and any
                // other value loads by height.
                int bitmapJustify = fp.getWidth();
                if (fileParamBm != null || ExternalFileHelper.isImageFile(entry.getValue().getFilePath())) {//对于图片文件做处理
                    if (fileParamBm == null && filePath == null)
                        continue;//不是自定义 Bitmap 或者 filePath 为空的,表示没有文件上传
                    File localFile = null;
                    String fileName;
                    if (filePath == null)
                        fileName = String.valueOf(System.currentTimeMillis());//当前时间戳
                    else {//上传文件
                        localFile = new File(filePath);
                        fileName = localFile.getName();
                    }
                    // A supplied Bitmap takes priority over the path. It is compressed to the size
                    // limit and sent as bytes even when filePath is also set.
                    if (fileParamBm != null)
                        multipartEntityBuilder.addPart(paramName, new ByteArrayBody(compressBitmap(fileParamBm, fileParamSize), fileName));
                    else if (fileParamSize == -1l) {
                        if (localFile.exists())
                            multipartEntityBuilder.addPart(paramName, new FileBody(localFile));
                    } else {
                        byte[] bs;
                        if (bitmapJustify == 1) {
                            bs = loadFileBytes(localFile, fileParamSize, 1);
                            // A missing file, or one that could not be decoded, gives null here
                            // and adds no part.
                            if (bs != null && bs.length > 0)
                                multipartEntityBuilder.addPart(paramName, new ByteArrayBody(bs, fileName));
                        } else if (bitmapJustify == 3) {
                            int fileParamWidth = fp.getHeight();//此时 getHeight 就是 width
                            int fileParamHeight = fp.getSizeMode();//此时 getSizeMode 方法 就是 height
                            bs = loadFileBytesScaled(localFile, fileParamSize, fileParamWidth, fileParamHeight);
                            if (bs != null && bs.length > 0)
                                multipartEntityBuilder.addPart(paramName, new ByteArrayBody(bs, fileName));
                        } else {
                            bs = loadFileBytes(localFile, fileParamSize, 2);
                            if (bs != null && bs.length > 0)
                                multipartEntityBuilder.addPart(paramName, new ByteArrayBody(bs, fileName));
                        }
                    }
                } else
                    multipartEntityBuilder.addPart(paramName, new FileBody(new File(filePath)));
            }
    }

    /**
     * Decodes the image at the file's absolute path, by width when justifyType is 1 and by height
     * otherwise, then compresses it to bitmapSizeKbs. Returns null for a null or missing file, or
     * when decoding gives no bitmap.
     */
    static byte[] loadFileBytes(File file, long bitmapSizeKbs, int justifyType) {
        byte[] ret = null;
        if (file != null && file.exists()) {
            String path = file.getAbsolutePath();
            Bitmap fileParamBm = null;
            if (justifyType == 1)
                fileParamBm = BZImageLoaderUtil.loadBitmapByWidth(path, BZImageLoader.LoadType.STORAGE);
            else
                fileParamBm = BZImageLoaderUtil.loadBitmapByHeight(path, BZImageLoader.LoadType.STORAGE);
            ret = compressBitmap(fileParamBm, bitmapSizeKbs);
        }
        return ret;
    }

    /**
     * Same as loadFileBytes, but decodes the image scaled to the given width and height.
     */
    static byte[] loadFileBytesScaled(File file, long bitmapSizeKbs, int width, int height) {
        byte[] ret = null;
        if (file != null && file.exists()) {
            String path = file.getAbsolutePath();
            Bitmap fileParamBm = BZImageLoaderUtil.loadBitmapScaled(path, BZImageLoader.LoadType.STORAGE, width, height);
            ret = compressBitmap(fileParamBm, bitmapSizeKbs);
        }
        return ret;
    }

    /**
     * Encodes at quality 100. Unless the limit is -1, it then re-encodes at 95, 90 and so on until
     * size / 1024 is at most bitmapSizeKbs, or until quality 0 has been tried, which is at most 20
     * more passes. For example, with a 200 KB limit, a 450 KB result at 100 triggers re-encoding
     * until a pass gives 200 whole KB or less. Integer division lets 200 KB plus up to 1023 bytes
     * pass. If quality 0 is still too large, those bytes are returned anyway.
     */
    static byte[] compressBitmap(Bitmap fileParamBm, long bitmapSizeKbs) {
        byte[] ret = null;
        if (fileParamBm == null)
            return null;
        int start = 100;
        ByteArrayOutputStream stream = IOUtil.compressToStream(fileParamBm, 100);
        if (bitmapSizeKbs != -1l) {
            // 每次降低 5 的质量, 直到不超过限定的 kb 数
            while (stream.toByteArray().length / 1024 > bitmapSizeKbs && start > 0) {
                stream.reset();
                start -= 5;
                IOUtil.compressInto(fileParamBm, start, stream);
            }
        }
        IOUtil.closeQuietly(stream);
        // Reading after closeQuietly works because closing a ByteArrayOutputStream leaves its
        // contents readable.
        ret = stream.toByteArray();
        return ret;
    }
}
