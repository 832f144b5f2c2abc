package com.quavitec.bzframeworknetwork;

import java.util.Map;

/**
 * Lets MultipartHurlStack pull text and file parameters from a request to build its multipart
 * body.
 */
interface ParamsProvider {
    RequestParams getRequestParams();

    Map<String, RequestFileParams.FileParams> getFileParams();
}
