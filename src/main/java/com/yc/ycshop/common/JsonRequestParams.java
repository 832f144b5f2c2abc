/*
 * Request parameters that the constructor pre-fills with json set to true.
 */
package com.yc.ycshop.common;

/**
 * 请求参数中加上 json=true 这个参数
 */
public class JsonRequestParams extends BBCRequestParams {

    public JsonRequestParams() {
        put("json", true);
    }

}
