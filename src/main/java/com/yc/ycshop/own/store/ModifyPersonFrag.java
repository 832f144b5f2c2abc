/*
 * Adds or edits one store staff member, with the "b_modify" argument choosing the mode. Edit mode
 * fetches the person (request code 3) to prefill the name and the position id, hides the phone
 * field and shows a delete action. Add mode also asks for the phone. Positions are fetched from
 * the work list on the first tap (code 2), cached in positionList and picked in dialog 1, which
 * sets both the id and the label. Confirm sends add or update, and delete goes through confirm
 * dialog 2. Those three requests use code 1, which toasts the server message and reports
 * RESULT_OK. In every openUrl call the last number is the request code that onConnComplete
 * switches on.
 */
package com.yc.ycshop.own.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.dialog.BZAlertDialog;
import com.quavitec.bzframeworkcomponent.dialog.BZDialog;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleAdapter;
import com.quavitec.bzframeworkcomponent.recycleview.adapter.BZRecycleHolder;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZRelevanceText;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.JsonFormat;
import com.quavitec.bzframeworkfoundation.UltimateViewHelper;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.common.TitleActionProvider;
import com.yc.ycshop.weight.BZNListDialog;
import com.yc.ycshop.weight.ColorUtil;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ModifyPersonFrag extends BZNetFrag implements View.OnClickListener {
    public static final String TAG = ModifyPersonFrag.class.getSimpleName();
    /**
     * Shared request code for add, update and delete, handled by case 1 of onConnComplete.
     */
    public final int initialCode = 1;
    private String userId;
    private String storeId;
    private TitleActionProvider titleActionProvider;
    private List<Map<String, Object>> positionList;
    private BZNListDialog positionDialog;
    private Adapter adapter;
    private String workName;
    /**
     * Holds the position id sent as "position", not a list index; it is 0 until the details load
     * or a position is picked.
     */
    private int position = 0;

    @Override
    public void initView() {
        UltimateViewHelper.setBackground(findViewById(R.id.btn_confirm),
                UltimateViewHelper.createRoundDrawable(getColor(R.color.color_FF8809), 10.0F), null, null, UltimateViewHelper.createRoundDrawable(getColor(R.color.color_bbbbbb), 10.0F));
        ((EditText) findViewById(R.id.et_person_name)).setFilters(new InputFilter[]{nameFilter, new InputFilter.LengthFilter(100)});
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        setOnClick(this, R.id.btn_confirm, R.id.position_more);
        // userId goes into the detail, update and delete URLs; storeId is sent only when adding.
        userId = getArguments().getString("s_user_id");
        storeId = getArguments().getString("s_store_id");
        super.initEvent(savedInstanceState);
    }

    @Override
    public int setContentView() {
        return R.layout.lay_store_person_modify;
    }

    /**
     * 创建Menu时调用
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.title_right_menu, menu);
        titleActionProvider = (TitleActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.menu_right));
        // Hidden here; openUrl makes it visible only in edit mode, so the menu must be created
        // before openUrl runs.
        titleActionProvider.setVisibility(View.GONE);
        titleActionProvider.setIconVisibility(View.GONE);
        titleActionProvider.setText("删除");
        titleActionProvider.setOnClickListener(Menu.NONE, new TitleActionProvider.OnClickListener() {
            @Override
            public void onActionClick(int id) {
                // Opens the delete confirmation (dialog id 2) instead of deleting at once.
                showDialog(2);
            }
        });
    }


    @Override
    public void openUrl() {
        boolean updateFlag = (boolean) getArgument(new String[]{"b_modify"}).get("b_modify");
        if (updateFlag) {
            setFlexTitle("编辑人员信息");
            setViewVisible(R.id.layout_phone, View.GONE);
            titleActionProvider.setVisibility(View.VISIBLE);
            TextView[] tvRequired = new TextView[]{
                    (TextView) findViewById(R.id.et_person_name),
                    (TextView) findViewById(R.id.tv_person_position)};
            // Each minimum length pairs with the text view at the same index; for example, the
            // position label needs 2 characters.
            int[] minCount = new int[]{2, 2};
            BZRelevanceText.bind(tvRequired, minCount, findViewById(R.id.btn_confirm));
            BBCRequestParams params = new BBCRequestParams();
            // Request code 3 loads the existing details into the form.
            openUrl(API.buildShopUrl("store/user/detail/" + userId), 0, params, 3);
        } else {
            setFlexTitle("添加人员");
            TextView[] tvRequired = new TextView[]{(TextView) findViewById(R.id.et_person_phone),
                    (TextView) findViewById(R.id.et_person_name),
                    (TextView) findViewById(R.id.tv_person_position)};
            int[] minCount = new int[]{11, 2, 2};
            BZRelevanceText.bind(tvRequired, minCount, findViewById(R.id.btn_confirm));
        }
    }

    @Override
    public void onConnComplete(String url, int requestCode, Object[] object) {
        // Any code other than "200" shows a generic error and skips every case below.
        String code = JsonFormat.toMap(url).get("code").toString();
        if (!code.equals("200")) {
            BZToast.show("网络错误");
            return;
        }
        switch (requestCode) {
            case 1://修改出现的提示
                toast(BZValue.stringValue(JsonFormat.toMap(url).get("msg")));
                // Lets the calling screen know that the staff data changed.
                setResult(Activity.RESULT_OK);
                break;

            case 2://职位列表
                // The position list is read from "result", not "data", and cached so later taps
                // reuse it without a request.
                positionList = (List<Map<String, Object>>) BZJson.toMap(url).get("result");
                showDialog(1, null, positionList);
                break;

            case 3://请求数据
                Map<String, Object> map = (Map<String, Object>) BZJson.toMap(url).get("data");
                if (map != null) {
                    // Keeping the stored id means confirm resends the current position unless a
                    // new one is picked.
                    position = BZValue.intValue(map.get("position"));
                    setText(R.id.et_person_name, map.get("member_name"));
                    setText(R.id.tv_person_position, map.get("work_name"));
                }
                break;
        }
    }

    //是否开启加载动画
    @Override
    public boolean isShowProgress(int requestCode) {
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm://点击确认
                BBCRequestParams params = new BBCRequestParams();
                params.put("member_name", getTextViewText(R.id.et_person_name));
                params.put("position", position);
                // The mode flag is read again on every click rather than cached.
                if ((boolean) getArgument(new String[]{"b_modify"}).get("b_modify")) {//修改模块
                    openUrl(API.buildShopUrl("store/user/update/" + userId), 2, params, initialCode);
                } else {//添加模块
                    params.put("store_id", storeId);
                    params.put("phone", getTextViewText(R.id.et_person_phone));
                    // Adding uses the three-argument openUrl form with request code 1.
                    openUrl(API.buildShopUrl("store/user/add"), params, initialCode);
                }
                break;

            case R.id.position_more://更多职位
                // Reuses the cached list; the request runs only while nothing has been loaded yet.
                if (positionList != null && positionList.size() > 0) {
                    showDialog(1, null, positionList);
                } else
                    openUrl(API.buildShopUrl("shop/work/list"), 0, new BBCRequestParams(), 2);
                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args, Object params) {
        BZDialog dialog = null;
        switch (id) {
            case 1:
                // The adapter is assigned together with the dialog; onPrepareDialog fills it with
                // the list passed to showDialog.
                positionDialog = new BZNListDialog(getContext()).setAdapter(adapter = new Adapter(getContext()));
                positionDialog.setTitleText("选择职位");
                positionDialog.setOnIOSAlertClickListener(new BZNListDialog.OnIOSAlertClickListener() {
                    @Override
                    public void onIOSClick(View v, Object item, int position) {
                        Map<String, Object> positionMap = (Map<String, Object>) item;
                        // A missing "id" keeps the earlier position id; a missing "work_name"
                        // keeps the earlier workName, which may still be null.
                        if (positionMap.get("id") != null) {
                            ModifyPersonFrag.this.position = BZValue.intValue(positionMap.get("id"));
                        }
                        if (positionMap.get("work_name") != null) {
                            workName = positionMap.get("work_name").toString();
                        }
                        setText(R.id.tv_person_position, workName);
                        dismissDialog(1);
                    }
                });
                dialog = positionDialog;
                break;

            case 2:
                dialog = new BZAlertDialog(getContext()).setTitle("确定删除该人员?").setOnIOSAlertClickListener(new BZAlertDialog.OnIOSAlertClickListener() {
                    @Override
                    public void onButtonClick(View v, Object item, int position_ku) {
                        if (v.getId() == R.id.btn_positive) {
                            BBCRequestParams params = new BBCRequestParams();
                            // Delete also uses request code 1, so success toasts the message and
                            // sets RESULT_OK.
                            openUrl(API.buildShopUrl("store/user/delete/" + userId), 3, params, initialCode);
                        }
                    }
                });
                break;
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args, Object params) {
        switch (id) {
            case 1:
                // params is the positionList given to showDialog(1, null, positionList), so the
                // rows are reloaded each time the dialog is prepared.
                adapter.insertAll((List<Map<String, Object>>) params, true);
                break;
        }
    }


    /**
     * 只能输入汉字,英文，数字
     */
    InputFilter nameFilter = new InputFilter() {
        // Matches any character that is not an ASCII letter, a digit, an underscore or a character
        // in the U+4E00 to U+9FA5 range.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (pattern.matcher(source).find()) {
                BZToast.show("只能输入汉字,英文，数字");
                // Returning "" drops the whole inserted chunk, so pasting "ab-c" inserts nothing;
                // null keeps the input as typed.
                return "";
            } else {
                return null;
            }

        }
    };

    private class Adapter extends BZRecycleAdapter {

        /**
         * Starts at 0, so the first row is highlighted until another is tapped; it tracks the
         * highlight only, not the chosen position id.
         */
        private int selectedIndex;

        public Adapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemViewResource(int viewType) {
            return R.layout.lay_position_item;
        }

        @Override
        protected void onBindViewHolder(Object item, BZRecycleHolder holder, int position) {
            bindItem((Map<String, Object>) item, holder, position);
        }


        protected void bindItem(final Map<String, Object> item, BZRecycleHolder holder, final int position) {
            holder.setText2(R.id.tv_content, item.get("work_name"));
            TextView tv_content = (TextView) holder.findView(R.id.tv_content);
            if (selectedIndex == position) {
                tv_content.setTextColor(ColorUtil.getColor(R.color.color_ffffff));
                tv_content.setBackgroundColor(ColorUtil.getColor(R.color.color_FEBE79));
            } else {
                tv_content.setTextColor(ColorUtil.getColor(R.color.color_666666));
                tv_content.setBackgroundColor(ColorUtil.getColor(R.color.color_ffffff));
            }
            holder.findView(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap moves the highlight, redraws the rows and hands the item to the
                    // dialog via setSelectData.
                    selectedIndex = position;
                    notifyDataSetChanged();
                    positionDialog.setSelectData(item);
                }
            });
        }
    }
}
