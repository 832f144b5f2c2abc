/*
 * Runs the form for creating or editing a store: name, contact, phone, store type, region, street
 * address and a license photo, sent to store/add. Every server call goes through openUrl with a
 * numeric key, and onConnComplete switches on that key, so the flow is spread over that handler:
 * key 7 fills the region automatically from saved user info, key 2 drives the manual three-level
 * region picker, key 5 and dialog 2 pick the store type, key 1 keeps the uploaded photo path, and
 * key 3 then key 6 submit and route by check status. The region ids, channel id and avatarUrl are
 * fields shared by these handlers, and submit sends whatever they hold at click time. Photo
 * capture and album picking pass through AddStoreFragPermissionsDispatcher and return in
 * onActivityResult, which compresses and uploads the image.
 */
package com.yc.ycshop.own.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.dialog.BZListDialog;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.quavitec.bzframeworkfoundation.BZRelevanceText;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.ExternalFileHelper;
import com.quavitec.bzframeworkfoundation.JsonFormat;
import com.quavitec.bzframeworkfoundation.UltimateViewHelper;
import com.quavitec.bzframeworkimageloader.BZImageLoader;
import com.quavitec.bzframeworknetwork.RequestFileParams;
import com.quavitec.bzframeworkphoto.PhotoAlbumActivity;
import com.quavitec.bzframeworkpublic.BZService;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.common.BaseNetFragment;
import com.yc.ycshop.loginAndRegister.LoginActivity;
import com.yc.ycshop.loginAndRegister.RegisterStoreActivity;
import com.yc.ycshop.utils.Tools;
import com.yc.ycshop.weight.BZNiceDialog;
import com.yc.ycshop.weight.BZPermissionDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@RuntimePermissions
public class AddStoreFrag extends BaseNetFragment implements View.OnClickListener{
    public static final String TAG = AddStoreFrag.class.getSimpleName();


    /**
     * Depth of the manual region picker: 1 while provinces are listed, 2 for cities, 3 for
     * districts; onRegionSelected reads it to decide which list to request next.
     */
    private int regionLevel = 1;
    /**
     * Sent on submit as pronvice_id, cityid and districtid, with 0 meaning not chosen; set by the
     * store detail response, by automatic location, or committed together once the manual picker
     * finishes.
     */
    private int provinceId = 0,cityId = 0,districtId = 0;
    /**
     * Province and city picked in the manual picker, kept until the last level is reached.
     */
    private int pendingProvinceId = 0, pendingCityId = 0;
    /**
     * Names picked manually, appended with no separator and shown in the address view when a
     * district is picked.
     */
    private String regionName="";

    /**
     * Space-separated path of the manual picker, also shown as the header row of the region
     * dialog; automatic location reuses it and appends names with no separator.
     */
    private String selectedAddress;
    private Adapter regionAdapter;
    private StoreAdapter typeAdapter;

    /**
     * Cleared when a district is matched, a saved store is loaded or no stored user info exists. While it is set, every key
     * 7 response moves automatic location one step.
     */
    private boolean autoLocate = true;
    /**
     * Which list the next key 7 response holds during automatic location: 0 provinces, 1 cities,
     * any higher value districts.
     */
    private int locateStep = 0;

    /**
     * Holds a parent type's name while its children are listed, so it is shown if the picked child
     * carries no name.
     */
    private String channelName;
    private int channelId = 0;
    /**
     * Store type picker stage: 1 while the top-level list is shown, 2 once a parent's children are
     * shown.
     */
    private int channelStep = 1;
    private boolean addByUser;
    /**
     * Remote path from the key 1 upload response, or store_avatar from the store detail; submit
     * sends it only when non-empty.
     */
    private String avatarUrl;
    /**
     * Local file of the photo being taken or picked; replaced by the compressed copy once
     * compression succeeds.
     */
    private String imagePath;
    private EditText storeNameEdit,storePersonEdit,phoneEdit,storeAddressEdit;
    private TextView typeView,addressView;
    private ImageView licenseImage;
    /**
     * Top-level store type list from channeltype/list, reused so later opens of the type picker
     * skip the request while it is non-empty.
     */
    private List<Map<String, Object>> channelList;

    @Override
    protected int setContentView() {
        return R.layout.lay_add_store;
    }

    @Override
    protected void initView() {
        DataBindingUtil.bind(getContentView());
        storeNameEdit = (EditText) findViewById(R.id.et_store_name);
        storePersonEdit = (EditText) findViewById(R.id.et_store_person);
        phoneEdit = (EditText) findViewById(R.id.et_store_phone);
        typeView = (TextView) findViewById(R.id.tv_store_type);
        addressView = (TextView) findViewById(R.id.tv_store_address);
        storeAddressEdit = (EditText) findViewById(R.id.et_store_address_all);
        licenseImage = (ImageView) findViewById(R.id.iv_business_license);

        UltimateViewHelper.setStateDrawables(findViewById(R.id.btn_submit),
                getDrawable(R.drawable.ic_submit_sure), null, null, getDrawable(R.drawable.ic_btn_submit_no));
        // The submit button's state follows these six inputs, each paired with the number at the
        // same index of the int array.
        BZRelevanceText.bind(new TextView[]{(TextView) findViewById(R.id.et_store_name),
                (TextView) findViewById(R.id.et_store_person),
                (TextView) findViewById(R.id.tv_store_type),
                (TextView) findViewById(R.id.tv_store_address),
                (TextView) findViewById(R.id.et_store_address_all),
                (TextView) findViewById(R.id.et_store_phone)}, new int[]{1,1,1,1,1,11}, findViewById(R.id.btn_submit));
        // Two requests at start: the key 6 branch reads check_status and may leave this screen,
        // and key 7 loads provinces to begin automatic location.
        openUrl(API.commonUrl("system/info/pifabbc"), 0, new BBCRequestParams(), 6);
        openUrl(API.commonUrl("area/newprovince"), 0, new BBCRequestParams(), 7);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        // Both argument values are cast and unboxed, so b_add_by_user and b_modify are expected to
        // be present in the arguments.
        addByUser = (boolean) getArgument("b_add_by_user").get("b_add_by_user");
       if (addByUser){
           setFlexTitle("新建门店");
       }else {
           setFlexTitle("门店信息");
       }
        setOnClick(this, R.id.btn_submit,
                R.id.layout_store_type, R.id.layout_store_address, R.id.iv_license, R.id.iv_license_add);
        boolean isModify = (boolean)getArgument("b_modify").get("b_modify");
        // In edit mode the store detail comes back under key 4, which also stops automatic
        // location from overwriting the loaded region.
        if (isModify) {
            openUrl(API.storeUrl("store/detail/" + getArguments().getString("s_store_id")),
                    0, new BBCRequestParams(), 4);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK){
            // The cases have no break, so 563 (0x233, the album request code) takes the first
            // picked path and then continues into the preview of 18 and the compression and upload
            // of 1.
            switch (requestCode){
                case 563:
                    ArrayList<String> selectedPaths = data.getStringArrayListExtra("pickImage");
                    imagePath  = selectedPaths.get(0);
                case 18:
                    licenseImage.setVisibility(View.VISIBLE);
                    BZImageLoader.getInstance().loadWithPlaceholder(imagePath, licenseImage, BZImageLoader.LoadType.STORAGE, R.drawable.ic_business_license);
                case 1:
                    // Luban skips compressing files of 100 KB or less and writes its output to the
                    // cache directory; the filter keeps empty paths and GIFs out of compression.
                    Luban.with(getContext())
                            .load(imagePath)
                            .ignoreBy(100)
                            .setTargetDir(ExternalFileHelper.getCacheDir(""))
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                                }
                            })
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    showProgress(1);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // 当压缩过程出现问题时调用
                                    RequestFileParams params = new RequestFileParams(null, null);
                                    // When compression fails, the original uncompressed file is
                                    // uploaded instead, under the same key 1.
                                    params.put("file", new RequestFileParams.FileParams(imagePath, 1000));
                                    openUrl(API.uploadUrl("app/upload_cos"), new BBCRequestParams(), params, 1);
                                    dismissProgress();
                                }
                                @Override
                                public void onSuccess(File file) {
                                    // 压缩成功后调用，返回压缩后的图片文件
                                    imagePath = file.getAbsolutePath();
                                    dismissProgress();
                                    RequestFileParams params = new RequestFileParams(null, null);
                                    params.put("file", new RequestFileParams.FileParams(imagePath, 1000));
                                    // The upload result arrives under key 1, where its file_path
                                    // becomes avatarUrl.
                                    openUrl(API.uploadUrl("app/upload_cos"), new BBCRequestParams(), params, 1);
                                }
                            }).launch();
                    break;
            }

        }
    }

    /**
     * Handles each successful response by its request key; keys not listed here are ignored.
     */
    @Override
    public void onConnComplete(String result, int requestCodeKey, Object... tagObjects) {
        Map<String, Object> jsonMap;
        switch (requestCodeKey) {
            // Key 3, the store/add response: shows the server message, then re-checks the store
            // under key 6 so the user is routed by the new status.
            case 3:
                jsonMap = BZJson.parse(result);
                Map<String, Object> dataMap = (Map<String, Object>) jsonMap.get("data");
                Map<String, Object> resultCodeTemp = JsonFormat.toMap(result);
                toast(BZValue.asString(resultCodeTemp.get("msg")));
                openUrl(API.storeUrl("store/checkstore"), 0,
                        new BBCRequestParams(
                                new String[]{"no_need_check_mendian"},
                                new String[]{"1"}), 6);
                break;
            // Key 1, the image upload: keeps the returned file_path for the next submit.
            case 1:
                jsonMap = BZJson.parse(result);
                Map<String, Object> str = (Map<String, Object>)jsonMap.get("data");
                avatarUrl = BZValue.asString(str.get("file_path"));
                break;
            // Key 2, one level of the manual picker. An empty list means the level picked last has
            // no children, so the pending ids are committed with district 0; a province with no
            // cities also gives cityId 0, because pendingCityId was reset when that province was
            // picked.
            case 2:
                List<Map<String, Object>> dataList = JsonFormat.toMapList(JsonFormat.toMap(result).get("data"));
                if (BZUtils.isEmptyCollection(dataList)){
                    provinceId = pendingProvinceId;
                    cityId = pendingCityId;
                    districtId = 0;
                    setText(R.id.tv_store_address,selectedAddress);
                    dismissDialog(1);
                }else{
                    // Otherwise a header row holding the path so far goes in at index 0;
                    // onRegionSelected ignores index 0 and the adapter draws it as the path or a
                    // placeholder.
                    Map<String,Object> data = new HashMap<>();
                    data.put("name",selectedAddress);
                    dataList.add(0,data);
                    showDialog(1, null, dataList);
                }
                break;
            // Key 4, the store detail in edit mode: fills the form and the region ids and turns
            // automatic location off so a later key 7 response leaves them alone.
            case 4:
                jsonMap = BZJson.parse(result);
                Map<String, Object> list = (Map<String, Object>) jsonMap.get("data");
                storeNameEdit.setText(BZValue.asString(list.get("store_name")));
                storePersonEdit.setText(BZValue.asString(list.get("store_person")));
                phoneEdit.setText(BZValue.asString(list.get("charge_person_phone")));
                addressView.setText(BZValue.asString(list.get("address")));
                storeAddressEdit.setText(BZValue.asString(list.get("store_address")));
                autoLocate = false;
                provinceId = BZValue.asInt(list.get("company_province_id"));
                cityId = BZValue.asInt(list.get("company_city_id"));
                districtId = BZValue.asInt(list.get("company_district_id"));
                avatarUrl = BZValue.asString(list.get("store_avatar"));
                licenseImage.setVisibility(View.VISIBLE);
                // Without a stored avatar the license placeholder drawable is shown in the
                // preview.
                if (!BZUtils.anyEmpty(avatarUrl)){
                    BZImageLoader.getInstance().load(avatarUrl,licenseImage, BZImageLoader.LoadType.HTTP);
                }else{
                    BZImageLoader.getInstance().load(R.drawable.ic_business_license, licenseImage, BZImageLoader.LoadType.DRAWABLE);
                }
                break;
            // Key 5: the type list is read from result rather than data, cached in channelList and
            // shown in dialog 2.
            case 5:
                resultCodeTemp = JsonFormat.toMap(result);
                channelList = JsonFormat.toMapList(resultCodeTemp.get("result"));
                showDialog(2, null, channelList);
                break;
            // Key 6: check_status 2 opens store registration and 1 returns to the main screen with
            // its tabs refreshed; any other value keeps the user on this form.
            case 6:
                jsonMap = BZJson.parse(result);
                int resultCode = BZValue.asInt(jsonMap.get("check_status"));

                if (resultCode == 2){
                    startActivity(RegisterStoreActivity.class, false);
                }else if (resultCode == 1){
                    Tools.goMainAndRefreshTabs(this);
                }

                break;
            // Key 7 responses only act while automatic location is on; a response arriving after
            // it is turned off is dropped.
            case 7:
                jsonMap = JsonFormat.toMap(result);
                List<Map<String, Object>> dataMapList = JsonFormat.toMapList(jsonMap.get("data"));

                if (autoLocate){
                    autoSelectRegion(dataMapList);
                }
                break;
        }
    }

    /**
     * Only key 6 failures with a non-empty body are handled: code 400 shows a dialog with msg,
     * prompt and the service phone, and its submit opens login in a cleared task. Other codes and
     * keys produce nothing here.
     */
    @Override
    public void onConnError(String result, int requestKey, Object... tagObjects) {
        Map<String, Object> errorMap;
        BZNiceDialog niceDialog;
        if( requestKey == 6){
            if (!TextUtils.isEmpty(result)){
                errorMap = (HashMap)BZJson.parse(result);
                int code = BZValue.asInt(errorMap.get("code"));
                if (code == 400){
                    niceDialog = BZNiceDialog.newInstance(
                            BZValue.asString(errorMap.get("msg")), BZValue.asString(errorMap.get("prompt")),
                            Tools.getServicePhone());
                    niceDialog.setListener(new BZNiceDialog.OnClickListener() {
                        @Override
                        public void onSubmit() {
                            niceDialog.dismiss();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                    niceDialog.show(getSupportFragmentManager(), "dialog");
                }
            }
        }

    }

    /**
     * Every request shows the progress indicator.
     */
    @Override
    public boolean isShowProgress(int requestCode) {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:
                // Submit sends the current values as strings, so an unchosen region level or type
                // goes out as "0"; the reply comes back under key 3.
                BBCRequestParams params = new BBCRequestParams();
                params.put("store_name", storeNameEdit.getText().toString());
                params.put("store_person", storePersonEdit.getText().toString());
                params.put("charge_person_phone", phoneEdit.getText().toString());
                params.put("channel_id", String.valueOf(channelId));
                params.put("pronvice_id", String.valueOf(provinceId));
                params.put("cityid", String.valueOf(cityId));
                params.put("districtid", String.valueOf(districtId));
                params.put("store_address",storeAddressEdit.getText().toString());
                // store_avatar is left out when no image has been uploaded or loaded from the
                // detail.
                if(!BZUtils.anyEmpty(avatarUrl)){
                    params.put("store_avatar", avatarUrl);
                }
                params.put("no_need_check_mendian", "1");
                openUrl(API.storeUrl("store/add"), params, 3);
                break;
            case R.id.iv_license:
            case R.id.iv_license_add:
                // Item 0 of the picker takes a photo and item 1 opens the album, each after the
                // permission check in AddStoreFragPermissionsDispatcher.
                BZListDialog.showPhotoPicker(getContext(), new BZListDialog.OnIOSItemClickListener() {
                    @Override
                    public void onItemClick(BZListDialog dialog, BZListDialog.IOSListItem item, TextView itemView, int index, Object tag) {
                        switch (index) {
                            case 0:
                                AddStoreFragPermissionsDispatcher.requestTakePhoto(AddStoreFrag.this);
                                break;
                            case 1:
                                AddStoreFragPermissionsDispatcher.requestPickAlbum(AddStoreFrag.this);
                                break;
                        }
                    }
                });
                break;
            case R.id.layout_store_address:
                // The picker restarts from provinces, so the path, name and level are reset. The
                // ids are replaced once the last level is picked.
                selectedAddress = null;
                regionLevel = 1;
                regionName="";
                // The province list is requested under key 2, not 7, so it feeds the manual dialog
                // instead of automatic location.
                openUrl(API.commonUrl("area/newprovince"), 0,
                        new BBCRequestParams(), 2);
                break;
            case R.id.layout_store_type:
                // Clears any earlier choice so a new pick starts at the top level; channelId stays
                // 0 until applyChannel runs.
                channelName = null;
                channelId = 0;
                channelStep = 1;
                if (channelList != null && channelList.size() > 0) {
                    showDialog(2, null, channelList);
                } else {
                    openUrl(API.storeUrl("channeltype/list"), 0,
                            new BBCRequestParams(), 5);
                }
                break;
        }
    }

    /**
     * Builds dialog 1 (region) or dialog 2 (store type) and keeps its adapter in a field for
     * onPrepareDialog to fill; any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id, Bundle args, Object data) {
        com.yc.ycshop.weight.BZListDialog dialog = null;
        switch (id){
            case 1:
                dialog = new com.yc.ycshop.weight.BZListDialog(getContext()).setAdapter(regionAdapter  = new Adapter(getContext()));
                dialog.setTitleText("所在地区");
                dialog.setCancelViewVisibility(View.VISIBLE);
                regionAdapter.setOnItemClickListener(new BZRecycleAdapter.OnItemClickListener<Map<String, Object>>() {
                    @Override
                    public void onItemClick2(Map<String, Object> itemData, View view, int index, long type, int position) {

                        onRegionSelected(itemData, index);
                    }
                });
                break;
            case 2://店铺类型
                dialog = new com.yc.ycshop.weight.BZListDialog(getContext()).setAdapter(typeAdapter = new StoreAdapter(getContext()));
                dialog.setTitleText("店铺类型").setCancelViewVisibility(View.VISIBLE);
                typeAdapter.setOnItemClickListener(new BZRecycleAdapter.OnItemClickListener<Map<String, Object>>() {
                    @Override
                    public void onItemClick2(Map<String, Object> itemData, View view, int index, long type, int position) {
                        onChannelSelected(itemData);
                    }
                });
                break;

        }
        return dialog;
    }

    /**
     * Rows of the store type dialog: channel_name on the first line, and description on the second
     * line only when present and non-empty.
     */
    private class StoreAdapter extends BZRecycleAdapter<Map<String, Object>>{

        public StoreAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemViewResource(int viewType) {
            return R.layout.lay_simple_accessory;
        }

        @Override
        protected void onBindViewHolder(Map<String, Object> stringObjectMap, BZRecycleHolder holder, int position) {
            bindStoreItem(stringObjectMap, holder, position);
        }

        protected void bindStoreItem(Map<String, Object> text, BZRecycleHolder holder, int index) {
            holder.setText2(android.R.id.text1, text.get("channel_name"));
            if(text.containsKey("description")) {
                Object description = text.get("description");
                if (!BZUtils.anyEmpty(description)){
                    holder.setVisibility(android.R.id.text2, View.VISIBLE);
                    holder.setText2(android.R.id.text2, text.get("description"));
                }else {
                    holder.setVisibility(android.R.id.text2, View.GONE);
                }
            } else  {
                holder.setVisibility(android.R.id.text2, View.GONE);
            }
        }
    }

    /**
     * Two-level store type choice: at the top level a type with children opens them in the same
     * dialog and keeps its name; a type without children, or any child, is applied at once.
     */
    private void onChannelSelected(Map<String, Object> map){
        switch (channelStep){
            case 0:
                showDialog(2, null, channelList);
                break;
            case 1:
                List<Map<String, Object>> children = JsonFormat.toMapList(map.get("children"));
                if (!BZUtils.isEmptyCollection(children)){
                    showDialog(2, null, children);
                    channelStep = 2;
                    channelName = map.get("channel_name").toString();
                }else{
                    applyChannel(map);
                }
                break;
            case 2:
                applyChannel(map);
                break;
        }
    }

    /**
     * A missing channel_id keeps the previous id, and a missing channel_name keeps the parent name
     * held from the top level, so a nameless child shows its parent's name.
     */
    private void applyChannel(Map<String, Object> map){
        if(map.get("channel_id") != null) {
            channelId = BZValue.asInt(map.get("channel_id"));
        }
        if(map.get("channel_name") != null) {
            channelName = map.get("channel_name").toString();
        }
        setText(R.id.tv_store_type, channelName);
        dismissDialog(2);
    }

    /**
     * Index 0 is the header row and is ignored. Each pick appends its name to the path; levels 1
     * and 2 request the next list under key 2 and stage the code as a pending id, and level 3
     * commits all three. Example: province A code 11, city B code 1101, district C code 110101 end
     * with ids 11, 1101 and 110101, path "A B C", and the address view showing regionName "ABC".
     */
    private void onRegionSelected(Map<String, Object> areaInfo, int index){
        if (index != 0) {
            if(selectedAddress == null) {
                selectedAddress = String.valueOf(areaInfo.get("name"));
            } else {
                selectedAddress += (" " + areaInfo.get("name"));
            }
            switch (regionLevel){
                case 1:
                    openUrl(API.commonUrl("area/newcity/" + areaInfo.get("code")),
                            0, new BBCRequestParams(), 2);
                    regionLevel = 2;
                    regionName += areaInfo.get("name").toString();
                    pendingProvinceId = BZValue.asInt(areaInfo.get("code"));
                    // A new province clears the staged city, so a province whose city list comes
                    // back empty commits cityId 0.
                    pendingCityId = 0;
                    break;
                case 2:
                    openUrl(API.commonUrl("area/newdistrict/" + areaInfo.get("code")), 0,
                            new BBCRequestParams(), 2);
                    regionLevel = 3;
                    regionName += areaInfo.get("name").toString();
                    pendingCityId = BZValue.asInt(areaInfo.get("code"));
                    break;
                case 3:
                    provinceId = pendingProvinceId;
                    cityId = pendingCityId;
                    // Without a code the previous districtId is kept.
                    if(areaInfo.get("code") != null) {
                        districtId = BZValue.asInt(areaInfo.get("code"));
                    }
                    if(areaInfo.get("name") != null) {
                        regionName += areaInfo.get("name").toString();
                    }
                    setText(R.id.tv_store_address, regionName);
                    dismissDialog(1);
                    break;
            }
        }
    }

    /**
     * Fills the region from the saved user_info preferences, one level per key 7 response, by
     * exact match of the stored province, city and district names against each list's name field.
     * A match requests the next level under key 7 and advances locateStep; with no match no
     * request is sent, so location halts at that level while autoLocate stays set. Missing user
     * info turns automatic location off.
     */
    private void autoSelectRegion(List<Map<String, Object>> areaList){
        Map<String, Object> userInfo = BZPreferenceHelper.getValues("user_info",
                "s_latitude", "s_longitude", "s_province_id", "s_city_id", "s_district_id","s_province_id_info","s_city_id_info","s_district_id_info");
        if (userInfo != null) {
            switch (locateStep) {
                case 0:
                    Object name = BZValue.asString(userInfo.get("s_province_id_info"));
                    selectedAddress = (String)name;
                    for (Map<String, Object> map:areaList){
                        if (BZValue.asString(map.get("name")).equals(name)) {
                             provinceId = BZValue.asInt(map.get("code"));
                            openUrl(API.commonUrl("area/newcity/" + provinceId), 0,
                                    new BBCRequestParams(), 7);
                            locateStep = 1;
                            break;
                        }
                    }
                    break;
                case 1:
                    Object cityName = BZValue.asString(userInfo.get("s_city_id_info"));
                    selectedAddress += cityName;
                    for (Map<String, Object> map:areaList){
                        if (BZValue.asString(map.get("name")).equals(cityName)) {
                            cityId = BZValue.asInt(map.get("code"));
                            openUrl(API.commonUrl("area/newdistrict/" + cityId), 0,
                                    new BBCRequestParams(), 7);
                            locateStep = 2;
                        }
                    }
                    // No city matched: an entry named like the saved province is searched for in
                    // the city list and used as the city.
                    if (cityId == 0){
                        Object provinceName = BZValue.asString(userInfo.get("s_province_id_info"));
                        for (Map<String, Object> map:areaList){
                            if (BZValue.asString(map.get("name")).equals(provinceName)) {
                                cityId = BZValue.asInt(map.get("code"));
                                openUrl(API.commonUrl("area/newdistrict/" + cityId), 0,
                                        new BBCRequestParams(), 7);
                                locateStep = 2;
                            }
                        }
                    }
                    break;
                default:
                    Object districtName = BZValue.asString(userInfo.get("s_district_id_info"));
                    selectedAddress += districtName;
                    // Only a district match shows the address and ends automatic location.
                    for (Map<String, Object> map:areaList){
                        if (BZValue.asString(map.get("name")).equals(districtName)) {
                            districtId = BZValue.asInt(map.get("code"));
                            setText(R.id.tv_store_address, selectedAddress);
                            autoLocate = false;
                            break;
                        }
                    }
                    break;
            }
        } else {
            autoLocate = false;
        }
    }

    /**
     * Rows of the region dialog. Row 0 is the header: the path in the theme color, or a grey
     * placeholder when the path is empty, with the R.id.tv view hidden; other rows use the regular
     * text color with that view shown.
     */
    private class Adapter extends BZRecycleAdapter<Map<String, Object>> {
        public Adapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemViewResource(int viewType) {
            return R.layout.lay_simple_accessory;
        }

        @Override
        protected void onBindViewHolder(Map<String, Object> stringObjectMap, BZRecycleHolder holder, int position) {
            bindRegionItem(stringObjectMap, holder, position);
        }

        protected void bindRegionItem(Map<String, Object> text, BZRecycleHolder holder, int index) {
            Object data = text.get("name");
            if(index == 0) {
                boolean isEmpty = AddStoreFrag.this.isEmpty(data);
                data = isEmpty? "请选择所在地区" : data;
                holder.setTextColor2(android.R.id.text1, isEmpty? AddStoreFrag.this.getColor(R.color.color_999999)
                        : AddStoreFrag.this.getColor(R.color.color_theme));
                holder.setVisibility(R.id.tv, View.GONE);
            } else  {
                holder.setTextColor2(android.R.id.text1,  AddStoreFrag.this.getColor(R.color.c_333333));
                holder.setVisibility(R.id.tv, View.VISIBLE);
            }
            holder.setText2(android.R.id.text1, data);
        }
    }

    /**
     * Loads the list passed to showDialog into that dialog's adapter; regionAdapter and
     * typeAdapter exist only after onCreateDialog has run for the same id.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args, Object data) {
        super.onPrepareDialog(id, dialog, args, data);
        switch(id) {
            case 1:
                regionAdapter.insertAll((List<Map<String, Object>>) data, true);
                break;
            case 2:
                typeAdapter.insertAll((List<Map<String, Object>>)data, true);
                break;
            default:
                break;
        }
    }
    /**
     * 照相
     */
    @NeedsPermission({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"})
    public void onStart2() {
        // Reserves a timestamped .png path in external storage and asks BZService to take a photo
        // into it, so imagePath is already set when the result reaches onActivityResult.
        imagePath = ExternalFileHelper.getImagePath(System.currentTimeMillis() + ".png", true);
        BZService.takePhoto(this, imagePath);
    }
    /**
     *相册
     */
    @NeedsPermission({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"})
    public void onFailure() {
        // Opens the album in single-pick mode; 0x233 equals 563, the onActivityResult case that
        // reads the pickImage list.
        Intent intent = new Intent(getContext(), PhotoAlbumActivity.class);
        intent.putExtra("b_isSingle", true);
        startActivityForResult(intent, 0x233);
    }


    @OnPermissionDenied({"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.CAMERA"})
    void applySystemBar() {
        // Runs when the permissions are refused but the system can still ask for them again.
        toast(getString(R.string.BZText_format_permission_denied, "内存卡,相机"));
    }

    @OnNeverAskAgain({"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.CAMERA"})
    void popChildFragment() {
        // Runs when the system will no longer prompt for the permissions.
        new BZPermissionDialog().show(getFragmentManager(), "permission");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher resumes the photo or album action on a grant, or calls popChildFragment
        // or applySystemBar on a refusal.
        AddStoreFragPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }
}
