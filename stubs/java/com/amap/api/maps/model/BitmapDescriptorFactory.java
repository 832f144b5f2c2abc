package com.amap.api.maps.model;

import android.view.View;

/** Stand-in for AMap's marker icon factory (com.amap.api.maps.model.BitmapDescriptorFactory). */
public class BitmapDescriptorFactory {
    /**
     * Keeps the resource id only; AMap's fromResource loads the drawable into a bitmap.
     */
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId, null);
    }

    public static BitmapDescriptor fromView(View view) {
        // Keeps the view itself; AMap's fromView draws the view into a bitmap.
        return new BitmapDescriptor(0, view);
    }
}
