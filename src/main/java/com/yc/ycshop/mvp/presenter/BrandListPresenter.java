/*
 * Loads a brand list 10 at a time, plus the banners for the "BrandDirect" key, into a refreshable
 * view. refresh and loadBrands() both load with isRefresh true, and loadMore loads with false. The
 * flag picks the page manager for the request and is also passed to showData.
 */
package com.yc.ycshop.mvp.presenter;

import com.yc.ycshop.mvp.BaseRefreshPresenter;
import com.yc.ycshop.mvp.bean.BannerItem;
import com.yc.ycshop.mvp.bean.Brand;
import com.yc.ycshop.mvp.contract.BrandConstract;
import com.yc.ycshop.server.APIManager;
import com.yc.ycshop.server.RetrofitUtil;
import com.yc.ycshop.server.SObserver;

import java.util.List;

public class BrandListPresenter extends BaseRefreshPresenter<BrandConstract.IView> implements BrandConstract.IPresenter{
    @Override
    public void refresh() {
        loadBrands(true);
    }

    @Override
    public void loadMore() {
        loadBrands(false);
    }

    @Override
    public void start() {

    }

    /**
     * Loads the first page of brands.
     */
    @Override
    public void loadBrands() {
        loadBrands(true);
    }

    /**
     * Fetches the banners for the "BrandDirect" key.
     */
    @Override
    public void loadBanners() {
        RetrofitUtil.execute(APIManager.getCloundService().getBanner("BrandDirect"),new SObserver(){
            @Override
            public void onSuccess(Object o) {

                handleBanners((List<BannerItem>) o);
            }

            public void handleBanners(List<BannerItem> list){
                getView().showBanners(list);
            }
        });
    }

    public void loadBrands(final boolean isRefresh) {
        getView().showLoading();
        // Both filter arguments are sent as empty strings; the page number comes from the page
        // manager chosen by isRefresh, and the page size is 10.
        RetrofitUtil.execute(APIManager.getCloundService().getBrandsStreet("","",obtainPageManager(isRefresh).getPage(),10),
                new SObserver(){
            @Override
            public void onSuccess(Object o) {

                handleBrands((List<Brand>) o);
            }

            public void handleBrands(List<Brand> list){
                getView().hideLoading();
                // The page advances only after a successful response, before the data is shown.
                obtainPageManager(isRefresh).nextPage();
                getView().onLoadComplete();
                getView().showData(list, isRefresh);
                // A null list skips the short-page check; e.g. a page of 6 brands is under 10, so
                // popChildFragment is called, while a page of exactly 10 does not trigger it.
                if (list!=null&&list.size()<10){
                    getView().popChildFragment();
                }
            }

            @Override
            public void onComplete() {
                getView().hideLoading();
            }
        });

    }
}
