/*
 * Shows an app update prompt with a version label, a list of change notes capped at 100dp tall,
 * and one or two buttons. Callers construct the dialog, then chain setDialogInfo with the server
 * map, optional button texts and a click listener. setDialogInfo relies on the views that findView
 * looks up during builder, so builder must have run first. The map's "url" is stored as the dialog
 * tag and passed to the listener on each button click. When "type" is 1, the dialog hides the
 * negative button, swallows key events and stays open after clicks.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.dialog.BZDialog;
import com.quavitec.bzframeworkcomponent.listview.adapter.BZAdapter;
import com.quavitec.bzframeworkcomponent.listview.adapter.Holder;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.ScreenInfo;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.yc.ycshop.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 版本更新提示框
 */
public class UpdateDialog extends BZDialog implements View.OnClickListener {
    /**
     * Receives both button clicks; when it is null, a click can only dismiss the dialog, and only
     * if auto-dismiss is on.
     */
    private OnIOSAlertClickListener mListener;
    private TextView leftTv, rightTv;
    private View viewCenterLine;
    private ListView listView;
    private View layoutList;
    private UpdateInfoAdapter adapter;
    /**
     * Backing list handed to the adapter at construction; setDialogInfo later replaces the
     * adapter's data through resetData.
     */
    private List<String> infoList = new ArrayList<>();
    private TextView versionInfo;


    /**
     * dialog按钮点击接口
     */
    public interface OnIOSAlertClickListener {
        /**
         * tag is the dialog tag, which is the "url" value after setDialogInfo; flag is whatever
         * getFlag returns from the base dialog.
         */
        void onIOSClick(View v, Object tag, int flag);
    }

    public UpdateDialog(Context context) {
        super(context, R.style.DialogScalePopupStyle);
    }

    @Override
    protected void builder() {
        setContentView(R.layout.dialog_update);
        setCancelable(true);
        // A back press can cancel by default, but a tap outside cannot; forced updates also block
        // back through the key listener in setDialogInfo.
        setCanceledOnTouchOutside(false);
        findView();

    }

    private void findView() {
        listView = (ListView) findViewById(R.id.uslv_update_info);
        layoutList = findViewById(R.id.layout_info_list);
        // Rows are display-only, so the list neither takes focus nor reacts to taps.
        listView.setFocusable(false);
        listView.setClickable(false);

        adapter = new UpdateInfoAdapter(getContext(), infoList);
        listView.setAdapter(adapter);
        versionInfo = (TextView)findViewById(R.id.tv_version_info);

        leftTv = (TextView) findViewById(R.id.btn_negative);
        viewCenterLine = findViewById(R.id.view_center_line);
        rightTv = (TextView) findViewById(R.id.btn_positive);
        // Both buttons route to onClick, which tells them apart only through its View argument.
        setOnClick(this, leftTv, rightTv);
    }

    public UpdateDialog setDialogInfo(Map<String, Object> info) {
        //1-强制更新
        if (1 == BZValue.intValue(info.get("type"))) {
            setAutoDismiss(false);
            setSingleOk(true);

            // Returning true consumes every key, including back, so a forced update cannot be
            // cancelled from the keyboard.
            addOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
        } else {
            setAutoDismiss(true);
        }


        // The value must be a List or null; any other type throws ClassCastException here.
        List<String> dataList = (List<String>) info.get("version_content");
        if (!BZUtils.isEmptyCollection(dataList)) {
            adapter.resetData(dataList);
            layoutList.setVisibility(View.VISIBLE);
            // The measured height is only known after layout, so the cap is applied in a one-shot
            // global layout listener.
            listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int h = listView.getMeasuredHeight();
                    LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) listView.getLayoutParams();
                    // Caps the height at 100dp. On a 3x density screen the cap is 300px, so a
                    // measured 450px becomes 300 while 180px stays 180.
                    if (h > (int) ScreenInfo.dpToPx(100f)) {
                        llp.height = (int) ScreenInfo.dpToPx(100f);
                    } else {
                        llp.height = h;
                    }
                    listView.setLayoutParams(llp);
                    // Removed after the first pass so later layouts do not resize the list again.
                    listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        } else {
            layoutList.setVisibility(View.GONE);
        }
        String versionNo = (String) info.get("version_no");
        if (!BZUtils.anyEmpty(versionNo)) {
            // A version of "2.1" is shown as "V2.1"; an empty or missing number leaves the
            // layout's text unchanged.
            versionInfo.setText(String.format("V%s",versionNo));
        }

        setTag(info.get("url"));

        return this;
    }

    /**
     * true hides the negative button and the divider between the buttons, leaving only the
     * positive button.
     */
    private void setSingleOk(boolean isShow) {
        leftTv.setVisibility(isShow ? View.GONE : View.VISIBLE);
        viewCenterLine.setVisibility(!isShow ? View.VISIBLE : View.GONE);
    }

    public UpdateDialog setLeftText(String leftText) {
        // Empty or null text keeps the layout's label.
        if (!TextUtils.isEmpty(leftText)) {
            this.leftTv.setText(leftText);
        }
        return this;
    }

    public UpdateDialog setRightText(String rightText) {
        if (!TextUtils.isEmpty(rightText)) {
            rightTv.setText(rightText);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        if (null != mListener) {
            mListener.onIOSClick(v, getTag(), getFlag());
        }
        // Forced updates turn auto-dismiss off, so the listener still runs but the dialog stays
        // shown.
        if (isAutoDismiss()) {
            super.dismiss();
        }
    }

    public UpdateDialog setOnIOSAlertClickListener(OnIOSAlertClickListener listener) {
        this.mListener = listener;
        return this;
    }



    /**
     * 更新内容列表
     */
    private class UpdateInfoAdapter extends BZAdapter<String> {

        /**
         * Seeds the adapter with infoList, which is still empty when findView creates it.
         */
        UpdateInfoAdapter(Context ctx, List<String> dataList) {
            super(ctx);
            addAllData(dataList);
        }

        @Override
        protected int getItemViewResource(int viewType) {
            return R.layout.item_update_info;
        }

        @Override
        protected void onCreateViewHolder(String data, Holder holder) {

        }

        @Override
        protected void onBindViewHolder(String data, Holder holder, int position, int viewType) {
            // Each row shows one change-note string in tv_info.
            holder.setText2(R.id.tv_info, data);
        }
    }
}
