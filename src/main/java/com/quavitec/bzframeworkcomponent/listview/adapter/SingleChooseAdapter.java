/*
 * Adapter that tracks one chosen position and tells the subclass, for each row, whether it is the
 * chosen one.
 */
package com.quavitec.bzframeworkcomponent.listview.adapter;

import android.content.Context;

public abstract class SingleChooseAdapter<Data> extends BZAdapter<Data> {
    /**
     * Starts at 0, so the first row counts as chosen before chooseItem is called.
     */
    private int selectedPosition;

    @SuppressWarnings({"unused","RedundantSuppression"})
    public SingleChooseAdapter(Context context) {
        super(context);
    }

    @Override
    protected final void onBindViewHolder(Data data, Holder holder, int position, int type) {
        if(selectedPosition == position){
            onBindViewHolder(data,holder,position,true);
        } else{
            onBindViewHolder(data,holder,position,false);
        }
    }

    protected abstract void onBindViewHolder(Data data, Holder holder, int position, boolean selected);

    @SuppressWarnings("unused")
    public void chooseItem(int position){
        // No bounds check: with 3 items, chooseItem(4) marks no row as chosen, yet getChooseItem
        // returns item 1 because getItem wraps.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    public int getCurrentChooseItemPosition(){
        return selectedPosition;
    }

    @SuppressWarnings("unused")
    public Data getChooseItem(){
        return getItem(selectedPosition);
    }
}
