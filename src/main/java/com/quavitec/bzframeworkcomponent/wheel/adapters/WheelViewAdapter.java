package com.quavitec.bzframeworkcomponent.wheel.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the item views of a WheelView.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /**
     * @param convertView a view of an earlier item that may be reused, or null
     */
    View getItem(int index, View convertView, ViewGroup parent);
}
