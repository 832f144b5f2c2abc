package com.yc.ycshop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpublic.log.BZLogger;
import com.yc.ycshop.mvp.FlutterSpringboardActivity;
import com.yc.ycshop.mvp.IStartActivity;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.own.logistics.LogisticsFrag;
import com.yc.ycshop.shop.ShopIndexFrag;
import com.yc.ycshop.shopping.GoodsFrag;
import com.yc.ycshop.shopping.ShoppingAct;
import com.yc.ycshop.shopping.ShoppingCartFrag;
import com.yc.ycshop.utils.AppUtils;

import java.util.HashMap;

public class PageRouter {
    public static boolean openPage(Context context, String url) {
        return openPage(context, url, 0, null);
    }

    public static boolean openPage(Context context, String url, HashMap<String, Object> params) {
        return openPage(context, url, 0, params);
    }

    public static boolean openPage(Context context, String url, int requestCode, HashMap<String, Object> params) {
        // Every URL is logged at error level under the "flutter" tag before it is parsed.
        Log.e("flutter", url);
        boolean success = true;
        // The URI is parsed from the raw URL. Query values are therefore read from the encoded
        // form, and getQueryParameter decodes them itself.
        Uri uri = Uri.parse(url);
        try {
            if (url.startsWith("yc://n_pay")) {
                // The context has to be the springboard activity. Any other context throws
                // ClassCastException, which the catch below turns into false.
                FlutterSpringboardActivity t_Start = (FlutterSpringboardActivity) context;
                url = Uri.decode(url);
                String dataSub = url.substring(url.indexOf("data=") + "data=".length(), url.length());
                t_Start.pay(BZValue.toInt(uri.getQueryParameter("paymentType")), dataSub);
            } else if (url.startsWith("yc://f_orderPage")) {
                Intent t_Intent = new Intent(context, FlutterSpringboardActivity.class);
                t_Intent.putExtra("PARAMS", params);
                context.startActivity(t_Intent);
            } else if (url.startsWith("yc://f_flashPage")) {
                Intent t_Intent = new Intent(context, FlutterSpringboardActivity.class);
                t_Intent.putExtra("PATH", uri.getHost());
                t_Intent.putExtra("PARAMS", params);
                context.startActivity(t_Intent);
            } else if (url.startsWith("yc://f_orderDetailPage")) {
                Intent t_Intent = new Intent(context, FlutterSpringboardActivity.class);
                t_Intent.putExtra("PATH", uri.getHost());
                t_Intent.putExtra("PARAMS", params);
                context.startActivity(t_Intent);
            } else if (url.startsWith("yc://shopPage")) {
                // The context must implement IStartActivity. The key and value arrays are written
                // in matching order, and here the third key carries the shop id.
                String id = uri.getQueryParameter("shopId");
                ((IStartActivity) context).startActivity2(ShoppingAct.class
                        , new String[]{"what_ultimate_key", "ultimate_jump_class", "s_shop_id"}
                        , new Object[]{"key_ultimate_frag_jump", ShopIndexFrag.class, id}
                        , false);
            } else if (url.startsWith("yc://goodsPage")) {
                String id = uri.getQueryParameter("goodsId");
                ((IStartActivity) context).startActivity2(ShoppingAct.class
                        , new String[]{"what_ultimate_key", "ultimate_jump_class", "s_goods_id"}
                        , new Object[]{"key_ultimate_frag_jump", GoodsFrag.class, id}
                        , false);
            } else if (url.startsWith("yc://shoppingCart")) {
                ((IStartActivity) context).startActivity2(ShoppingAct.class
                        , new String[]{"what_ultimate_key", "ultimate_jump_class", "needback"}
                        , new Object[]{"key_ultimate_frag_jump", ShoppingCartFrag.class,true}
                        , false);
            } else if (url.startsWith("yc://f_orderPage")) {
                Intent t_Intent = new Intent(context, FlutterSpringboardActivity.class);
                t_Intent.putExtra("PATH", uri.getHost());
                context.startActivity(t_Intent);
            }  else if (url.startsWith("yc://service")) {
                // The context must be an Activity, or the cast fails and the result is false.
                AppUtils.openService((Activity)context);
            }else if (url.startsWith("yc://logistics")) {
                String id = uri.getQueryParameter("orderId");
                String orderNo = uri.getQueryParameter("orderNo");
                ((IStartActivity) context).startActivity2(OwnAct.class
                        , new String[]{"what_ultimate_key", "ultimate_jump_class", "s_order_id","s_order_no"}
                        , new Object[]{"key_ultimate_frag_jump", LogisticsFrag.class, id,orderNo}
                        , false);
            }else if (url.startsWith("yc://f_orderInfo")) {
                String orderNo = uri.getQueryParameter("orderNo");
                // Builds a new map that holds only orderNo, taken from the URL, and sends it in
                // place of the caller's params.
                HashMap<String, Object> t_Map = new HashMap<>();
                t_Map.put("orderNo", orderNo);
                Intent t_Intent = new Intent(context, FlutterSpringboardActivity.class);
                t_Intent.putExtra("PATH", uri.getHost());
                t_Intent.putExtra("PARAMS", t_Map);
                context.startActivity(t_Intent);
            } else {
                // No prefix matched, so the caller gets false.
                success = false;
            }
        } catch (Throwable throwable) {
            // Logs the failure only in debug builds and reports false. Catching Throwable also
            // covers cast errors caused by a context of the wrong type.
            BZLogger.logIfDebug("flutter", "跳转失败：" + throwable.getMessage());
            success = false;
        }

        return success;
    }
}
