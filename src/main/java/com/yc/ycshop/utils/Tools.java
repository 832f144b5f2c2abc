/*
 * Keeps the signed-in user's data in preferences and draws floating shortcut buttons over fragment
 * layouts. On login, the push alias, token and region/store fields are saved. Then checkStore asks
 * the store/checkstore endpoint for the store's check status, which sends the user to store
 * registration or to MainActivity with tab refresh events. The overlay methods add one ImageView
 * per tag to a container whose children take RelativeLayout rules. They first remove any earlier
 * view with the same tag, so calling them again replaces the button instead of adding a second
 * one.
 */
package com.yc.ycshop.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworknetwork.RequestParams;
import com.quavitec.bzframeworkpublic.BZService;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.quavitec.bzframeworkpush.jpush.BZPush;
import com.quavitec.bzframeworkui.BZFragment;
import com.quavitec.bzframeworkui.BZNetFrag;
import com.yc.ycshop.R;
import com.yc.ycshop.common.API;
import com.yc.ycshop.common.BBCRequestParams;
import com.yc.ycshop.loginAndRegister.RegisterStoreActivity;
import com.yc.ycshop.main.MainActivity;
import com.yc.ycshop.own.OwnFrag;
import com.yc.ycshop.shopping.IndexFrag;
import com.yc.ycshop.shopping.QuickBuyFrag;
import com.yc.ycshop.shopping.ShoppingCartAct;
import com.yc.ycshop.shopping.ShoppingCartFrag;
import com.yc.ycshop.utils.net.CommonNet;
import com.yc.ycshop.utils.net.RequestListener;
import com.yc.ycshop.weight.BZNiceDialog;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class Tools {

    /**
     * Writes to the user_info group, separate from the user_baseinfo group that saveUserInfo and
     * clearUserInfo manage.
     */
    public static void saveUserLogo(String pic) {
        BZPreferenceHelper.putPreference("user_info",
                new String[]{"s_user_logo"}, new Object[]{pic});
    }

    /**
     * Copies four fields from the server map into user_baseinfo; a key absent from the map passes
     * null to the preference helper.
     */
    public static void saveUserInfo(Map<String, Object> userInfo) {
        BZPreferenceHelper.putPreference("user_baseinfo", new String[]{"s_user_headimg", "s_nick_name", "s_uid", "s_user_tel"},
                new Object[]{userInfo.get("user_headimg"), userInfo.get("nick_name"), userInfo.get("uid"), userInfo.get("user_tel")});
    }

    /**
     * Overwrites exactly the four keys saveUserInfo sets with empty strings and leaves the other
     * preference groups as they are.
     */
    public static void clearUserInfo() {
        BZPreferenceHelper.putPreference("user_baseinfo", new String[]{"s_user_headimg", "s_nick_name", "s_uid", "s_user_tel"},
                new Object[]{"", "", "", ""});
    }


    public static String getCartNum() {
        // The cast expects s_cart_num to have been stored as a String; addCartBadgeByCache turns
        // it into a number with BZValue.asInt.
        Map<String, Object> preferences = BZPreferenceHelper.getPreference("user_info", new String[]{"s_cart_num"});
        return (String) preferences.get("s_cart_num");
    }

    public static void callServicePhone(Context context) {
        String phone = getServicePhone();
        BZService.dialPhone(context, phone);
    }

    /**
     * Both the dial action and the dialog in checkStore take the number from service_phone in
     * app_info.
     */
    public static String getServicePhone() {
        Map<String, Object> preferences = BZPreferenceHelper.getPreference("app_info", new String[]{"service_phone"});
        String phone = BZValue.asString(preferences.get("service_phone"));
        return phone;
    }

    /**
     * The alias, token and user_info fields are all written first; checkStore runs as the last
     * step.
     */
    public static void saveLoginInfo(BZNetFrag bzNetFrag, Map<String, Object> data) {
        BZPush.setAlias(0, BZValue.asString(data.get("id")));
        BZPreferenceHelper.putPreference("app_info", new String[]{"s_user_token"},
                new Object[]{data.get("token")});
        // The user id written here as s_user_id is the same id used as the push alias above.
        BZPreferenceHelper.putPreference("user_info",
                new String[]{"s_province_id", "s_city_id", "s_district_id",
                        "s_province_id_info", "s_city_id_info", "s_district_id_info",
                        "s_store_id", "s_user_id"},
                new Object[]{data.get("province_id"), data.get("city_id"), data.get("district_id"),
                        data.get("province_id_info"), data.get("city_id_info"), data.get("district_id_info"),
                        data.get("store_id"), data.get("id")});

        checkStore(bzNetFrag);
    }

    private static void checkStore(final BZNetFrag bzNetFrag) {
        BBCRequestParams params = new BBCRequestParams();
        params.put("no_need_check_mendian", "1");
        CommonNet.request(bzNetFrag, new RequestListener() {
            @Override
            public void onSuccess(String result, int tag, RequestParams params, Object... obj) {
                // The status is stored as i_checkstatus on every success. 2 opens
                // RegisterStoreActivity, 1 goes to the main screen with tab refresh, and any other
                // value only updates the stored status.
                int check_status = BZValue.asInt(BZJson.toMap(result).get("check_status"));
                BZPreferenceHelper.putPreference("app_info", new String[]{"i_checkstatus"}, new Object[]{check_status});
                if (check_status==2) {
                    bzNetFrag.startActivity(RegisterStoreActivity.class, false);
                } else if (check_status==1) {//审核ok 刷新主页tab
                    goMainAndRefreshTabs(bzNetFrag);
                }
            }

            @Override
            public void onFailure(String result, int tag, Object... obj) {
                // An empty failure body is ignored. Only a JSON body with code 400 clears the
                // saved token and shows a dialog built from the server's msg and prompt plus the
                // service phone.
                if (!TextUtils.isEmpty(result)) {
                    HashMap<String, Object> data = (HashMap<String, Object>) BZJson.toMap(result);
                    int code = BZValue.asInt(data.get("code"));
                    if (code == 400) {
                        // This is the same s_user_token that UserUtil.isLoggedIn checks.
                        BZPreferenceHelper.putPreference("app_info", new String[]{"s_user_token"},
                                new Object[]{""});
                        final BZNiceDialog dialog = BZNiceDialog.newInstance(BZValue.asString(data.get("msg")), BZValue.asString(data.get("prompt")), Tools.getServicePhone());
                        dialog.setListener(new BZNiceDialog.OnClickListener() {

                            @Override
                            public void onSubmit() {
                                // Submit only closes the dialog; onCancel has an empty body, so
                                // cancelling does nothing extra here.
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        dialog.show(bzNetFrag.getSupportFragmentManager(), "dialog");
                    }
                }
            }
        }, API.url("store/checkstore"), 0, params, 99, true, false);
    }

    public static void goMainAndRefreshTabs(BZNetFrag bzNetFrag) {
        // MainActivity is started before the events are posted. Each event is addressed by a
        // fragment's simple class name, so renaming one of those four classes changes the key that
        // is sent.
        bzNetFrag.startActivity(MainActivity.class, true);
        EventBus.getDefault().post(BZEventMessage.create(OwnFrag.class.getSimpleName(), 74040));
        EventBus.getDefault().post(BZEventMessage.create(IndexFrag.class.getSimpleName(), 74041));
        EventBus.getDefault().post(BZEventMessage.create(QuickBuyFrag.class.getSimpleName(), 74041));
        EventBus.getDefault().post(BZEventMessage.create(ShoppingCartFrag.class.getSimpleName(), 74040));
    }

    /**
     * 根据缓存中的数据来判断购物车badge是否点亮
     */
    public static void addCartBadgeByCache(final BZFragment fragment, ViewGroup containerLayout) {
        // Keeps one badge per container. An earlier view tagged cart_num_bottom, whether added
        // here or by addCartBadgeWithCount, is removed before the new one is added.
        View oldTab = containerLayout.findViewWithTag("cart_num_bottom");
        if (oldTab != null) containerLayout.removeView((ImageView) oldTab);
        final ImageView tabTextView = new ImageView(fragment.getContext());
        tabTextView.setTag("cart_num_bottom");
        // The 88 size and the margins are raw values that AutoUtils.auto processes afterwards. The
        // parent must apply RelativeLayout rules for the badge to sit in the bottom-right corner.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(88, 88);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lp.setMargins(0, 0, 28, 167);
        tabTextView.setLayoutParams(lp);
        // The cached count picks the icon: s_cart_num "3" becomes 3 and shows ic_cart_num_h, while
        // "0" shows the plain ic_cart_num.
        if (BZValue.asInt(getCartNum()) > 0) {
            tabTextView.setImageResource(R.drawable.ic_cart_num_h);
        } else {
            tabTextView.setImageResource(R.drawable.ic_cart_num);
        }
        tabTextView.setScaleType(ImageView.ScaleType.FIT_XY);
        AutoUtils.auto(tabTextView);
        containerLayout.addView(tabTextView);
        //跳转到购物车页面
        tabTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fragment.startActivity(ShoppingCartAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "needback"},
                        new Object[]{"key_ultimate_frag_jump", ShoppingCartFrag.class, true}, false);
            }
        });
    }

    /**
     * 添加显示回到顶部的图标
     */
    public static void addBackToTopButton(final BZFragment fragment, ViewGroup containerLayout, View.OnClickListener onClickListener) {
        // Uses the recycler_to_top tag that setBackToTopVisibility looks up later. The 60 bottom
        // margin puts it closer to the bottom edge than the cart badges at 117 or 167.
        View oldTab = containerLayout.findViewWithTag("recycler_to_top");
        if (oldTab != null) containerLayout.removeView((ImageView) oldTab);
        final ImageView tabTextView = new ImageView(fragment.getContext());
        tabTextView.setTag("recycler_to_top");
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(88, 88);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lp.setMargins(0, 0, 28, 60);
        tabTextView.setLayoutParams(lp);
        tabTextView.setImageResource(R.drawable.ic_back_top);
        tabTextView.setScaleType(ImageView.ScaleType.FIT_XY);
        AutoUtils.auto(tabTextView);
        containerLayout.addView(tabTextView);
        // The button's click behaviour comes entirely from the caller's listener.
        tabTextView.setOnClickListener(onClickListener);
    }

    /**
     * 设置回到顶部图标的显影状态
     */
    public static void setBackToTopVisibility(ViewGroup containerLayout, int visibility) {
        // Does nothing when addBackToTopButton has not yet added a button to this container.
        View backTop = containerLayout.findViewWithTag("recycler_to_top");
        if (backTop != null) {
            backTop.setVisibility(visibility);
        }
    }

    /**
     * 购物点图标的绘制
     */
    public static void addCartBadgeWithCount(final BZFragment fragment, ViewGroup containerLayout, int cartNum) {
        // Same badge as addCartBadgeByCache, but driven by the cartNum argument instead of the
        // cached s_cart_num, and placed with a 117 bottom margin instead of 167.
        View oldTab = containerLayout.findViewWithTag("cart_num_bottom");
        if (oldTab != null) containerLayout.removeView((ImageView) oldTab);
        final ImageView tabTextView = new ImageView(fragment.getContext());
        tabTextView.setTag("cart_num_bottom");
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(88, 88);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lp.setMargins(0, 0, 28, 117);
        tabTextView.setLayoutParams(lp);
        // Any positive count, for example 1, shows ic_cart_num_h; 0 or a negative count shows
        // ic_cart_num.
        if (cartNum > 0) {
            tabTextView.setImageResource(R.drawable.ic_cart_num_h);
        } else {
            tabTextView.setImageResource(R.drawable.ic_cart_num);
        }
        tabTextView.setScaleType(ImageView.ScaleType.FIT_XY);
        AutoUtils.auto(tabTextView);
        containerLayout.addView(tabTextView);
        //跳转到购物车页面
        tabTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fragment.startActivity(ShoppingCartAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class", "needback"},
                        new Object[]{"key_ultimate_frag_jump", ShoppingCartFrag.class, true}, false);
            }
        });
    }
}
