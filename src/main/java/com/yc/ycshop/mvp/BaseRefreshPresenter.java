/*
 * Paged list presenter. onResult turns a flag-1 reply's data array into Coupon items and drives
 * the IRecyclerView through showData, applySystemBar or popChildFragment, then onLoadComplete.
 * Paging state lives in the shared pageManager field, which obtainPageManager creates or resets.
 */
package com.yc.ycshop.mvp;

import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.JsonFormat;
import com.quavitec.bzframeworknetwork.BZNetworkRequestListener;
import com.quavitec.bzframeworkpublic.BZToast;
import com.yc.ycshop.mvp.bean.Coupon;
import com.yc.ycshop.mvp.coupon.GsonBinder;
import com.yc.ycshop.mvp.coupon.IRefreshPresenter;
import com.yc.ycshop.mvp.coupon.PageManager;

import java.util.List;
import java.util.Map;

public abstract class BaseRefreshPresenter<V extends IRecyclerView> extends BasePresenter<V> implements BZNetworkRequestListener,IRefreshPresenter {

    public PageManager pageManager;

    @Override
    public void onResult(String response, int flag, Object[] tags) {
        Map map1 = JsonFormat.toMap(response);
        // The reply must contain a code; a missing key throws NullPointerException here.
        String code = map1.get("code").toString();
        if (!code.equals("200")) {
            // A non-200 code only shows this toast; onLoadComplete is not reached on this path.
            BZToast.showString("网络错误");
        } else {
            if (flag == 1) {
                // For flag 1, the first tag must be the PageManager sent with the request.
                PageManager pageManager = (PageManager) tags[0];
                List list = GsonBinder.fromJsonList(GsonBinder.toJson(BZJson.toMap(response).get("data")), Coupon.class);
                if (list != null && list.size() != 0) {
                    // A non-empty page advances the manager before showData reads isHasMore.
                    pageManager.nextPage();
                    getView().showData(list, pageManager.isHasMore());

                } else {
                    if (pageManager.isHasMore())
                        getView().applySystemBar();
                    else {
                        getView().popChildFragment();
                    }
                }
            }
            getView().onLoadComplete();
        }
    }

    protected PageManager obtainPageManager(boolean hasMore) {
        // The first call creates PageManager(true, 1) and ignores hasMore. Later calls store
        // hasMore and reset to page 1 when it is true. For example, calling
        // obtainPageManager(false) twice returns hasMore true the first time, then sets hasMore
        // false and keeps the current page.
        if (pageManager == null) {
            pageManager = new PageManager(true, 1);
            return pageManager;
        } else {
            pageManager.setHasMore(hasMore);
            if (hasMore)
                pageManager.setPage(1);
            return pageManager;
        }
    }

    protected boolean hasMore() {
        // True until a manager exists.
        return pageManager == null ? true : pageManager.isHasMore();
    }
}
