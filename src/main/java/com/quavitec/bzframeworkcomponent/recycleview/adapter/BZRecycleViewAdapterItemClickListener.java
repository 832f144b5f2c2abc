/*
 * Click handler that passes a row click to its adapter's click listener, with the item, position
 * and view type stored in its fields and the holder's current id.
 */
package com.quavitec.bzframeworkcomponent.recycleview.adapter;

import android.view.View;

/**
 * 把条目点击转发给适配器的点击监听
 */
class BZRecycleViewAdapterItemClickListener<Data> implements View.OnClickListener
{
    BZRecycleViewAdapter<BZRecycleHolder, Data> adapter;
    BZRecycleHolder holder;
    Data item;
    int position;
    int viewType;

    @Override
    public void onClick(View view)
    {
        adapter.itemClickListener.onItemClick(item, view, position, holder.getItemId(), viewType);
    }
}
