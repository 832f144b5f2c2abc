/*
 * Shop home contract with no members of its own. The view extends IRecyclerView as a raw type, so
 * its item type is unchecked.
 */
package com.yc.ycshop.mvp.contract;

import com.yc.ycshop.mvp.IRecyclerView;
import com.yc.ycshop.mvp.coupon.IRefreshPresenter;

public class ShopIndexConstract {


    public interface IView extends IRecyclerView {



    }

    public interface IPresenter extends IRefreshPresenter {

    }
}
