/*
 * Shows the current store's addresses ten per page and, when opened with b_change_location true,
 * makes a tapped address the user's area. Paging state lives in loadMoreDelegate, and the first
 * load, refresh and load-more all go through it. Every response is handed to handleRecords before
 * the check_store flag decides whether the add button shows. The area saved in the user_info
 * preferences is shown at the top. Picking a row rewrites those same keys and notifies IndexFrag
 * and QuickBuyFrag over EventBus.
 */
package com.yc.ycshop.own.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavitec.bzframeworkcomponent.listview.OnRefreshListener;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkui.BZMaterialRecyclerFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.common.LoadMoreDelegate;
import com.yc.ycshop.own.store.ModifyStoreAddressFrag;
import com.yc.ycshop.shopping.IndexFrag;
import com.yc.ycshop.shopping.QuickBuyFrag;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 地址列表
 */
public class AddressLocationFrag
        extends BZMaterialRecyclerFrag<BZRecycleAdapter<Map<String, Object>>, Map<String, Object>>
        implements View.OnClickListener, UltimateRecyclerView.OnLoadMoreListener, OnRefreshListener,
        BZRecycleAdapter.OnItemClickListener<Map<String, Object>> {
    /**
     * From the b_change_location argument; when false, row taps do nothing.
     */
    private boolean changeLocation;
    private boolean refreshRequested;
    private boolean locationSet;

    @Override
    public void onStart2() {
        setFlexTitle("选择收货地址");
    }

    @Override
    protected int setContentView() {
        return R.layout.lay_address_location_list;
    }

    @Override
    public int getItemViewResource2(int viewType) {
        return R.layout.lay_simple_accessory;
    }

    @Override
    protected void initView() {
        findViewById(R.id.location_fresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.location_fresh).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.location_add)).setText("正在刷新");
                refreshRequested = true;
            }
        });
        findViewById(R.id.lin_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the city picker with request code 11; its result arrives in
                // onActivityResult like any other result.
                startFragmentForResult(new SelectCityFrag(), 11);
            }
        });
        // Reads the area names saved under the _info keys by onItemClick2; the line is filled only
        // when a district name is present.
        Map data = BZPreferenceHelper.getStrings("user_info", new String[]{"s_province_id_info", "s_city_id_info", "s_district_id_info"});
        if (!BZUtils.anyEmpty(new Object[]{(String) data.get("s_district_id_info")})) {
            locationSet = true;
            setText(R.id.location_add, String.format("%s%s%s", data.get("s_province_id_info"), data.get("s_city_id_info"), data.get("s_district_id_info")));
        }
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        changeLocation = (Boolean) getArgument("b_change_location").get("b_change_location");
        setOnItemClickListener((BZRecycleAdapter.OnItemClickListener) this);
        setOnRefreshListener((OnRefreshListener) this);
        setOnLoadMoreListener((UltimateRecyclerView.OnLoadMoreListener) this);
        setOnClick(this, R.id.addaddress);
        setListBackgroundColor(getColor(R.color.color_F0F0F0));
    }


    @Override
    public void openUrl() {
        requestAddresses(false);
    }

    @Override
    public void onRefresh2() {
        // Refresh is handed to loadMoreDelegate rather than calling requestAddresses directly.
        loadMoreDelegate.reload(this);
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        requestAddresses(true);
    }

    LoadMoreDelegate loadMoreDelegate = new LoadMoreDelegate();

    /**
     * Asks for the delegate's current page with 10 rows per page. The append flag is passed as the
     * request's extra arguments, and onConnComplete forwards its paramVarArgs to handleRecords, so
     * a load-more can be told apart from a fresh load.
     */
    private void requestAddresses(boolean append) {
        BBCRequestParams params = new BBCRequestParams();
        params.put("page", loadMoreDelegate.getPage());
        params.put("pre_page", "10");
        openUrl(API.buildShopUrl("store/current/address/list"), 0, params, new Object[]{append});
    }

    @Override
    protected boolean isShowToast(int gsonTag) {
        // Suppresses framework toasts for every tag.
        return false;
    }

    @Override
    public void onConnComplete(String json, int gsonTag, Object[] paramVarArgs) {
        // Paging and list updates are left to the delegate. After that, check_store equal to 1 in
        // the response shows the add button, and any other value hides it.
        loadMoreDelegate.handleRecords(this, json, gsonTag, paramVarArgs);
        Map<String, Object> data = BZJson.parse(json);
        if (BZValue.intValue(data.get("check_store")) == 1) {
            setViewVisible(R.id.addaddress, View.VISIBLE);
        } else {
            setViewVisible(R.id.addaddress, View.GONE);
        }
    }

    @Override
    public boolean isShowProgress(int gsonTag) {
        return gsonTag == 1;
    }

    @Override
    protected void initHolder(BZRecycleHolder holder) {
        super.initHolder(holder);
        // Sets a white row background on each new holder.
        holder.setBackgroundColor(R.id.layout_content, getColor(R.color.color_ffffff));
    }

    @Override
    protected void bindItemView(Map<String, Object> data, BZRecycleHolder holder, int position) {
        holder.setText2(android.R.id.text1, data.get("address"));
        holder.setVisibility(R.id.tv, View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Opens the store address editor with an empty s_store_id and request code 10.
        startFragmentForResult(new ModifyStoreAddressFrag().setArgument(new String[]{"s_store_id"}, new Object[]{""}), 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result reloads the list without appending and passes non-null data on as result -1.
        requestAddresses(false);
        if (data != null)
            setResult(-1, data);
    }

    @Override
    public void onItemClick2(final Map<String, Object> data, View view, int position, long itemCode, int holderType) {
        // The clicked row's area becomes the user's area, then both screens are notified by their
        // simple class name with code 1234 before this screen closes.
        if (changeLocation) {
            // Codes go into s_province_id, s_city_id and s_district_id, and names into the _info
            // keys that initView reads back.
            editPreference("user_info", new String[]{"s_province_id", "s_city_id", "s_district_id",
                    "s_province_id_info", "s_city_id_info", "s_district_id_info"}, new Object[]{data.get("province"),
                    data.get("city"), data.get("district"), data.get("province_name"), data.get("city_name"), data.get("district_name")});
            EventBus.getDefault().post(BZEventMessage.create(IndexFrag.class.getSimpleName(), 1234));
            EventBus.getDefault().post(BZEventMessage.create(QuickBuyFrag.class.getSimpleName(), 1234));
            finish();
        }
    }

    @Override
    public void initEmptyView() {
        setEmptyView(R.layout.lay_empty_view_address);
        showEmptyView();
    }

}
