/*
 * Lets a user create or edit a store's delivery address, and delete one that is not the default.
 * The "b_modify" argument picks the mode. In edit mode, openUrl() loads the saved address with
 * request id 3, and onConnComplete fills the form, the default switch and the delete action from
 * it. Picking a region in AreaSelectDialogFragment stores three codes, which onStart2 sends along
 * with the text fields. Save and delete both use request id 1; on success that case posts an event
 * for AddressManagerFrag, shows the server message and closes with result -1.
 */
package com.yc.ycshop.own.store;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.dialog.BZAlertDialog;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZRelevanceText;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.JsonFormat;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.common.Common;
import com.yc.ycshop.common.TitleActionProvider;
import com.yc.ycshop.mvp.bean.Area;
import com.yc.ycshop.own.address.AddressManagerFrag;
import com.yc.ycshop.weight.AreaSelectDialogFragment;
import com.yc.ycshop.weight.BZAlertDialogN;
import com.yc.ycshop.weight.badgeview.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建/编辑店铺收货地址
 */
public class ModifyStoreAddressFrag extends BZNetFrag implements View.OnClickListener {
    public static final String TAG = ModifyStoreAddressFrag.class.getSimpleName();
    Switch defaultSwitch;
    private String addressName;
    private String addressId;
    private String storeId;
    /**
     * The region codes start at 0. Only the detail response or a region pick replaces them, so a
     * new address saved without a pick sends "0" for all three.
     */
    private int provinceCode = 0;
    private int cityCode = 0;
    private int districtCode = 0;
    /**
     * 1 marks the address as default and 0 does not; the switch listener keeps this in step, and
     * onStart2 sends it.
     */
    private int isDefault;
    /**
     * The default flag as loaded from the server. The delete action checks this value rather than
     * isDefault, so toggling the switch does not change whether deletion is allowed.
     */
    private int originalDefault;
    /**
     * Assigned in onCreateOptionsMenu. Case 3 of onConnComplete calls it, so the menu must exist
     * before the detail response arrives.
     */
    private TitleActionProvider deleteAction;

    @Override
    public void initView() {
        getFlexibleAppBarLayout().setBackgroundColor(0);
        getFlexibleAppBarLayout().setElevationStateListAnimator(0);

        // Ties the consigner, phone, region and detail fields to the confirm button through
        // BZRelevanceText, passing 1 for each of the four.
        BZRelevanceText.bind(new TextView[]{(TextView) findViewById(R.id.et_store_consigner),
                        (TextView) findViewById(R.id.et_store_phone),
                        (TextView) findViewById(R.id.et_store_address),
                        (TextView) findViewById(R.id.et_address_detail)},
                new int[]{1, 1, 1, 1}, findViewById(R.id.btn_confirm));
    }

    @Override
    public void initEvent(Bundle saveInstanceState) {
        setOnClick(this, R.id.btn_confirm, R.id.et_store_address, R.id.iv_store_address);
        // Both ids come from the fragment arguments. addressId builds the detail, update and
        // delete URLs, and storeId goes into the save parameters.
        addressId = getArguments().getString("s_address_id");
        storeId = getArguments().getString("s_store_id");
        super.initEvent(saveInstanceState);
        defaultSwitch = findViewById(R.id.switch_btn);
        // A checked switch sets 1 and an unchecked one sets 0. When the loaded address is the
        // default, case 3 disables the switch, so the value stays 1.
        defaultSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isDefault = 1;
                } else {
                    isDefault = 0;
                }
            }
        });
    }

    @Override
    public int setContentView() {
        return R.layout.lay_store_address_modify;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.title_right_menu, menu);
        deleteAction = (TitleActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.menu_right));
        // Hidden at first. Case 3 shows it only for a loaded address that is not the default, so
        // it never appears in create mode.
        deleteAction.setVisibility(View.GONE);
        deleteAction.setIconVisibility(View.GONE);
        deleteAction.setText("删除");
        deleteAction.setTextColor(getColor(R.color.color_9c9c9c));
        deleteAction.setTextSize(DensityUtils.dp2px(getContext(), 12));
        deleteAction.setOnClickListener(0, new TitleActionProvider.OnClickListener() {
            @Override
            public void onActionClick(int id) {
                // 默认地址不能删除
                if (originalDefault == 1)
                    BZToast.showString("默认地址不允许删除");
                else
                    showDialog(2);
            }
        });
    }

    @Override
    public void openUrl() {
        // Edit mode fetches the saved address with request id 3. Create mode only sets the title
        // and leaves the form blank.
        if ((Boolean) getArgument("b_modify").get("b_modify")) {
            setFlexTitle("编辑收货地址");
            BBCRequestParams params = new BBCRequestParams();
            openUrl(API.buildShopUrl("store/address/detail/" + addressId), 0, params, 3);
        } else
            setFlexTitle("新建收货地址");

    }


    @Override
    public void onConnComplete(String url, int requestId, Object... args) {
        // The first parameter is parsed as the response JSON. Any "code" other than "200" shows a
        // network-error toast and skips every case below.
        String code = JsonFormat.toMap(url).get("code").toString();
        if (!code.equals("200")) {
            BZToast.showString("网络错误");
            return;
        }
        switch (requestId) {
            case 1:
                // Both a save and a delete reach this case, since both use request id 1. The event
                // lets AddressManagerFrag refresh, and result -1 is set before finish.
                EventBus.getDefault().post(BZEventMessage.create(AddressManagerFrag.class.getSimpleName(), 74040));
                toast(BZValue.stringValue(JsonFormat.toMap(url).get("msg")));
                setResult(-1);
                finish();
                break;
            case 2:
                // Handles the province list requested in onClick. An empty list puts addressName
                // into the region field and dismisses dialog 1. Otherwise an entry named
                // addressName is inserted at index 0 and the list is handed to dialog 1.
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
                Map<String, Object> data = (Map<String, Object>) BZJson.toMap(url).get("data");
                // Stops before touching the form if the data map is empty or its string form has
                // six characters or fewer. The codes then stay 0 and the switch is left unchanged.
                if (BZUtils.anyEmpty(data) || BZValue.stringValue(BZJson.toMap(url).get("data")).length() <= 6)
                    break;
                provinceCode = BZValue.intValue(data.get("province"));
                cityCode = BZValue.intValue(data.get("city"));
                districtCode = BZValue.intValue(data.get("district"));
                isDefault = BZValue.intValue(data.get("is_default"));
                originalDefault = isDefault;
                // A non-default address can be switched to default and can be deleted. A default
                // one shows the switch checked and locked, and the delete action stays hidden.
                if (isDefault != 1) {
                    defaultSwitch.setChecked(false);
                    defaultSwitch.setEnabled(true);
                    deleteAction.setVisibility(View.VISIBLE);
                } else {
                    defaultSwitch.setChecked(true);
                    defaultSwitch.setEnabled(false);
                }
                // Joins the three info names with no separator. For example, "A", "B" and "C" give
                // "ABC", the same form onSelect writes.
                setText(R.id.et_store_address, String.format("%s%s%s", data.get("pronvice_info"), data.get("city_info"), data.get("district_info")));
                setText(R.id.et_address_detail, data.get("address"));
                setText(R.id.et_store_consigner, data.get("consigner"));
                setText(R.id.et_store_phone, data.get("mobile"));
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
            case R.id.iv_store_address:
            case R.id.et_store_address:
                // Reset before the province request, so case 2 of onConnComplete handles that
                // response with a null name.
                addressName = null;
                // Request id 2 routes the province list to case 2. The selection dialog below
                // opens at once, without waiting for the response.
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
                // Only a number accepted by Common.isPhoneNumber reaches onStart2. Otherwise a
                // toast asks for a valid number and nothing is sent.
                if (Common.isPhoneNumber(getTextViewText(R.id.et_store_phone)))
                    onStart2();
                else
                    BZToast.showString("请输入正确的手机号");
                break;
        }
    }

    /**
     * Builds the save request from the stored codes and the current field text, sending the phone
     * field under both "mobile" and "phone". Edit mode targets the address's own URL and create
     * mode the add URL, both with request id 1.
     */
    private void onStart2() {
        BBCRequestParams params1 = new BBCRequestParams();
        params1.put("province", String.valueOf(provinceCode));
        params1.put("city", String.valueOf(cityCode));
        params1.put("district", String.valueOf(districtCode));
        params1.put("address", getTextViewText(R.id.et_address_detail));
        params1.put("consigner", getTextViewText(R.id.et_store_consigner));
        params1.put("mobile", getTextViewText(R.id.et_store_phone));
        params1.put("phone", getTextViewText(R.id.et_store_phone));
        params1.put("store_id", storeId);
        params1.put("is_default", isDefault);
        BZLogger.logIfDebug("isDefault:" + isDefault + "   consigner:" + getTextViewText(R.id.et_store_consigner) + "  phone:" + getTextViewText(R.id.et_store_phone));
        if ((Boolean) getArgument("b_modify").get("b_modify")) {
            openUrl(API.buildShopUrl("store/address/" + addressId), 2, params1, 1);
        } else {
            openUrl(API.buildShopUrl("store/address/add"), params1, 1);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle bundle, Object dialogArgument) {
        BZAlertDialog bzAlertDialog = null;
        switch (id) {
            case 2:
                bzAlertDialog =
                        new BZAlertDialogN(getContext())
                                .setTitle("确认要删除地址吗?")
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
