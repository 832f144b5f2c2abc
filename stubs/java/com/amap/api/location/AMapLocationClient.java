package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location client (com.amap.api.location.AMapLocationClient): there is no
 * location device or AMap server here, so the position comes from a setting: the system
 * properties amap.latitude and amap.longitude (defaults DEFAULT_LATITUDE, DEFAULT_LONGITUDE).
 * Each startLocation gives one callback on the main thread, unless the client is stopped first;
 * a property that is not a number gives an ERROR_CODE_INVALID_PARAMETER fix.
 */
public class AMapLocationClient {
    public static final double DEFAULT_LATITUDE = 39.908823;
    public static final double DEFAULT_LONGITUDE = 116.397470;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private Runnable pending;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        stopLocation();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                if (listener != null) {
                    listener.onLocationChanged(fromSetting());
                }
            }
        };
        handler.post(pending);
    }

    public void stopLocation() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    static AMapLocation fromSetting() {
        try {
            double lat = Double.parseDouble(System.getProperty("amap.latitude", String.valueOf(DEFAULT_LATITUDE)));
            double lng = Double.parseDouble(System.getProperty("amap.longitude", String.valueOf(DEFAULT_LONGITUDE)));
            AMapLocation location = new AMapLocation("setting", AMapLocation.LOCATION_SUCCESS, "success");
            location.setLatitude(lat);
            location.setLongitude(lng);
            location.setTime(System.currentTimeMillis());
            return location;
        } catch (NumberFormatException e) {
            return new AMapLocation("setting", AMapLocation.ERROR_CODE_INVALID_PARAMETER, "amap.latitude/amap.longitude: " + e.getMessage());
        }
    }
}
