package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/** Stand-in for a step of an AMap driving route (com.amap.api.services.route.DriveStep). */
public class DriveStep {
    private final List<LatLonPoint> polyline;
    private final List<TMC> tmcs;
    private final String action;
    private final String road;
    private final String instruction;

    public DriveStep(List<LatLonPoint> polyline, List<TMC> tmcs, String action, String road, String instruction) {
        this.polyline = polyline;
        this.tmcs = tmcs;
        this.action = action;
        this.road = road;
        this.instruction = instruction;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public List<TMC> getTMCs() {
        return tmcs;
    }

    public String getAction() {
        return action;
    }

    public String getRoad() {
        return road;
    }

    public String getInstruction() {
        return instruction;
    }
}
