/*
 * Network-only resource for the province list; it takes no input and returns the cloud service's
 * getProvinces observable as is.
 */
package com.yc.ycshop.mvp.model;

import com.yc.ycshop.mvp.bean.Area;
import com.yc.ycshop.server.APIManager;
import com.yc.ycshop.server.BaseResponse;
import com.yc.ycshop.server.EasyNetworkBoundResource;

import io.reactivex.Observable;

import java.util.List;

class AreaModel$1 extends EasyNetworkBoundResource<List<Area>> {

    @Override
    protected Observable<BaseResponse<List<Area>>> getNetResource() {
        return APIManager.getCloundService().getProvinces();
    }
}
