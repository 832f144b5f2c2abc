package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

/** Stand-in for an AMap camera move (com.amap.api.maps.CameraUpdate): show a box with a padding. */
public class CameraUpdate {
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLngBounds bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
    }
}
