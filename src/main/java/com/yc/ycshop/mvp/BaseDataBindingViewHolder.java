package com.yc.ycshop.mvp;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class BaseDataBindingViewHolder extends BaseViewHolder{
    public BaseDataBindingViewHolder(View view) {
        super(view);
        // Binding here is what lets convert find the binding later through getBinding; the item
        // layout must be a data binding layout. Header, footer and empty-view rows (plain views,
        // no "layout/..." tag) are left unbound.
        if (view.getTag() instanceof String) {
            DataBindingUtil.bind(view);
        }
    }
}
