/*
 * Abstract base for lists that mix several item layouts, with T bounded to MultipleItem; its
 * constructor passes null as the initial data to BaseMultiItemQuickAdapter.
 */
package com.quavitec.bzframeworkcomponent.recycleview.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavitec.bzframeworkcomponent.recycleview.MultipleItem;

/**
 * 可回收多用途ITEM
 */
public abstract class BZMultipleItemAdapter<T extends MultipleItem, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter
{
    protected BZMultipleItemAdapter()
    {
        super(null);
    }
}
