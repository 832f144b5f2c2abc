/*
 * Single-choice list on top of BZRecycleAdapter: it keeps one selected position and tells bindItem
 * whether each bound row is that position.
 */
package com.quavitec.bzframeworkcomponent.recycleview.adapter;

import android.content.Context;

/**
 * 单选列表
 */
public abstract class BZRecycleSingleChooseAdapter<Data> extends BZRecycleAdapter<Data> {
    /**
     * Starts at 0, so the row at adapter position 0 counts as selected until setSelectedPosition
     * is called.
     */
    private int selectedPosition;

    public BZRecycleSingleChooseAdapter(Context context) {
        super(context);
    }

    @Override
    protected final void onBindViewHolder(Data data, BZRecycleHolder holder, int position) {
        if (selectedPosition == position)
            bindItem(data, holder, position,true);
        else
            bindItem(data, holder, position,false);
    }

    protected abstract void bindItem(Data data, BZRecycleHolder holder, int position,boolean isSelected);

    public void setSelectedPosition(int position) {
        // The whole list is redrawn so that both the old and the new selected rows are bound
        // again.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public Data getSelectedItem() {
        // Goes through getItem, which removes the header offset from the adapter position that
        // onBindViewHolder compares against.
        return getItem(selectedPosition);
    }
}
