/*
 * Region picker contract. The presenter adds nothing beyond IPresenter, and the view receives
 * province, city and district lists through three separate callbacks.
 */
package com.yc.ycshop.mvp.contract;

import com.yc.ycshop.mvp.IPresenter;
import com.yc.ycshop.mvp.IView;
import com.yc.ycshop.mvp.bean.Area;

import java.util.List;

public class AreaConstract {

    public interface Presenter extends IPresenter{

    }

    public interface View extends IView{
        void loadProvinces(List<Area> list);
        void loadCitys(List<Area> list);
        void loadDistrict(List<Area> list);
    }
}
