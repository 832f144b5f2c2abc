package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

/** Stand-in for AMap's camera move factory (com.amap.api.maps.CameraUpdateFactory). */
public class CameraUpdateFactory {
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds, padding);
    }
}
