package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AMap's line description (com.amap.api.maps.model.PolylineOptions): points, width and colours. */
public class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    int color;
    float width;
    List<Integer> colorValues;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> more) {
        for (LatLng p : more) {
            points.add(p);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    /** One colour per segment. */
    public PolylineOptions colorValues(List<Integer> colors) {
        colorValues = colors;
        return this;
    }
}
