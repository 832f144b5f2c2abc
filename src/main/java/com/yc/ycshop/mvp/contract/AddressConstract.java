/*
 * Pairs an Address list view with a presenter that refreshes, pages and deletes, using the areaId
 * string passed to deleteAddress.
 */
package com.yc.ycshop.mvp.contract;

import com.yc.ycshop.mvp.IRecyclerView;
import com.yc.ycshop.mvp.bean.Address;
import com.yc.ycshop.mvp.coupon.IRefreshPresenter;

public class AddressConstract {
    public interface View extends IRecyclerView<Address>{

    }

    public interface Presenter extends IRefreshPresenter {

        void deleteAddress(String areaId);
    }
}
