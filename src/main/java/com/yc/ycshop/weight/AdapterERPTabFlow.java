/*
 * Supplies one checkbox tag per SKU map to a flow layout, taking the text from sku_name. A tag is
 * checked when its sku_id, as a string, equals the selected SKU. notifiSku replaces the selection
 * and asks the adapter to rebuild every tag.
 */
package com.yc.ycshop.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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
 * flow标签适配器-ERP商品
 */
public class AdapterERPTabFlow extends TagAdapter<Map<String, Object>> {
    private TagFlowLayout tagFlowLayout;
    private Context context;
    /**
     * Compared with each item's sku_id string, so a null selection leaves every tag unchecked.
     */
    private String mSelectSku;


    public AdapterERPTabFlow(Context context, ArrayList<Map<String, Object>> datas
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
        // Inflated against tagFlowLayout without attaching, so the layout's parameters apply but
        // the flow layout adds the view itself.
        CheckBox cb = (CheckBox) LayoutInflater.from(context).inflate(R.layout.selectlabel_item, tagFlowLayout, false);
        cb.setText(BZValue.toStr(o.get("sku_name")));// 文本名字
        cb.setChecked((BZValue.toStr(o.get("sku_id"))).equals(mSelectSku));// 设置默认选中
        AutoUtils.auto(cb);
        return cb;
    }
}
