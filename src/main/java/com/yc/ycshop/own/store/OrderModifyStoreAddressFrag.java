/*
 * Creates or edits a store delivery address while an order is placed, and deletes one that is not
 * the default. The "b_modify" argument picks the mode. Edit mode loads the address with request id
 * 3 and fills the region and detail fields; create mode starts blank. A region pick stores three
 * codes, which the confirm click sends with the detail text. Save and delete both use request id
 * 1, whose success shows the server message, posts events for ASelectAddressFrag and
 * AddressManagerFrag, and pops this fragment.
 */
package com.yc.ycshop.own.store;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.dialog.BZAlertDialog;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZRelevanceText;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.JsonFormat;
import com.quavitec.bzframeworkfoundation.UltimateViewHelper;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.common.TitleActionProvider;
import com.yc.ycshop.mvp.bean.Area;
import com.yc.ycshop.mvp.ui.address.ASelectAddressFrag;
import com.yc.ycshop.own.address.AddressManagerFrag;
import com.yc.ycshop.weight.AreaSelectDialogFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 下单时新建/修改店铺收货地址
 */
public class OrderModifyStoreAddressFrag extends BZNetFrag implements View.OnClickListener {
    public static final String TAG = OrderModifyStoreAddressFrag.class.getSimpleName();
    /**
     * Read only when a new address is created. In edit mode the loaded isDefault is sent instead
     * and the box is not consulted.
     */
    private CheckBox defaultCheckBox;
    private String addressName;
    private String addressId;
    private String storeId;
    /**
     * Start at 0 and change only through the detail response or a region pick, so a new address
     * without a pick sends "0" for each.
     */
    private int provinceCode = 0;
    private int cityCode = 0;
    private int districtCode = 0;
    /**
     * Set only from the detail response, since no control here changes it. An edit therefore
     * resends the stored value.
     */
    private int isDefault;
    private TitleActionProvider deleteAction;

    @Override
    public void initView() {
        // Gives the confirm button rounded backgrounds of radius 10: orange in the first slot,
        // gray in the last, and null in the two middle slots.
        UltimateViewHelper.setBackground(findViewById(R.id.btn_confirm),
                UltimateViewHelper.createRoundDrawable(getColor(R.color.color_FF8809), 10),
                null,
                null,
                UltimateViewHelper.createRoundDrawable(getColor(R.color.color_D4D4D4), 10));
        // Only the region and detail fields are bound to the confirm button, each with 2.
        BZRelevanceText.bind(new TextView[]{
                        (TextView) findViewById(R.id.et_store_address), (TextView) findViewById(R.id.et_address_detail)},
                new int[]{2, 2}, findViewById(R.id.btn_confirm));
    }

    @Override
    public void initEvent(Bundle saveInstanceState) {
        defaultCheckBox = findViewById(R.id.cb_default);
        setOnClick(this, R.id.btn_confirm, R.id.et_store_address);
        // addressId builds the detail, update and delete URLs, and storeId is sent with each save.
        addressId = getArguments().getString("s_address_id");
        storeId = getArguments().getString("s_store_id");
        super.initEvent(saveInstanceState);
    }

    @Override
    public int setContentView() {
        return R.layout.lay_order_store_address_modify;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.title_right_menu, menu);
        deleteAction = (TitleActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.menu_right));
        // Stays hidden until case 3 finds an address that is not the default. The click opens the
        // confirmation without checking the default flag.
        deleteAction.setVisibility(View.GONE);
        deleteAction.setIconVisibility(View.VISIBLE);
        deleteAction.setText("删除");
        deleteAction.setOnClickListener(0, new TitleActionProvider.OnClickListener() {
            @Override
            public void onActionClick(int id) {
                showDialog(2);
            }
        });
    }

    @Override
    public void openUrl() {
        // Edit mode loads the saved address through request id 3. Create mode only sets the page
        // title.
        if ((Boolean) getArgument("b_modify").get("b_modify")) {
            setFlexTitle("修改地址");
            BBCRequestParams params = new BBCRequestParams();
            openUrl(API.buildShopUrl("store/address/detail/" + addressId), 0, params, 3);
        } else {
            setFlexTitle("新建收货地址");
        }

    }


    @Override
    public void onConnComplete(String url, int requestId, Object... args) {
        // The first parameter is parsed as the response JSON. Any code other than "200" shows a
        // network-error toast and skips every case.
        String code = JsonFormat.toMap(url).get("code").toString();
        if (!code.equals("200")) {
            BZToast.showString("网络错误");
            return;
        }
        switch (requestId) {
            case 1:
                // Reached after both save and delete, since both use request id 1. Two events go
                // out, one tagged for the address picker and one for the address manager, before
                // the fragment is popped with animation.
                toast(BZValue.stringValue(JsonFormat.toMap(url).get("msg")));
                EventBus.getDefault().post(BZEventMessage.create(ASelectAddressFrag.class.getSimpleName(), 74040));
                EventBus.getDefault().post(BZEventMessage.create(AddressManagerFrag.class.getSimpleName(), 74040));
                popViewFragmentAnimated(true);
                break;
            case 2:
                // Handles the province list requested in onClick. An empty list puts addressName
                // into the region field and dismisses dialog 1. Otherwise an entry named
                // addressName goes first and the list is passed to dialog 1.
                List<Map<String, Object>> districts = JsonFormat.toMapList(JsonFormat.toMap(url).get("data"));
                if (BZUtils.isEmptyCollection(districts)) {
                    setText(R.id.et_store_address, addressName);
                    dismissDialog(1);
                } else {
                    Map<String, Object> showMap = new HashMap<>();
                    showMap.put("name", addressName);
                    districts.add(0, showMap);
                    showDialog(1, null, districts);
                }
                break;
            case 3:
                // Fills the codes and default flag from data. deleteAction must already be
                // assigned by onCreateOptionsMenu when this response arrives.
                Map<String, Object> data = (Map<String, Object>) BZJson.toMap(url).get("data");
                provinceCode = BZValue.intValue(data.get("province"));
                cityCode = BZValue.intValue(data.get("city"));
                districtCode = BZValue.intValue(data.get("district"));
                isDefault = BZValue.intValue(data.get("is_default"));
                if (isDefault != 1) {
                    deleteAction.setVisibility(View.VISIBLE);
                }
                // Joins the three info names with no separator, the same form onSelect writes
                // after a pick.
                setText(R.id.et_store_address, String.format("%s%s%s", data.get("pronvice_info"), data.get("city_info"), data.get("district_info")));
                setText(R.id.et_address_detail, data.get("address"));
                break;
        }
    }

    @Override
    public boolean isShowProgress(int requestId) {
        return true;
    }

    @Override
    public void onClick(View v) {

        BBCRequestParams params = new BBCRequestParams();
        switch (v.getId()) {
            case R.id.et_store_address:
                // Reset before the province request. Request id 2 sends that response to case 2,
                // while the selection dialog opens at once.
                addressName = null;
                openUrl(API.buildBaseInfoUrl("area/newprovince"), 0, params, 2);
                AreaSelectDialogFragment dialogFragment = new AreaSelectDialogFragment();
                dialogFragment.setSelectlistener(new AreaSelectDialogFragment.OnSelectListener() {
                    @Override
                    public void onSelect(Area province, Area city, Area district) {
                        provinceCode = province.getCode();
                        cityCode = city.getCode();
                        districtCode = district.getCode();
                        setText(R.id.et_store_address, province.getName() + city.getName() + district.getName());
                    }
                });
                dialogFragment.show(getChildFragmentManager(), "");
                break;
            case R.id.btn_confirm:
                // The %s format turns each int code into decimal text, for example 0 becomes "0".
                params.put("province", String.format("%s", provinceCode));
                params.put("city", String.format("%s", cityCode));
                params.put("district", String.format("%s", districtCode));
                params.put("address", getTextViewText(R.id.et_address_detail));
                params.put("store_id", storeId);
                // Edit mode sends the loaded isDefault to the address's own URL. Create mode sends
                // the checkbox as "1" or "0" to the add URL. Both use request id 1.
                if ((Boolean) getArgument("b_modify").get("b_modify")) {
                    params.put("is_default", isDefault);
                    openUrl(API.buildShopUrl("store/address/" + addressId), 2, params, 1);
                } else {
                    params.put("is_default", defaultCheckBox.isChecked() ? "1" : "0");
                    openUrl(API.buildShopUrl("store/address/add"), params, 1);
                }
                break;
        }
    }


    @Override
    protected Dialog onCreateDialog(int id, Bundle bundle, Object dialogArgument) {
        BZAlertDialog bzAlertDialog = null;
        switch (id) {
            case 2:
                bzAlertDialog =
                        new BZAlertDialog(getContext())
                                .setTitle("确定删除该地址?")
                                .setOnIOSAlertClickListener(new BZAlertDialog.OnIOSAlertClickListener() {
                                    @Override
                                    public void onButtonClick(View dialogView, Object tag, int position) {
                                        switch (dialogView.getId()) {
                                            case R.id.btn_positive:
                                                openUrl(API.buildShopUrl("store/address/" + addressId), 3, new BBCRequestParams(), 1);
                                                break;

                                        }

                                    }
                                });
                break;
        }
        return bzAlertDialog;
    }

}
