/*
 * Loads a store's shipping addresses page by page into a refreshable list view. refresh and
 * loadMore differ only in the flag (true or false) they pass to obtainPageManager. Both then call
 * deleteAddress with the stored store id, and that method sends the request and hands the merged
 * result to the view.
 */
package com.yc.ycshop.mvp.presenter;

import com.quavitec.bzframeworkpublic.BZUtils;
import com.yc.ycshop.mvp.BaseRefreshPresenter;
import com.yc.ycshop.mvp.bean.Address;
import com.yc.ycshop.mvp.bean.AddressBox;
import com.yc.ycshop.mvp.contract.AddressConstract;
import com.yc.ycshop.mvp.model.AddressModel;
import com.yc.ycshop.server.APIManager;
import com.yc.ycshop.server.RetrofitUtil;
import com.yc.ycshop.server.SObserver;

import java.util.ArrayList;
import java.util.List;

public class AddressPresenter extends BaseRefreshPresenter<AddressConstract.View>
        implements AddressConstract.Presenter {
    AddressModel addressModel = new AddressModel();
    private String       storeId;

    public AddressPresenter(String storeId) {
        this.storeId = storeId;
    }

    @Override
    public void refresh() {
        obtainPageManager(true);
        deleteAddress(storeId);
    }

    @Override
    public void loadMore() {
        obtainPageManager(false);
        deleteAddress(storeId);
    }

    @Override
    public void start() {

    }

    @Override
    public void deleteAddress(String id){
        getView().showLoading();
        // Creates a page manager if none exists yet, so the getPage call below has one to read
        // from; this matters because the fragment calls deleteAddress directly from initEvent,
        // without going through refresh.
        if (BZUtils.anyEmpty(pageManager))
            obtainPageManager(true);
        // Sends id as the store id to getAddress, asking for the current page with a fixed page
        // size of 10; the response arrives as an AddressBox in onSuccess.
        RetrofitUtil.execute(APIManager.getCloundService().getAddress(id,obtainPageManager(hasMore()).getPage(),10),
                new SObserver(){
            @Override
            public void onSuccess(Object o) {

                handleBox((AddressBox) o);
            }

            public void  handleBox(AddressBox box){
                // The page is advanced only on success, before the list is built; onError leaves
                // it unchanged.
                obtainPageManager(hasMore()).nextPage();
                // Merges both groups of the box into one list: the "now" entries only when
                // hasMore() is true, the "other" entries always, and a null group is skipped.
                List<Address> addresses = new ArrayList<>();
                if (box.getNow() != null) {
                    if (hasMore())
                    addresses.addAll(box.getNow());}
                if (box.getOther() != null) {
                    addresses.addAll(box.getOther());
                }

                getView().showData(addresses, hasMore());
                getView().onLoadComplete();
                // A result shorter than the page size makes the view pop its child fragment; e.g.
                // 3 "now" plus 4 "other" addresses gives 7, which is under 10, so the pop runs.
                if (addresses.size()<10){
                    getView().popChildFragment();
                }

                getView().hideLoading();
            }

            @Override
            public void onError(String msg) {
                // Loading is also hidden on failure, since handleBox is the only other place in
                // this class that hides it.
                super.onError(msg);
                getView().hideLoading();
            }
                });

    }

}
