/*
 * Connects the Flutter side to native session data over one event channel named by channelName.
 * register creates the channel and a single static handler instance bound to the registrar's
 * activity, and getInstance returns null until register has run. When Flutter starts listening,
 * onListen keeps the sink for later pushes through getEventSink and at once sends the parameter
 * map a single time.
 */
package com.yc.ycshop.flutter;

import android.app.Activity;

import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.yc.ycshop.common.API;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

public class YCFlutterPlugin implements EventChannel.StreamHandler{

    private static YCFlutterPlugin instance;
    public static String channelName = "com.yc.shop.plugin";
    private EventChannel.EventSink eventSink;
    private Activity activity;

    static EventChannel channel;

    private YCFlutterPlugin(Activity activity) {
        this.activity = activity;
    }

    public static void register(PluginRegistry.Registrar registrar) {
        channel = new EventChannel(registrar.messenger(), channelName);
        instance = new YCFlutterPlugin(registrar.activity());
        channel.setStreamHandler(instance);
    }

    @Override
    public void onListen(Object o, EventChannel.EventSink eventSink) {
        this.eventSink = eventSink;
        eventSink.success(getFlutterParams());
    }

    /**
     * Each token entry is added only when its stored preference value is non-empty. The two server
     * URL entries are always present, with baseShop being serviceUrl plus /shopapp.
     */
    public static Map<String, String> getFlutterParams() {
        Map<String, String> params = new HashMap<String, String>();
        Object head = BZPreferenceHelper.getValues("app_info", new String[]{"s_user_token"}).get("s_user_token");
        if (!BZUtils.anyEmpty(new Object[]{head})) {
            params.put("token", BZValue.asString(BZPreferenceHelper.getValues("app_info", new String[]{"s_user_token"}).get("s_user_token")));
        }
        Object areaToken = BZPreferenceHelper.getValues("app_info", new String[]{"s_user_areatoken"}).get("s_user_areatoken");
        if (!BZUtils.anyEmpty(new Object[]{areaToken})) {
            params.put("areaToken", BZValue.asString(BZPreferenceHelper.getValues("app_info", new String[]{"s_user_areatoken"}).get("s_user_areatoken")));
        }
        params.put("oms", API.hostUrl);
        params.put("baseShop", API.serviceUrl + "/shopapp");
        return params;
    }

    /**
     * The sink is not cleared on cancel, so getEventSink keeps returning the last one it was
     * given.
     */
    @Override
    public void onCancel(Object o) {

    }

    public EventChannel.EventSink getEventSink() {
        return eventSink;
    }

    public static YCFlutterPlugin getInstance() {
        return instance;
    }
}
