package com.amap.api.services.route;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for AMap route planning (com.amap.api.services.route.RouteSearch): there is no route
 * server here, so a driving route is computed from the points given: one straight step from the
 * start through each via point to the end, its length the sum of the straight-line distances.
 * The answer comes on the main thread with code 1000 (found), or 1901 when the start or end is
 * missing.
 */
public class RouteSearch {
    public static final int CODE_OK = 1000;
    public static final int CODE_INVALID_PARAMS = 1901;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                LatLonPoint from = query.fromAndTo.from;
                LatLonPoint to = query.fromAndTo.to;
                if (from == null || to == null) {
                    listener.onDriveRouteSearched(null, CODE_INVALID_PARAMS);
                    return;
                }
                listener.onDriveRouteSearched(new DriveRouteResult(from, to,
                        Collections.singletonList(straightPath(from, query.passedBy, to))), CODE_OK);
            }
        });
    }

    static DrivePath straightPath(LatLonPoint from, List<LatLonPoint> via, LatLonPoint to) {
        List<LatLonPoint> stops = new ArrayList<>();
        stops.add(from);
        if (via != null) {
            stops.addAll(via);
        }
        stops.add(to);
        List<DriveStep> steps = new ArrayList<>();
        float total = 0;
        float[] metres = new float[1];
        for (int i = 1; i < stops.size(); i++) {
            LatLonPoint a = stops.get(i - 1), b = stops.get(i);
            Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), metres);
            total += metres[0];
            // Each step gets fixed action and instruction text, an empty road name and an empty
            // traffic list, where AMap's route server returns the real road, manoeuvre and traffic
            // stretches.
            steps.add(new DriveStep(new ArrayList<>(Arrays.asList(a, b)), new ArrayList<TMC>(),
                    "直行", "", "直行" + Math.round(metres[0]) + "米"));
        }
        return new DrivePath(steps, total);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        /**
         * mode, avoidPolygons and avoidRoad are stored but never read by this search, while AMap's
         * route server plans by the strategy and the areas and road to avoid.
         */
        final int mode;
        final List<LatLonPoint> passedBy;
        final List<List<LatLonPoint>> avoidPolygons;
        final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedBy = passedBy;
            this.avoidPolygons = avoidPolygons;
            this.avoidRoad = avoidRoad;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }
}
