/*
 * Stores the mode and interval only; the client stub here never reads either.
 */
package com.amap.api.location;

/** Stand-in for AMap location's request settings (com.amap.api.location.AMapLocationClientOption). */
public class AMapLocationClientOption {
    AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }
}
