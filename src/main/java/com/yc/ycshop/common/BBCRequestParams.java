/*
 * Every instance fills the same common request data while it is being constructed. That data is
 * the client id, the device id and the stored user token, sent as both access_token and the
 * Authorization header. It also builds a JSON AreaToken header from the stored location
 * preferences. Both headers go into one map kept as an ordinary parameter under BZ_PARAMS_HEADER,
 * and isEmptyArea later reads the area token back from there. The area token is also written to
 * preferences each time a params object is built.
 */
package com.yc.ycshop.common;

import android.util.Log;

import com.quavitec.bzframeworkfoundation.BZDevice;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworknetwork.RequestParams;
import com.quavitec.bzframeworkpublic.BZUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BBCRequestParams extends RequestParams {
    public static final String HEADER_AREA_TOKEN = "AreaToken";
    public static final String HEADER_AUTHORIZATION = "Authorization";

    public BBCRequestParams(String[] keys, String[] values) {
        // commonParams runs after super, so its puts come after the caller's key/value pairs.
        super(keys, values);
        commonParams();
    }

    public BBCRequestParams() {
        commonParams();
    }

    private void commonParams() {
        String areaToken;
        Map<String, String> headerMap = new HashMap();
        put("client_id", "1");
        put("device_open_id", BZDevice.getDeviceId());
        String userToken = "";
        // The token is the stored app_info s_user_token. If anyEmpty judges it empty, an empty
        // string is sent instead.
        Object authToken = BZPreferenceHelper.getValues("app_info", new String[]{"s_user_token"}).get("s_user_token");
        if (!BZUtils.anyEmpty(new Object[]{authToken})) {
            userToken = BZValue.asString(BZPreferenceHelper.getValues("app_info", new String[]{"s_user_token"}).get("s_user_token"));
        }
        put("access_token", userToken);
        headerMap.put(HEADER_AUTHORIZATION, userToken);
        // These location values are read as stored and may be absent; each absent value simply
        // goes into the JSON as the missing entry returned by get.
        Map<String, Object> mapArea = BZPreferenceHelper.getValues("user_info", new String[]{"s_latitude", "s_longitude", "s_province_id", "s_city_id", "s_district_id", "s_province_id_info", "s_city_id_info", "s_district_id_info"});
        Map<String, Object> map = new HashMap();
        map.put("latitude", mapArea.get("s_latitude"));
        map.put("longitude", mapArea.get("s_longitude"));
        map.put("province_id", mapArea.get("s_province_id"));
        map.put("city_id", mapArea.get("s_city_id"));
        map.put("district_id", mapArea.get("s_district_id"));
        map.put("sys_mark", "newbbc");
        try {
            // Concatenates the province, city and district names before URL-encoding them as
            // UTF-8, so an absent name contributes the text null. Because v is put inside the try,
            // an encoding failure would drop both area and v. UTF-8 is always supported, so the
            // catch is not expected to run.
            map.put("area", URLEncoder.encode((String) mapArea.get("s_province_id_info") + mapArea.get("s_city_id_info") + mapArea.get("s_district_id_info"), "UTF-8"));

            map.put("v", 1);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        areaToken = BZJson.toJson(map);
        Log.e("123", areaToken);
        headerMap.put(HEADER_AREA_TOKEN, areaToken);
        BZPreferenceHelper.putValues("app_info", new String[]{"s_user_areatoken"}, new String[]{areaToken});
        put("BZ_PARAMS_HEADER", headerMap);
    }

    /**
     * Sets sys_mark as a top-level parameter and returns this for chaining. The AreaToken JSON
     * keeps its own sys_mark of newbbc either way.
     */
    public BBCRequestParams confitMark() {
        put("sys_mark", "pifabbc");
        return this;
    }

    public BBCRequestParams confitMarknewbbc() {
        put("sys_mark", "newbbc");
        return this;
    }

    /**
     * Returns true only when at least one of the three area ids converts to 0 and both latitude
     * and longitude are empty. For example, province 11, city 0 and no coordinates gives true,
     * while the same ids with a latitude present give false.
     */
    public boolean isEmptyArea() {
        Map<String, Object> area = BZJson.parseMap(BZValue.asString(((Map<?, ?>) get("BZ_PARAMS_HEADER")).get(HEADER_AREA_TOKEN)));
        boolean isEmptyArea = BZValue.toInt(area.get("province_id")) == 0 || BZValue.toInt(area.get("city_id")) == 0 || BZValue.toInt(area.get("district_id")) == 0;
        boolean isEmptyMap = BZUtils.anyEmpty(new Object[]{area.get("latitude")}) && BZUtils.anyEmpty(new Object[]{area.get("longitude")});
        return isEmptyArea && isEmptyMap;
    }
}
