package com.yc.ycshop.server;

/**
 * The back end's envelope {"code":…, "msg":…, "data":…}, read by Gson for the Retrofit calls and
 * for GsonBinder.fromJsonType.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == NetConstant.SUCESS_CODE;
    }
}
