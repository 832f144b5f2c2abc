package com.quavitec.bzframeworkcomponent.wheel.adapters;

import android.content.Context;

/**
 * Wheel adapter over an array; each item shows toString() of its element.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    protected CharSequence getItemText(int index) {
        T item = items[index];
        return item == null ? null : item.toString();
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
