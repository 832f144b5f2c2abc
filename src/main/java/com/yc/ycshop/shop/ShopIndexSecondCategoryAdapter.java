/*
 * Binds Category entries into list rows. The row whose adapter position equals selectedPosition
 * gets the theme text colour and a visible selection marker. Every other row gets neutral text
 * with the marker hidden.
 */
package com.yc.ycshop.shop;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.bean.Category;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 二级分类
 */

public class ShopIndexSecondCategoryAdapter extends BaseQuickAdapter {
    /**
     * Assigned in onCreateDefViewHolder; bindCategory reads it to resolve colours.
     */
    private Context context;
    /**
     * Compared against each holder's adapter position; as an int field it starts at 0, so row 0 is
     * the highlighted row unless the value changes.
     */
    private int selectedPosition;

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        bindCategory(helper, (Category) o);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // AutoUtils adapts the parent's sizes to the screen before the super call builds the
        // default holder for the row.
        AutoUtils.auto(parent);
        return super.onCreateDefViewHolder(parent, viewType);
    }

    protected void bindCategory(BaseViewHolder helper, Category item) {
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.setTextColor(android.R.id.text1, context.getResources().getColor(R.color.color_theme));
            helper.setVisible(R.id.iv_icon_img, false);
            helper.setVisible(R.id.v_select, true);
        } else {
            helper.setTextColor(android.R.id.text1, context.getResources().getColor(R.color.c_333333));
            helper.setVisible(R.id.iv_icon_img, false);
            helper.setVisible(R.id.v_select, false);
        }

        helper.setText(android.R.id.text1, item.getCategory_name());
        // The icon resource is set on every bind whatever the selection, so only the visibility
        // calls above decide whether it shows.
        helper.setImageResource(R.id.iv_icon_img, R.drawable.ic_quck_buy_selected);
    }

    protected ShopIndexSecondCategoryAdapter() {
        super((int) 0);
    }
}
