/*
 * Hosts a Flutter page inside a BoostFlutterActivity. The intent's PATH extra names the page, and
 * its PARAMS map is merged into the container parameters sent to Flutter. pay hands an order
 * string to BZPay. When a matching event message later arrives on the main thread, the result goes
 * to Flutter through the stored pay-channel sink and the activity closes. startActivity2 launches
 * other activities, typing each extra by the first letter of its key.
 */
package com.yc.ycshop.mvp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.taobao.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.quavitec.bzframeworkpayment.BZPay;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.yc.ycshop.flutter.YCFlutterPlugin;
import com.yc.ycshop.mvp.coupon.GsonBinder;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Flutter container opened by intent. PATH picks the page, PARAMS is forwarded to Flutter; a payment
 * started from the page hands its result back on the pay channel.
 */
public class FlutterSpringboardActivity extends BoostFlutterActivity implements IStartActivity {
    private String path;
    private Map<String, Object> params;

    private boolean payMode;

    private EventChannel.EventSink eventSink;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        path = getIntent().getStringExtra("PATH");
        // PARAMS must be a HashMap when present; a missing extra leaves params null, which
        // getContainerUrlParams() tolerates.
        params = (HashMap) getIntent().getSerializableExtra("PARAMS");
        payMode = getIntent().getBooleanExtra("PAY", false);
        // A payment started from the page (yc://n_pay) answers on this channel.
        registerPayChannel();
        // Paired with unregister in onDestroy; payment results arrive here as event messages.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onRegisterPlugins(PluginRegistry registry) {
        GeneratedPluginRegistrant.registerWith(registry);
        // The first container registers YCFlutterPlugin. If it is already registered and an
        // instance exists, its current params are pushed through that plugin's event sink instead.
        if (!registry.hasPlugin(YCFlutterPlugin.channelName)) {
            YCFlutterPlugin.register(registry.registrarFor(YCFlutterPlugin.channelName));
        } else {
            if (YCFlutterPlugin.getInstance() != null)
                YCFlutterPlugin.getInstance().getEventSink().success(YCFlutterPlugin.getFlutterParams());
        }
    }

    @Override
    public String getContainerUrl() {
        // A null or empty PATH falls back to the default page.
        return (!TextUtils.isEmpty(path)) ? path : "f_orderPage";
    }

    //传递参数给Flutter层
    @Override
    public Map getContainerUrlParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The fixed entry comes first, so intent params copied after it replace it on a clashing
        // key.
        params.put("key", "value");
        if (this.params != null) {
            for (String s : this.params.keySet()) {
                params.put(s, this.params.get(s));
            }
        }
        return params;
    }

    /*注册接收支付结果的事件通道*/
    private void registerPayChannel() {
        new EventChannel(getFlutterView(), "com.yc.shop/pay").setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                // The sink is set only while the Flutter side listens and is cleared on cancel.
                eventSink = events;
            }

            @Override
            public void onCancel(Object arguments) {
                eventSink = null;
            }
        });
    }

    public void pay(int id, String str) {
        BZLogger.logIfDebug("flutter", str);
        // An empty order string closes the container. Id 1 parses a JSON object and copies six
        // fields, renaming appId to appid, into BZPay.wxPay. Id 2 passes the string to
        // BZPay.aliPay unchanged. Any other id does nothing. The class simple name is passed as
        // the tag.
        if (TextUtils.isEmpty(str)) finish();
        else {
            switch (id) {
                case 1:
                    Map<String, Object> map = (Map<String, Object>) GsonBinder.fromJsonType(str, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    Map payParam = new HashMap<>();
                    payParam.put("appid", map.get("appId"));
                    payParam.put("partnerid", map.get("partnerid"));
                    payParam.put("prepayid", map.get("prepayid"));
                    payParam.put("noncestr", map.get("noncestr"));
                    payParam.put("sign", map.get("sign"));
                    payParam.put("timestamp", map.get("timestamp"));
                    BZPay.wxPay(this, payParam, getClass().getSimpleName());
                    break;
                case 2:
                    BZPay.aliPay(this, str, getClass().getSimpleName());
                    break;
            }
        }
    }

    @Override
    public void startActivity2(Class<?> clazz, String[] paramKeys, Object[] paramValues, boolean finishFirst) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(buildBundle(paramKeys, paramValues));
        launch(intent, finishFirst);
    }

    public void launch(Intent intent, boolean finish) {
        startActivity(intent);
        // Finishes only after the new activity has been started.
        if (finish) finish();
    }

    /**
     * 根据Key的第一个字符 来设置数据
     *
     * @param paramKeys
     * @param paramValues
     * @return
     */
    public Bundle buildBundle(String[] paramKeys, Object[] paramValues) {
        Bundle mBundle = new Bundle();
        // Null keys or values give an empty bundle. Each key must be non-empty, and paramValues
        // needs at least as many entries as paramKeys.
        if (paramKeys == null || paramValues == null) {
            return mBundle;
        }

        for (int i = 0; i < paramKeys.length; i++) {
            // The key's first letter picks the type. For example, "iCount" with "3" is stored as
            // int 3, and "bFlag" with "TRUE" becomes true while any other text gives false. A
            // non-numeric value for d, i or l throws NumberFormatException.
            switch (paramKeys[i].charAt(0)) {
                case 'b':
                    mBundle.putBoolean(paramKeys[i], (boolean) Boolean.valueOf(String.valueOf(paramValues[i])));
                    break;
                case 'd':
                    mBundle.putDouble(paramKeys[i], (double) Double.valueOf(String.valueOf(paramValues[i])));
                    break;
                case 'i':
                    mBundle.putInt(paramKeys[i], (int) Integer.valueOf(String.valueOf(paramValues[i])));
                    break;
                case 'l':
                    mBundle.putLong(paramKeys[i], (long) Long.valueOf(String.valueOf(paramValues[i])));
                    break;
                case 's':
                    // A value BZUtils.anyEmpty reports as empty is stored as an empty string.
                    mBundle.putString(paramKeys[i], BZUtils.anyEmpty(paramValues[i]) ? "" : paramValues[i].toString());
                    break;
                default:
                    // Other prefixes keep only Serializable values; the rest are dropped.
                    if (paramValues[i] instanceof Serializable)
                        mBundle.putSerializable(paramKeys[i], (Serializable) paramValues[i]);
                    break;
            }
        }

        return mBundle;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedEventMessageWithMain(BZEventMessage eventMessage) {
        // Only messages that match this activity and carry one of these two flags are forwarded;
        // the extras go to Flutter as a list and the container closes.
        if (eventMessage.matches(this) && (eventMessage.getFlag() == 74041 || eventMessage.getFlag() == 74048)) {
            eventSink.success(Arrays.asList(eventMessage.getExtras()));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
