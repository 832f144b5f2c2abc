/*
 * Draws a driving route from an AMap DrivePath, with step and via-point markers, on a map held by
 * the RouteOverlay base. The constructor stores the points and loads the traffic texture.
 * drawRoute then resets the route polyline and walks each DriveStep, adding its points and a
 * marker at its first point. It removes the base start and end markers and draws either a
 * traffic-colored line built from the steps' TMC segments or the plain line. buildBounds covers
 * both ends and every via point, and removeOverlays clears the via markers along with the base
 * overlays.
 */
package com.yc.ycshop.own.logistics;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;
import com.yc.ycshop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线的覆盖物<br>
 * 创建一个驾车路线的覆盖物，然后添加到AMap中，就可以在AMap中显示驾车路线 <br>
 */

public class DrivingRouteOverlay extends RouteOverlay {
    private DrivePath drivePath;
    private List<LatLonPoint> viaPoints;
    /**
     * Every via marker added by addViaMarkers is kept here so that removeOverlays can remove it.
     */
    private List<Marker> viaMarkers = new ArrayList<Marker>();
    private boolean viaVisible = true;
    private boolean routeVisible = true;
    /**
     * This is the width of both polylines, and drawRoute draws nothing when it is 0.
     */
    private float lineWidth = 4;
    private Context context2;
    /**
     * Rebuilt on each drawRoute call from the TMC lists of all steps.
     */
    private List<TMC> tmcs;
    /**
     * This stays null until drawRoute calls recycleBitmaps.
     */
    private PolylineOptions routeOptions;
    private PolylineOptions trafficOptions;
    private BitmapDescriptor trafficIcon = null;
    private List<LatLng> routePoints;


    /**
     * 通过此构造函数创建驾车路线覆盖物。
     *
     * @param context 应用程序上下文
     * @param amap    地图对象
     * @param path    驾车路线规划方案
     * @param start   路线规划的起点
     * @param end     路线规划的终点
     */
    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path,
                               LatLonPoint start, LatLonPoint end, List<LatLonPoint> viaPoints) {
        super(context);
        context2 = context;
        this.map = amap;
        this.drivePath = path;
        // endPoint gets the start argument and startPoint gets the end argument. drawRoute and
        // buildTrafficLine begin the line at endPoint and finish it at startPoint, so the line
        // still runs from start to end.
        this.endPoint = AMapUtil.toLatLng(start);
        this.startPoint = AMapUtil.toLatLng(end);
        this.viaPoints = viaPoints;

        loadTrafficIcon();
    }

    /**
     * 设置路线是否可见
     *
     * @param routeVisible true为可见，false为不可见
     */
    public void setRouteVisible(boolean routeVisible) {
        this.routeVisible = routeVisible;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }


    public void drawRoute(String polyline) {

        // routeOptions is reset first because points are appended to it below; reusing it would
        // join the new route to the previous one, and it is null before the first call. The reset
        // runs before the early returns, so an aborted call still leaves an empty polyline.
        recycleBitmaps();
        try {
            if (map == null) return;
            if (lineWidth == 0) return;
            if (drivePath == null) return;
            routePoints = new ArrayList<>();
            tmcs = new ArrayList<TMC>();
            List<DriveStep> drivePaths = drivePath.getSteps();

            routeOptions.add(endPoint);
            for (int i = 0; i < drivePaths.size(); i++) {
                DriveStep step = drivePaths.get(i);
                List<LatLonPoint> latlons = step.getPolyline();
                List<TMC> tmclatlons = step.getTMCs();
                // tmcs gathers the TMC entries of every step in step order.
                tmcs.addAll(tmclatlons);
                // Each step marker sits at the first point of the step's polyline. A step with an
                // empty polyline throws here, and the catch below ends the drawing while keeping
                // the markers already added.
                LatLng stepFirstLatLonPoint = toLatLng(latlons.get(0));
                addStepMarker(step, stepFirstLatLonPoint);
                for (LatLonPoint latLonPoint : latlons) {
                    routeOptions.add(toLatLng(latLonPoint));
                    routePoints.add(toLatLng(latLonPoint));
                }
            }
            routeOptions.add(startPoint);
            // The base start and end markers are removed and not redrawn.
            if (endMarker != null) {
                endMarker.remove();
                endMarker = null;
            }

            if (startMarker != null) {
                startMarker.remove();
                startMarker = null;
            }
            showRiderMarker(polyline);
            addViaMarkers();
            // The traffic line replaces the plain route only when at least one TMC was collected.
            // Without TMCs the plain line is drawn, if the route is visible.
            if (routeVisible && tmcs.size() > 0) {
                buildTrafficLine(tmcs);
                addTrafficLine();
            } else if (routeVisible) {
                addRouteLine();
            }
        } catch (Throwable e) {
            // Any failure, such as a null step list, is printed and ends the drawing without being
            // rethrown.
            e.printStackTrace();
        }
    }

    private void recycleBitmaps() {
        routeOptions = null;
        routeOptions = new PolylineOptions();
        routeOptions.color(getLineColor()).width(getLineWidth());
    }


    /**
     * 在地图上添加驾车路线图层。
     */
    private void addRouteLine() {

        addPolyline(routeOptions);
    }

    /**
     * 在地图上添加轨迹交通拥堵图层。
     */
    private void addTrafficLine() {

        addPolyline(trafficOptions);
    }


    /**
     * 根据tmc信息构造交通拥堵路段。
     */
    private void buildTrafficLine(List<TMC> tmcs) {
        // With no map or no TMC, this returns and leaves trafficOptions untouched; drawRoute calls
        // it only when there is at least one TMC.
        if (null == map || null == tmcs || tmcs.size() <= 0) return;

        trafficOptions = null;
        trafficOptions = new PolylineOptions();
        trafficOptions.width(getLineWidth());

        List<Integer> colorList = new ArrayList<Integer>();
        List<BitmapDescriptor> bitmapDescriptors = new ArrayList<BitmapDescriptor>();
        List<LatLng> latLngs = new ArrayList<LatLng>();
        List<Integer> indexs = new ArrayList<Integer>();

        // The points are endPoint, the first TMC point, every TMC point (so that first point
        // appears twice), then startPoint. The colors are the line color, the fixed traffic color
        // once per TMC point, then the line color. With two TMCs of three points each, that gives
        // 9 points and 8 colors.
        latLngs.add(endPoint);//第一个索引点
        latLngs.add(AMapUtil.toLatLng(tmcs.get(0).getPolyline().get(0)));//第二个索引点
        colorList.add(getLineColor());
        bitmapDescriptors.add(trafficIcon);
        indexs.add(0);
        int k = 1;
        indexs.add(1);
        for (int i = 0; i < tmcs.size(); i++) {
            TMC tmc = tmcs.get(i);
            // Every TMC point gets the same fixed color.
            int trafficColor = Color.parseColor("#ff4724");
            BitmapDescriptor smoothTexture = trafficIcon;
            List<LatLonPoint> traffics = tmc.getPolyline();
            for (int j = 0; j < traffics.size(); j++) {
                latLngs.add(AMapUtil.toLatLng(traffics.get(j)));
                colorList.add(trafficColor);
                k++;
                indexs.add(k);
                bitmapDescriptors.add(smoothTexture);

            }
        }
        latLngs.add(startPoint);//最后一个索引点
        colorList.add(getLineColor());

        bitmapDescriptors.add(trafficIcon);
        indexs.add(k + 1);

        trafficOptions.addAll(latLngs);
        trafficOptions.colorValues(colorList);
    }


    private void loadTrafficIcon() {
        trafficIcon = BitmapDescriptorFactory.fromResource(R.drawable.amap_route_color);
    }
    /**
     * 把LatLonPoint对象转化为LatLng对象
     */
    public LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    private void addStepMarker(DriveStep driveStep, LatLng position) {
        // Step markers use the base end icon, are anchored at their center and follow the base
        // visible flag. The title shows the step's action and road, and the snippet shows its
        // instruction.
        addMarker(new MarkerOptions()
                .position(position)
                .title("方向:"
                        + driveStep.getAction() + "\n" + "道路:" + driveStep.getRoad())
                .snippet(driveStep.getInstruction()).visible(visible)
                .anchor(0.5f, 0.5f).icon(getEndIcon()));
    }

    @Override
    protected LatLngBounds buildBounds() {
        // Both route ends and each via point are included, but step points are not, so a route
        // that bends beyond those points can extend past the bounds.
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(endPoint.latitude, endPoint.longitude));
        b.include(new LatLng(startPoint.latitude, startPoint.longitude));
        if (viaPoints != null && viaPoints.size() > 0) {
            for (int i = 0; i < viaPoints.size(); i++) {
                b.include(new LatLng(viaPoints.get(i).getLatitude(),
                        viaPoints.get(i).getLongitude()));
            }

        }
        return b.build();
    }

    /**
     * 添加途经点标记
     */
    private void addViaMarkers() {
        if (viaPoints != null && viaPoints.size() > 0) {
            for (int i = 0; i < viaPoints.size(); i++) {
                LatLonPoint latlng = viaPoints.get(i);
                // Null entries in viaPoints are skipped. Each via marker uses a freshly loaded
                // amap_start icon and follows viaVisible.
                if (latlng != null) {
                    viaMarkers.add(map.addMarker(new MarkerOptions()
                            .position(
                                    new LatLng(latlng.getLatitude(), latlng
                                            .getLongitude())).visible(viaVisible).icon(loadStartIcon()).title("途经点")));
                }
            }

        }
    }
    private BitmapDescriptor loadStartIcon(){
        BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.amap_start);
        return bd;
    }
    @Override
    public void removeOverlays() {
        try {
            // The base overlays are removed first. The via markers are then removed and the list
            // is cleared, so a later call does not remove them again.
            super.removeOverlays();
            if (viaMarkers != null && viaMarkers.size() > 0) {
                for (int i = 0; i < viaMarkers.size(); i++) {
                    viaMarkers.get(i).remove();
                }
                viaMarkers.clear();
            }
        } catch (Throwable e) {
            // A failure is printed but not rethrown, so callers cannot tell that the removal was
            // incomplete.
            e.printStackTrace();
        }
    }
}
