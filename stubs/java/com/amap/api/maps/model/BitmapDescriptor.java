package com.amap.api.maps.model;

import android.view.View;

/** Stand-in for an AMap marker icon (com.amap.api.maps.model.BitmapDescriptor): a drawable resource or a view. */
public class BitmapDescriptor {
    final int resId;
    final View view;

    BitmapDescriptor(int resId, View view) {
        this.resId = resId;
        this.view = view;
    }
}
