/*
 * Builds behavior-tracking reports and posts them to the shop server's "data/monitoring" endpoint.
 * Each public report helper puts a few optional fields in a map and passes a numeric behavior code
 * to reportBehavior. reportBehavior merges those fields with the stored coordinates, a login-type
 * flag and the device type, then hands the result to postMonitorData, which sends it and only logs
 * the reply. No state is kept between calls, and stored preferences are read fresh for every
 * report.
 */
package com.yc.ycshop.utils.monitor;

import android.text.TextUtils;

import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.quavitec.bzframeworknetwork.BZNetworkRequestListener;
import com.quavitec.bzframeworknetwork.RequestNet;
import com.quavitec.bzframeworknetwork.RequestParams;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;

import java.util.HashMap;
import java.util.Map;

public class MonitorFactory {

    /**
     * Only four keys are copied from map: behavior_details, shop_id, goods_id and all_serch_type.
     * Any other key is dropped, and a null map sends only the base fields.
     */
    public static void reportBehavior(int behavior, Map<String, String> map) {

        Map<String, String> params = new HashMap<>();

        Map<String, Object> userInfo = BZPreferenceHelper.getValues("user_info", new String[]{"s_latitude", "s_longitude"});

        // Only the latitude decides between stored and default coordinates, so when it is set the
        // longitude is sent as stored, even if that value is empty.
        if (TextUtils.isEmpty((String) userInfo.get("s_latitude"))) {
            // 未保存坐标时使用默认坐标
            params.put("latitude", "39.5426");
            params.put("longitude", "116.2329");
        } else {
            params.put("latitude", (String) userInfo.get("s_latitude"));
            params.put("longitude", (String) userInfo.get("s_longitude"));
        }

        String token = (String) BZPreferenceHelper.getValues("app_info", new String[]{"s_user_token"}).get("s_user_token");

        // type is "1" when a user token is stored and "2" when it is empty or absent.
        if (TextUtils.isEmpty(token)) {
            params.put("type", String.valueOf(2));
        } else {
            params.put("type", String.valueOf(1));
        }

        params.put("equipment_type", "android");
        params.put("behavior", String.valueOf(behavior));

        // The code tests containsKey rather than the value, so a key that is present with a null
        // value is still copied as null.
        if (map != null) {
            if (map.containsKey("behavior_details")) {
                params.put("behavior_details", map.get("behavior_details"));
            }
            if (map.containsKey("shop_id")) {
                params.put("shop_id", map.get("shop_id"));
            }
            if (map.containsKey("goods_id")) {
                params.put("goods_id", map.get("goods_id"));
            }
            if (map.containsKey("all_serch_type")) {
                params.put("all_serch_type", map.get("all_serch_type"));
            }
        }
        postMonitorData(params);

    }


    /**
     * Nothing is returned to the caller, and the only callback logs the reply together with the
     * behavior code.
     */
    public static void postMonitorData(final Map<String, String> data) {

        RequestParams params = new BBCRequestParams();
        params.setCanSubmitEmpty(true);
        params.putAll(data);

        // The listener reads the behavior from the captured data map, which is why the parameter
        // is declared final for the anonymous class. The request goes out with code 0 and no
        // files.
        RequestNet
                .create(null, new BZNetworkRequestListener() {
                    @Override
                    public void onResponse(String response, int requestCode, RequestParams requestParams, Object... tags) {
                        BZLogger.log(response + ">>>" + data.get("behavior") + "   发送成功：" + response);
                    }
                }).executeRequest(API.buildShopUrl("data/monitoring"), 0, params, null, 0);
    }


    /**
     * 上报行为 1
     */
    public static void reportVisit() {
        // With a null map, the report holds only the coordinates, type, equipment_type and
        // behavior "1".
        reportBehavior(1, null);
    }

    /**
     * 上报行为 9
     */
    public static void reportBehaviorNine() {
        reportBehavior(9, null);
    }

    /**
     * 上报行为 2
     *
     * @param goodsId 商品ID
     */
    public static void reportGoodsView(String goodsId) {
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", goodsId);
        reportBehavior(2, map);
    }

    /**
     * 上报行为 3
     *
     * @param shopId 店铺ID
     */
    public static void reportShopView(String shopId) {
        Map<String, String> map = new HashMap<>();
        map.put("shop_id", shopId);
        reportBehavior(3, map);
    }


    /**
     * 上报行为 4
     */
    public static void reportBehaviorFour() {
        reportBehavior(4, null);
    }

    /**
     * 上报行为 5
     */
    public static void reportBehaviorFive() {
        reportBehavior(5, null);
    }

    /**
     * 上报行为 6，搜索类型 2
     *
     * @param behaviorDetails 行为详情
     */
    public static void reportSearchType2(String behaviorDetails) {
        Map<String, String> map = new HashMap<>();
        map.put("behavior_details", behaviorDetails);

        // The two search reports differ only in all_serch_type: this one sends behavior 6 with
        // all_serch_type "2", and reportSearchType1 sends behavior 6 with "1".
        map.put("all_serch_type", String.valueOf(2));
        reportBehavior(6, map);
    }

    /**
     * 上报行为 6，搜索类型 1
     *
     * @param behaviorDetails 行为详情
     */
    public static void reportSearchType1(String behaviorDetails) {
        Map<String, String> map = new HashMap<>();
        map.put("behavior_details", behaviorDetails);
        map.put("all_serch_type", String.valueOf(1));
        reportBehavior(6, map);
    }

    /**
     * 上报行为 7
     *
     * @param behaviorDetails 行为详情
     * @param shop_id         店铺ID
     */
    public static void reportShopBehavior(String behaviorDetails, String shop_id) {
        Map<String, String> map = new HashMap<>();
        map.put("behavior_details", behaviorDetails);
        map.put("shop_id", shop_id);
        reportBehavior(7, map);
    }

    /**
     * 上报行为 8
     *
     * @param shop_id 店铺ID
     * @param goodsId 商品ID
     */
    public static void reportGoodsShopBehavior(String shop_id, String goodsId) {
        // Both goods_id and shop_id pass reportBehavior's key filter, so behavior 8 carries both
        // of them next to the base fields.
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", goodsId);
        map.put("shop_id", shop_id);
        reportBehavior(8, map);
    }

}
