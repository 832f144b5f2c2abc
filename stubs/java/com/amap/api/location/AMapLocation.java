package com.amap.api.location;

import android.location.Location;

/** Stand-in for an AMap location fix (com.amap.api.location.AMapLocation): a Location with an error code (0 = fixed). */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_INVALID_PARAMETER = 1;
    /** The fix was taken from the setting (see AMapLocationClient). */
    public static final int LOCATION_TYPE_SETTING = 0;

    private final int errorCode;
    private final String errorInfo;

    public AMapLocation(String provider, int errorCode, String errorInfo) {
        super(provider);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return LOCATION_TYPE_SETTING;
    }
}
