/*
 * Network-only resource that fetches an AddressBox page from the cloud service, reading its
 * keyword, page and pageSize fields at fetch time.
 */
package com.yc.ycshop.mvp.model;

import com.yc.ycshop.mvp.bean.AddressBox;
import com.yc.ycshop.server.APIManager;
import com.yc.ycshop.server.BaseResponse;
import com.yc.ycshop.server.EasyNetworkBoundResource;

import io.reactivex.Observable;

class AddressModel$1 extends EasyNetworkBoundResource<AddressBox> {
    String keyword;
    int page;
    int pageSize;

    @Override
    protected Observable<BaseResponse<AddressBox>> getNetResource() {
        return APIManager.getCloundService().getAddress(keyword, page, pageSize);
    }
}
