package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a line on the AMap map (com.amap.api.maps.model.Polyline); remove takes it off its map. */
public class Polyline {
    private final PolylineOptions options;
    private final Runnable onRemove;

    /** onRemove: what the map does to take this line off. */
    public Polyline(PolylineOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(options.points);
    }

    public void remove() {
        onRemove.run();
    }
}
