package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap map (com.amap.api.maps.AMap): there is no map renderer or tile server
 * here, so it keeps what the app puts on the map (markers, lines, the camera box) and draws none
 * of it. The click listeners are kept; with nothing drawn, nothing is clicked.
 */
public class AMap {
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraUpdate camera;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker[] made = new Marker[1];
        made[0] = new Marker(options, new Runnable() {
            @Override
            public void run() {
                markers.remove(made[0]);
            }
        });
        markers.add(made[0]);
        return made[0];
    }

    public Polyline addPolyline(PolylineOptions options) {
        final Polyline[] made = new Polyline[1];
        made[0] = new Polyline(options, new Runnable() {
            @Override
            public void run() {
                polylines.remove(made[0]);
            }
        });
        polylines.add(made[0]);
        return made[0];
    }

    /** Takes every marker and line off the map. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void animateCamera(CameraUpdate update) {
        camera = update;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
