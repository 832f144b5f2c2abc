/*
 * Bridges BaseQuickAdapter rows to data binding. For each row, convert fetches the binding already
 * attached to the item view, has the subclass fill it through bindItem, then applies the changes.
 */
package com.yc.ycshop.mvp;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 使用DataBinding的RecyclerView适配器
 *
 * @param <Data> 数据
 * @param <D>    DataBinding
 * @param <H>    ViewHolder
 */
public abstract class BaseDBindRecyclerAdapter<Data, D extends ViewDataBinding, H extends BaseViewHolder> extends BaseQuickAdapter<Data, H> {

    /**
     * 将数据绑定到数据模型上面去
     *
     * @param dataBinding 数据模型
     * @param item        数据
     */
    protected abstract void bindItem(D dataBinding, Data item);

    public BaseDBindRecyclerAdapter(int layoutResId, @Nullable List<Data> data) {
        super(layoutResId, data);
    }

    public BaseDBindRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(H helper, Data item) {
        // getBinding only finds a binding created earlier for this view, as
        // BaseDataBindingViewHolder does; for a view never bound it returns null.
        D data = DataBindingUtil.getBinding(helper.itemView);
        bindItem(data, item);
        // Applies the new values now rather than on the next frame, so a recycled row does not
        // briefly show the previous item.
        data.executePendingBindings();
    }
}
