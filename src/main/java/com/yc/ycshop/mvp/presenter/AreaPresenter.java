/*
 * Fetches region lists for a three-level address picker: provinces first, then the cities under a
 * chosen id, then the districts under a chosen id. Each request runs on its own, and the caller
 * passes the parent id picked at the previous level. Every result is cast to a list of Area and
 * handed to the matching view callback.
 */
package com.yc.ycshop.mvp.presenter;

import com.yc.ycshop.mvp.BasePresenter;
import com.yc.ycshop.mvp.bean.Area;
import com.yc.ycshop.mvp.contract.AreaConstract;
import com.yc.ycshop.mvp.model.AreaModel;
import com.yc.ycshop.server.APIManager;
import com.yc.ycshop.server.RetrofitUtil;
import com.yc.ycshop.server.SObserver;

import java.util.List;

public class AreaPresenter extends BasePresenter<AreaConstract.View> implements AreaConstract.Presenter {
    AreaModel areaModel = new AreaModel();
    @Override
    public void start() {

    }

    @Override
    public void onResult(String s, int i, Object... objects) {

    }

    public void requestProvinces() {
        RetrofitUtil.execute(APIManager.getCloundService().getProvinces(),new SObserver(){
            @Override
            public void onSuccess(Object o) {
                handleProvinces((List<Area>) o);
            }

            public void handleProvinces(List<Area> list){
                // The view may be gone by the time the response arrives, so the callback is
                // skipped when getView() is null instead of throwing.
                if (getView() != null) getView().loadProvinces(list);
            }
        });
    }

    /**
     * The id is passed unchanged to getCitys, and the list that comes back reaches loadCitys as it
     * is.
     */
    public void loadCitys2(int id) {
        RetrofitUtil.execute(APIManager.getCloundService().getCitys(id),new SObserver(){
            @Override
            public void onSuccess(Object o) {
                handleCitys((List<Area>) o);
            }

            public void handleCitys(List<Area> list){
                if (getView() != null) getView().loadCitys(list);
            }

        });

    }

    public void loadDistricts(int id) {
        RetrofitUtil.execute(APIManager.getCloundService().getDistricts(id),new SObserver(){
            @Override
            public void onSuccess(Object o) {
                handleDistricts((List<Area>) o);
            }

            public void handleDistricts(List<Area> list){
                if (getView() != null) getView().loadDistrict(list);
            }
        });

    }
}
