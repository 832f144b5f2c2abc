/*
 * Form screen that creates a new shipping address or, when the b_modify argument is true, loads an
 * existing one by s_address_id and updates it. The region is picked through a three-step list
 * dialog. Each tap in onItemClick2 records a code in provinceCode, cityCode or districtCode and
 * requests the next level. That response arrives in onConnComplete on tag 2 and refills the dialog
 * through showDialog and onPrepareDialog. regionText, regionLevel and regionPath carry the pick
 * state between these callbacks, and onClick resets them before each new pick.
 */
package com.yc.ycshop.own.address;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZRelevanceText;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.JsonFormat;
import com.quavitec.bzframeworkfoundation.UltimateViewHelper;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.weight.BZListDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 新建/修改收货地址
 */
public class AddAddressFrag extends BZNetFrag
        implements View.OnClickListener, BZRecycleAdapter.OnItemClickListener<Map<String, Object>> {

    @Override
    public void initEvent(Bundle savedInstanceState) {
        setOnClick(this, R.id.tv_add_cart, R.id.tv_region);
        // Gives the submit button a theme-coloured rounded shape with radius 45, and a grey one of
        // the same radius in the helper's last slot.
        UltimateViewHelper.setBackground(findViewById(R.id.tv_add_cart), UltimateViewHelper.createRoundDrawable(getColor(R.color.color_theme), 45.0F), null, null, UltimateViewHelper.createRoundDrawable(getColor(R.color.color_bbbbbb), 45.0F));
        // Ties name, mobile, region and address to the submit button, each with its own number (1,
        // 11, 2, 2) in the same order as the views; both arrays must stay aligned if a field is
        // added.
        BZRelevanceText.bind(new TextView[]{(TextView) findViewById(R.id.et_name), (TextView) findViewById(R.id.et_mobile), (TextView) findViewById(R.id.tv_region), (TextView) findViewById(R.id.et_address)}, new int[]{1, 11, 2, 2}, findViewById(R.id.tv_add_cart));
        ((SwitchCompat) findViewById(R.id.sw)).setTrackTintList(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{getColor(R.color.color_theme), getColor(R.color.color_bbbbbb)}));
        super.initEvent(savedInstanceState);
    }

    @Override
    public int setContentView() {
        return R.layout.lay_address_editor;
    }


    @Override
    public void openUrl() {
        // Unboxes the b_modify argument; true means edit mode, and the same check in onClick
        // chooses update over add.
        if ((Boolean) getArgument("b_modify").get("b_modify"))
        {
            setFlexTitle("修改收货地址");
            // Passes no explicit tag; the detail JSON is read by the default branch of
            // onConnComplete, which fills the form and the three region codes.
            openUrl(API.buildShopUrl("address/detail/" + (getArguments().getString("s_address_id"))), 0, new BBCRequestParams(), new Object[0]);
        } else
            setFlexTitle("新建收货地址");
    }

    /**
     * Both name and address drop any input nameFilter rejects and are capped at 100 characters, so
     * spaces and punctuation are refused in the address as well.
     */
    @Override
    public void initView() {
        ((EditText) findViewById(R.id.et_address)).setFilters(new InputFilter[]{nameFilter, new InputFilter.LengthFilter(100)});
        ((EditText) findViewById(R.id.et_name)).setFilters(new InputFilter[]{nameFilter, new InputFilter.LengthFilter(100)});
    }

    @Override
    public void onConnComplete(String json, int gsonTag, Object[] paramVarArgs) {
        // A response whose code is not the string 200 stops here for every tag, so neither the
        // dialog nor the form changes on failure.
        if (!JsonFormat.toMap(json).get("code").toString().equals("200"))
        {
            BZToast.show("网络错误");
            return;
        }
        switch (gsonTag) {
            case 2:
                List datas = (List) BZJson.parse(json).get("data");
                // An empty child list means the last picked area has no deeper level, so the names
                // gathered so far become the region text and the dialog closes; a city without
                // districts leaves districtCode at 0.
                if (BZUtils.isEmptyCollection(datas))
                {
                    setText(R.id.tv_region, regionText);
                    dismissDialog(1);
                } else {
                    // Prepends a header row holding the names picked so far; onItemClick2 ignores
                    // position 0 and the adapter styles it apart. After picking province A, the
                    // city list shows A first, then the cities.
                    Map cur = new HashMap();
                    cur.put("name", regionText);
                    datas.add(0, cur);
                    showDialog(1, null, datas);
                }
                break;
            case 1:
                // Success for both add and update: shows the server msg and sets result -1, which
                // makes AddressFrag reload its list in onActivityResult.
                toast(BZValue.stringValue(JsonFormat.toMap(json).get("msg")));
                setResult(-1);
                break;

            default:
                Map data = (Map) BZJson.parse(json).get("data");
                // Restores the saved codes so an address whose region is left untouched resubmits
                // the same province, city and district.
                provinceCode = BZValue.intValue(data.get("province"));
                cityCode = BZValue.intValue(data.get("city"));
                districtCode = BZValue.intValue(data.get("district"));
                setText(R.id.et_name, data.get("consigner"));
                setText(R.id.et_mobile, data.get("mobile"));
                // Names are joined without separators, the same format regionPath produces when a
                // district is picked.
                setText(R.id.tv_region, String.format("%s%s%s", data.get("province_name"), data.get("city_name"), data.get("district_name")));
                setText(R.id.et_address, data.get("address"));
                ((SwitchCompat) findViewById(R.id.sw)).setChecked(BZValue.intValue(data.get("is_default")) == 1);
        }
    }

    @Override
    public boolean isShowProgress(int gsonTag) {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Restarts the picker at province level. The stored codes are not cleared here, so each
            // stays until a new pick overwrites it; picking a city clears the district code.
            case R.id.tv_region:
                regionText = null;
                regionLevel = 1;
                regionPath = "";
                openUrl(API.buildBaseInfoUrl("area/newprovince"), 0, new BBCRequestParams(), 2, new Object[0]);
                break;
            case R.id.tv_add_cart:
                // Keys and values are parallel arrays, so position i of one must match position i
                // of the other; codes never loaded or picked are sent as 0.
                String[] params0 = {"consigner", "mobile", "province", "city", "district", "address", "is_default"};
                String[] values0 = {getTextViewText(R.id.et_name), getTextViewText(R.id.et_mobile), BZValue.stringValue(provinceCode), BZValue.stringValue(cityCode), BZValue.stringValue(districtCode), getTextViewText(R.id.et_address), ((SwitchCompat) findViewById(R.id.sw)).isChecked() ? "1" : "0"};
                if ((Boolean) getArgument("b_modify").get("b_modify"))
                {
                    // The update passes 2 where other requests pass 0; both the update and the add
                    // response come back on tag 1.
                    openUrl(API.buildBaseInfoUrl("address/update/" + getArguments().getString("s_address_id")), 2, new BBCRequestParams(params0, values0), 1, new Object[0]);
                } else {
                    // Arrays.asList returns a fixed-size list, so both arrays are copied into
                    // ArrayLists before plat_source=1 is appended; adding to the asList view would
                    // throw UnsupportedOperationException.
                    List axx = new ArrayList(Arrays.asList(params0));
                    List bxx = new ArrayList(Arrays.asList(values0));
                    axx.add("plat_source");
                    bxx.add("1");
                    openUrl(API.buildBaseInfoUrl("address/add"), new BBCRequestParams((String[]) axx.toArray(new String[0]), (String[]) bxx.toArray(new String[0])), 1, new Object[0]);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rejects a whole inserted chunk, typed or pasted, if it holds any character other than ASCII
     * letters, digits, underscore or CJK ideographs U+4E00 to U+9FA5. It then toasts and returns
     * an empty string so nothing is inserted; returning null keeps the input as typed.
     */
    InputFilter nameFilter = new InputFilter() {
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            Matcher matcher = pattern.matcher(source);
            if (matcher.find())
            {
                BZToast.show("只能输入汉字,英文，数字");
                return "";
            }
            return null;
        }
    };

    /**
     * Dialog id shared by showDialog, dismissDialog and the onCreateDialog and onPrepareDialog
     * pair.
     */
    private static final int DIALOG_REGION = 1;
    /**
     * 第一步地址名
     */
    private String regionText;
    /**
     * 地址等级<br/>
     * <ul>
     * <li>1：一级省</li>
     * <li>2：二级市</li>
     * <li>3：三级区</li>
     * </ul>
     */
    private int regionLevel = 1;
    /**
     * Created in onCreateDialog and reused; onPrepareDialog refills it, so it must exist before
     * any prepare call.
     */
    private Adapter regionAdapter;
    /**
     * Region codes sent on submit; each stays 0 until loaded from the detail response or picked.
     */
    private int provinceCode = 0;
    private int cityCode = 0;
    private int districtCode = 0;
    /**
     * Picked names concatenated without spaces, shown in tv_region once a district is chosen.
     */
    private String regionPath = "";

    @Override
    protected Dialog onCreateDialog(int id, Bundle bundle, Object data) {
        // Builds the list dialog around a fresh adapter and routes row taps to onItemClick2.
        BZListDialog dialog = new BZListDialog(getContext()).setAdapter(regionAdapter = new Adapter(getContext()));
        dialog.setTitleText("所在地区");
        dialog.setCancelViewVisibility(View.VISIBLE);
        regionAdapter.setOnItemClickListener(this);
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog d, Bundle args, Object data) {
        // Loads the list handed to showDialog into the adapter, header row first.
        regionAdapter.insertAll((List<Map<String, Object>>) data, true);
    }

    @Override
    public void onItemClick2(Map<String, Object> data, View view, int position, long itemCode, int holderType) {
        // Position 0 is the header row added in onConnComplete and is not a choice.
        if (position != 0) {
            // regionText grows with a space between levels: picks A, B and C give "A B C", while
            // regionPath becomes "ABC".
            if (regionText == null)
                regionText = String.valueOf(data.get("name"));
            else regionText += " " + data.get("name");
            switch (regionLevel) {
                case 1:
                    // Each level requests the next one on tag 2; that response reopens the dialog
                    // with the new list or, if the list is empty, ends the pick.
                    openUrl(API.buildBaseInfoUrl("area/newcity/" + data.get("code")), 0, new BBCRequestParams(), 2, new Object[0]);
                    regionLevel = 2;
                    regionPath = regionPath + data.get("name").toString();
                    provinceCode = BZValue.intValue(data.get("code"));
                    break;
                case 2:
                    openUrl(API.buildBaseInfoUrl("area/newdistrict/" + data.get("code")), 0, new BBCRequestParams(), 2, new Object[0]);
                    regionLevel = 3;
                    regionPath = regionPath + data.get("name").toString();
                    cityCode = BZValue.intValue(data.get("code"));
                    // A new city invalidates any district chosen earlier, so the district code
                    // returns to 0 until a district is picked.
                    districtCode = 0;
                    break;
                // The last level sends no request and leaves regionLevel at 3; only the region
                // click in onClick resets it.
                case 3:
                    if (data.get("code") != null)
                        districtCode = BZValue.intValue(data.get("code"));
                    if (data.get("name") != null)
                        regionPath = regionPath + data.get("name").toString();
                    setText(R.id.tv_region, regionPath);
                    dismissDialog(DIALOG_REGION);
                    break;
            }
        }
    }

    private class Adapter extends BZRecycleAdapter<Map<String, Object>> {
        public Adapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemViewResource(int viewType) {
            return R.layout.lay_simple_accessory;
        }

        @Override
        protected void onBindViewHolder(Map<String, Object> data, BZRecycleHolder holder, int position) {
            bindRegionItem(data, holder, position);
        }

        protected void bindRegionItem(Map<String, Object> data, BZRecycleHolder holder, int position) {
            Object text = data.get("name");
            // The header shows the names picked so far in theme colour, or a grey prompt when
            // isEmpty judges them empty, as at province level where regionText was reset to null.
            // Its accessory view is hidden, while choice rows show theirs.
            if (position == 0) {
                final boolean isEmpty = AddAddressFrag.this.isEmpty(text);
                text = isEmpty ? "请选择所在地区" : text;
                holder.setTextColor2(android.R.id.text1, isEmpty ? AddAddressFrag.this.getColor(R.color.color_999999) : AddAddressFrag.this.getColor(R.color.color_theme));
                holder.setVisibility(R.id.tv, View.GONE);
            } else {
                holder.setTextColor2(android.R.id.text1, AddAddressFrag.this.getColor(R.color.color_333333));
                holder.setVisibility(R.id.tv, View.VISIBLE);
            }
            holder.setText2(android.R.id.text1, text);
        }
    }
}
