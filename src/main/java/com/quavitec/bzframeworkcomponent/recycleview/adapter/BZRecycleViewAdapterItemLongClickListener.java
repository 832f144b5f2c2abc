/*
 * Long-click handler that passes a long press to its adapter's long-click listener with the item,
 * position and view type stored in its fields; it returns false, so the event is not consumed.
 */
package com.quavitec.bzframeworkcomponent.recycleview.adapter;

import android.view.View;

/**
 * 把条目长按转发给适配器的长按监听
 */
class BZRecycleViewAdapterItemLongClickListener<Data> implements View.OnLongClickListener
{
    BZRecycleViewAdapter<BZRecycleHolder, Data> adapter;
    BZRecycleHolder holder;
    Data item;
    int position;
    int viewType;

    @Override
    public boolean onLongClick(View view)
    {
        adapter.itemLongClickListener.onItemLongClick(item, view, position, holder.getItemId(), viewType);
        return false;
    }
}
