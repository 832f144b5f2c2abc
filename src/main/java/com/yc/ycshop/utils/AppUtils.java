/*
 * Static helpers called from screens across the app. Every price helper ends up in setPrice, which
 * joins a "¥"-prefixed price to a unit suffix. Payment runs in two steps: payOrder asks the server
 * for channel parameters under a request code, and handlePayResult later turns the reply for that
 * same code into a call to the payment channel. Two static fields are shared by all callers: the
 * weak main-activity reference set by init and read by openService, and the last click time that
 * isFastClick reads and updates.
 */
package com.yc.ycshop.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.TextView;

import com.hyphenate.helpdesk.hx.ui.HXLoginActivity;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpayment.BZPay;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.quavitec.bzframeworkui.BZWebFrag;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.common.Cons;
import com.yc.ycshop.own.order.StatusConfig;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide helpers: price text ("¥price" + unit, old prices struck through), payment start and
 * payment replies (request codes 20001 WeChat, 20002 Alipay, 20004 ABC web page), customer
 * service, password strength and a few device facts.
 */
public class AppUtils {

    /**
     * Weak, so keeping the activity here does not keep it alive after it is destroyed; get() can
     * therefore return null.
     */
    private static WeakReference<Activity> mainActivity;
    /**
     * One value for the whole app, so a click on any screen counts against the next click
     * anywhere.
     */
    private static long lastClickTime;

    /** Keeps the main activity for the helpers that need one (customer service). */
    public static void init(Activity activity) {
        mainActivity = new WeakReference<>(activity);
    }

    // ---------- prices ----------

    private static String priceOf(Object price) {
        // When BZValue yields empty text the price part is empty; e.g. 12.5 becomes "¥12.5", while
        // "¥12.5" is kept as it is so the sign is never doubled.
        String text = BZValue.stringValue(price);
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.startsWith("¥") ? text : "¥" + text;
    }

    private static String suffixOf(Object suffix) {
        String text = BZValue.stringValue(suffix);
        // A suffix of exactly "/" or "/null" is dropped and any other text is appended unchanged;
        // e.g. price 12.5 with "/箱" shows "¥12.5/箱", and with "/null" shows "¥12.5".
        return "/".equals(text) || "/null".equals(text) ? "" : text;
    }

    public static void setPrice(Object price, Object suffix, TextView textView) {
        // A null view is ignored, so callers may pass a view that is not present in their layout.
        if (textView == null) return;
        textView.setText(priceOf(price) + suffixOf(suffix));
    }

    /** Old price: same text, struck through. */
    public static void setOldPrice(Object price, Object suffix, TextView textView) {
        // Checked here too, because the paint is read after setPrice, which only returns quietly
        // on null.
        if (textView == null) return;
        setPrice(price, suffix, textView);
        // The flags are OR-ed onto the paint's current flags, so they are kept; nothing in this
        // class removes the strike-through again.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Forwards to setPrice; the show and *Text variants below only pass their arguments on.
     */
    public static void showPrice(Object price, Object suffix, TextView textView) {
        setPrice(price, suffix, textView);
    }

    public static void showOldPrice(Object price, Object suffix, TextView textView) {
        setOldPrice(price, suffix, textView);
    }

    public static void setPriceText(Object price, String suffix, TextView textView) {
        setPrice(price, suffix, textView);
    }

    public static void setOldPriceText(Object price, String suffix, TextView textView) {
        setOldPrice(price, suffix, textView);
    }

    public static void setPriceWithUnit(Object price, String unit, TextView textView) {
        setPrice(price, unit, textView);
    }

    /**
     * Despite the name, this delegates to setOldPrice, so the text is struck through.
     */
    public static void setPriceWithUnitObjects(Object price, Object unit, TextView textView) {
        setOldPrice(price, unit, textView);
    }

    // ---------- payment ----------

    /** A second click within one second counts as a double submit. */
    public static boolean isFastClick() {
        // elapsedRealtime is used because it keeps counting when the wall clock is changed.
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < 1000;
        // The time is stored even for a fast click, so a run of clicks each under 1000 ms apart
        // stays fast; e.g. clicks at 0, 800 and 1600 ms give false, true, true.
        lastClickTime = now;
        return fast;
    }

    /**
     * Pays a new order: cash on delivery needs no payment and ends the flow at once (event 74041
     * to the fragment); WeChat, Alipay and ABC ask {root}/order/pay for the channel's parameters.
     */
    public static void startPay(BZNetFrag frag, String orderId, String orderNo, int paymentType) {
        // Forwards to payOrder, with orderNo used as the out_trade_no.
        payOrder(frag, orderId, orderNo, paymentType);
    }

    public static void payOrder(BZNetFrag frag, String orderId, String outTradeNo, int paymentType) {
        // Cash on delivery is checked first, so such an order never reaches the request-code
        // switch; the event is tagged with the calling fragment's simple class name and carries
        // true.
        if (Cons.PayInfo.isHuodaoPay(paymentType)) {
            EventBus.getDefault().post(BZEventMessage.create(frag.getClass().getSimpleName(), 74041, true));
            return;
        }
        int requestCode;
        // The payment type picks the request code that handlePayResult later switches on: 1 →
        // 20001, 2 → 20002, 6 → 20004. Any other type shows a toast and sends nothing.
        switch (paymentType) {
            case 1:
                requestCode = 20001;
                break;
            case 2:
                requestCode = 20002;
                break;
            case 6:
                requestCode = 20004;
                break;
            default:
                BZToast.showString("暂不支持此支付方式");
                return;
        }
        // A new BBCRequestParams already holds the common entries (RetrofitUtil iterates them), so
        // the order fields below are added on top of them.
        BBCRequestParams params = new BBCRequestParams();
        params.put("out_trade_no", outTradeNo);
        params.put("platform", "pifabbc");
        // Both lookups use the paymentType key, which by this point is 1, 2 or 6.
        params.put("pay_plat", Cons.PayInfo.payTypeNames.get(paymentType));
        params.put("pay_type", Cons.PayInfo.payClientTypes.get(paymentType));
        params.put("spbill_create_ip", "127.0.0.1");
        // The reply comes back under requestCode, and the fragment has to pass it, with the raw
        // body, to handlePayResult.
        frag.openUrl(API.buildRootUrl("order/pay"), params, requestCode);
    }

    /** Hands the channel parameters of an order/pay reply to the payment channel. */
    @SuppressWarnings("unchecked")
    public static void handlePayResult(BZNetFrag frag, String response, int requestCode, String orderId,
                                       String outTradeNo, String eventKey) {
        Map<String, Object> result = BZJson.toMap(response);
        // A request code other than these three does nothing.
        switch (requestCode) {
            case 20001:
                // For 20001 every field is read from data, and the server's appId is renamed to
                // appid; if data is absent, data.get throws.
                Map<String, Object> data = (Map<String, Object>) result.get("data");
                Map<String, Object> params = new HashMap<>();
                params.put("appid", data.get("appId"));
                params.put("partnerid", data.get("partnerid"));
                params.put("prepayid", data.get("prepayid"));
                params.put("noncestr", data.get("noncestr"));
                params.put("sign", data.get("sign"));
                params.put("timestamp", data.get("timestamp"));
                BZPay.wxPay(frag.getContext(), params, eventKey);
                break;
            case 20002:
                // For 20002 the pay string comes from result, falling back to data when result is
                // absent.
                Object payInfo = result.get("result") != null ? result.get("result") : result.get("data");
                BZPay.aliPay(frag.getActivity(), BZValue.stringValue(payInfo), eventKey);
                break;
            case 20004:
                // For 20004 the data value is opened as the URL of a web page titled 农行支付 with
                // b_web_close false, replacing the current fragment.
                frag.replaceFragment(new BZWebFrag().setArgument(
                        new String[]{"s_web_load_url", "s_flex_title", "b_web_close"},
                        new Object[]{result.get("data"), "农行支付", false}), true);
                break;
        }
    }

    public static String getOrderStatusName(int status) {
        return StatusConfig.getStatusText(status);
    }

    // ---------- customer service ----------

    /** Opens the customer-service chat as the logged-in user, or as this device when logged out. */
    public static void openService(Activity activity) {
        // An activity passed in wins; the one kept by init is only a fallback and may already be
        // gone.
        if (activity == null && mainActivity != null) {
            activity = mainActivity.get();
        }
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, HXLoginActivity.class);
        // A logged-in user is recognised by a non-empty s_user_token in the app_info preferences.
        Object token = BZPreferenceHelper.getValues("app_info", new String[]{"s_user_token"}).get("s_user_token");
        if (TextUtils.isEmpty(BZValue.stringValue(token))) {
            // When logged out, the device's ANDROID_ID is used as the chat user id.
            intent.putExtra("user_id", Settings.System.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        } else {
            Map<String, Object> user = BZPreferenceHelper.getValues("user_info", new String[]{"s_user_id"});
            Map<String, Object> base = BZPreferenceHelper.getValues("user_baseinfo", new String[]{"s_user_headimg", "s_nick_name", "s_user_tel"});
            // When logged in, the id comes from user_info and the head image, nickname and phone
            // from user_baseinfo, each converted to text.
            intent.putExtra("user_id", BZValue.stringValue(user.get("s_user_id")));
            intent.putExtra("user_head", BZValue.stringValue(base.get("s_user_headimg")));
            intent.putExtra("user_name", BZValue.stringValue(base.get("s_nick_name")));
            intent.putExtra("user_tel", BZValue.stringValue(base.get("s_user_tel")));
        }
        activity.startActivity(intent);
    }

    // ---------- device / app ----------

    /** True when no foreground process of the package is running. */
    public static boolean isBackground(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or process list counts as being in the background.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // The first process whose name equals the package decides. Only IMPORTANCE_FOREGROUND
            // counts as foreground, and when no process matches the result is background as well.
            if (info.processName.equals(packageName)) {
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    public static String getVersionName(Context context) {
        try {
            // An unknown package name gives empty text instead of an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Password strength 0..3 for the three bars: one point each for digits, letters and other
     * characters; shorter than 6 characters counts at most 1.
     */
    public static int getPwdStrength(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return 0;
        }
        int level = 0;
        if (pwd.matches(".*\\d.*")) level++;
        if (pwd.matches(".*[a-zA-Z].*")) level++;
        if (pwd.matches(".*[^a-zA-Z\\d].*")) level++;
        // For example, "abc12" scores 2 but is shorter than 6, so it gives 1; "abc123!" gives 3;
        // and "123456" gives 1.
        return pwd.length() < 6 ? Math.min(level, 1) : level;
    }
}
