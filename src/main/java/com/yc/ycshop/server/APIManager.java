/*
 * Builds the cloud service API client from the CloundService interface through the shared
 * RetrofitUtil instance.
 */
package com.yc.ycshop.server;

import com.yc.ycshop.server.api.CloundService;

/**
 * <p>
 * <b>业务 - class</b>，描述服务接口
 */
public class APIManager {

    public static CloundService getCloundService() {
        return RetrofitUtil.getInstance().createApi(CloundService.class);
    }

}
