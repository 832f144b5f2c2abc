/*
 * Supplies one checkbox tag per spec value to a flow layout, taking the text from spec_value_name.
 * A tag is checked when "spec_id:spec_value_id" equals the selected key, and each tag is widened
 * to at least a scaled minimum width. notifiSku replaces the selection and asks the adapter to
 * rebuild every tag.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.quavitec.bzframeworkfoundation.BZValue;
import com.yc.ycshop.R;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Map;

/**
 * flow标签适配器
 */
public class AdapterTabFlow extends TagAdapter<Map<String, Object>> {
    private TagFlowLayout tagFlowLayout;
    private Context context;
    /**
     * Expected in "spec_id:spec_value_id" form; for example, spec_id 12 with spec_value_id 5
     * matches "12:5".
     */
    private String mSelectSku;


    public AdapterTabFlow(Context context, ArrayList<Map<String, Object>> datas
            , TagFlowLayout tagFlowLayout, String selectSku) {
        super(datas);
        this.context = context;
        this.tagFlowLayout = tagFlowLayout;
        this.mSelectSku = selectSku;
    }

    /**
     * 刷新SKU
     *
     * @param selectSku 选中的SKU
     */
    public void notifiSku(String selectSku) {
        this.mSelectSku = selectSku;
        notifyDataChanged();
    }

    @Override
    public View getView(FlowLayout parent, int position, Map<String, Object> o) {
        CheckBox cb = (CheckBox) LayoutInflater.from(context).inflate(R.layout.selectlabel_item, tagFlowLayout, false);
        // String.valueOf turns a missing key into the text "null", so a missing spec_id gives a
        // key such as "null:5".
        String spec_id = String.valueOf(o.get("spec_id"));
        String spec_value_id = String.valueOf(o.get("spec_value_id"));
        cb.setText(BZValue.toStr(o.get("spec_value_name")));// 文本名字
        String skuStr = spec_id + ":" + spec_value_id;
        cb.setChecked(skuStr.equals(mSelectSku));// 设置默认选中
        AutoUtils.auto(cb);
        // Runs after AutoUtils.auto so that the scaled width is compared. The width is raised to
        // the scaled value of 160 only when it is smaller, and wider tags keep their own width.
        int minWidth = AutoUtils.getPercentWidthSize(160);
        ViewGroup.LayoutParams layoutParams = cb.getLayoutParams();
        if (layoutParams.width < minWidth) {
            layoutParams.width = minWidth;
            cb.setLayoutParams(layoutParams);
        }
        return cb;
    }
}
