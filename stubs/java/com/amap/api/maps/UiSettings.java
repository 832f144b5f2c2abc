package com.amap.api.maps;

/** Stand-in for the AMap map's controls settings (com.amap.api.maps.UiSettings): kept, nothing is drawn. */
public class UiSettings {
    boolean zoomControlsEnabled = true;
    int logoBottomMargin;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setLogoBottomMargin(int margin) {
        logoBottomMargin = margin;
    }
}
