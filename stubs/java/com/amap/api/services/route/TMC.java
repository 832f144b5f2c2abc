package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/** Stand-in for an AMap traffic stretch of a route step (com.amap.api.services.route.TMC): its points. */
public class TMC {
    private final List<LatLonPoint> polyline;

    public TMC(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
