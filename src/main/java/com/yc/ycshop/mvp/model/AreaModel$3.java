/*
 * Network-only resource that loads the districts of one city, reading cityId at fetch time; the
 * field is 0 if never set.
 */
package com.yc.ycshop.mvp.model;

import com.yc.ycshop.mvp.bean.Area;
import com.yc.ycshop.server.APIManager;
import com.yc.ycshop.server.BaseResponse;
import com.yc.ycshop.server.EasyNetworkBoundResource;

import io.reactivex.Observable;

import java.util.List;

class AreaModel$3 extends EasyNetworkBoundResource<List<Area>> {
    int cityId;

    @Override
    protected Observable<BaseResponse<List<Area>>> getNetResource() {
        return APIManager.getCloundService().getDistricts(cityId);
    }
}
