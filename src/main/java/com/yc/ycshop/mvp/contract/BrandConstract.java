/*
 * Brand list contract. The view shows brands through IRecyclerView and banners through
 * showBanners, while the presenter adds separate loadBanners and loadBrands calls to refresh and
 * paging.
 */
package com.yc.ycshop.mvp.contract;

import com.yc.ycshop.mvp.IRecyclerView;
import com.yc.ycshop.mvp.bean.BannerItem;
import com.yc.ycshop.mvp.bean.Brand;
import com.yc.ycshop.mvp.coupon.IRefreshPresenter;

import java.util.List;

public class BrandConstract {

    public interface IView extends IRecyclerView<Brand>{
        void showBanners(List<BannerItem> listBanner);
    }

    public interface IPresenter extends IRefreshPresenter{
        void loadBanners();

        void loadBrands();
    }
}
