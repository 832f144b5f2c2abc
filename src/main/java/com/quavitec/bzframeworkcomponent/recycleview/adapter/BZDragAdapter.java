/*
 * Abstract base for draggable lists; its constructor passes null as the initial data to
 * BaseItemDraggableAdapter.
 */
package com.quavitec.bzframeworkcomponent.recycleview.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 可拖拽的列表
 */
public abstract class BZDragAdapter<T, K extends BaseViewHolder> extends BaseItemDraggableAdapter
{
    protected BZDragAdapter()
    {
        super(null);
    }
}
