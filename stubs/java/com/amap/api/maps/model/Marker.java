package com.amap.api.maps.model;

/** Stand-in for a marker on the AMap map (com.amap.api.maps.model.Marker); remove takes it off its map. */
public class Marker {
    private final MarkerOptions options;
    private final Runnable onRemove;

    /** onRemove: what the map does to take this marker off. */
    public Marker(MarkerOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public void setVisible(boolean visible) {
        options.visible = visible;
    }

    public void remove() {
        onRemove.run();
    }
}
