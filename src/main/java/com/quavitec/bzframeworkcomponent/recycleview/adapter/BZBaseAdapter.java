package com.quavitec.bzframeworkcomponent.recycleview.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 普通适配器
 */
public abstract class BZBaseAdapter<Data> extends BaseQuickAdapter
{
    protected BZBaseAdapter()
    {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item)
    {
        // The bound item is cast to Data so convertItem gets it typed; the
        // cast is unchecked and fails only where Data is used.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        @SuppressWarnings("unchecked")
        Data realData = (Data) item;
        convertItem(helper, realData, position);
    }

    /**
     * 绑定单项数据
     * @param helper 项的ViewHolder
     * @param item 项的值
     * @param position 对应的位置
     */
    protected abstract void convertItem(BaseViewHolder helper, Data item, int position);
}
