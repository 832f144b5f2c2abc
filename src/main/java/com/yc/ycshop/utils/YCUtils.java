/*
 * Turns an item map into a navigation step: join_id picks the target, and the nested join_type map
 * supplies id, name and url. The fragment and activity versions share the same parsing and the
 * same six cases. The fragment one opens OwnAct, or pushes HelpCenterFrag for case 4. The activity
 * one opens ShoppingAct for every case and names the target fragment class in the extras. A
 * join_id outside 1 to 6 matches no case and nothing happens.
 */
package com.yc.ycshop.utils;

import android.text.TextUtils;

import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkui.BZActivity;
import com.quavitec.bzframeworkui.BZFragment;
import com.yc.ycshop.mvp.coupon.center.CouponCenterFrag;
import com.yc.ycshop.own.OwnAct;
import com.yc.ycshop.own.help.HelpCenterFrag;
import com.yc.ycshop.shop.ShopIndexFrag;
import com.yc.ycshop.shopping.GoodsFrag;
import com.yc.ycshop.shopping.QuickBuyGoodsListFrag;
import com.yc.ycshop.shopping.ShoppingAct;
import com.yc.ycshop.weight.XWebViewFrag;

import java.util.Map;

/**
 * 根据 join_id 跳转到对应页面的工具方法
 */
public class YCUtils {
    /**
     * 根据join_id 跳转
     */
    public static final void jumpByJoinTypeFromFragment(BZFragment fragment,
                                                        Map<String, Object> item) {
        int join_id = BZValue.asInt(item.get("join_id"));
        // These empty defaults remain when join_type is empty, and cases 2, 3 and 6 then pass the
        // empty strings on.
        String id = "";
        String name = "";
        String url = "";
        // join_type must be present, because toString is called on it before the emptiness check.
        // When it is non-empty it must be a map for the cast to succeed.
        if (!TextUtils.isEmpty(item.get("join_type").toString())) {
            Map<String, Object> join_type = (Map<String, Object>) item.get("join_type");
            id = BZValue.asString(join_type.get("id"));
            name = BZValue.asString(join_type.get("name"));
            url = BZValue.asString(join_type.get("url"));
        }
        switch (join_id) {
            case 1:
                // The trimming runs only when both are non-empty. For example, id "12,34" and name
                // "Snacks,Drinks" become "34" and "Drinks"; a value without commas stays as it is.
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
                    //如果id和name是以逗号分割的，说明有xx,xx，那么取最后一个
                    id = id.split(",")[id.split(",").length - 1];
                    name = name.split(",")[name.split(",").length - 1];
                }
                fragment.startActivity(OwnAct.class,
                        new String[]{"what_ultimate_key",
                                "ultimate_jump_class",
                                "s_category_id", "s_params"},
                        new Object[]{"key_ultimate_frag_jump",
                                QuickBuyGoodsListFrag.class,
                                id, name}, false);
                break;
            case 2:
                fragment.startActivity(OwnAct.class,
                        new String[]{"what_ultimate_key",
                                "ultimate_jump_class", "s_goods_id"},
                        new Object[]{"key_ultimate_frag_jump",
                                GoodsFrag.class, id}, false);

                break;
            case 3:
                fragment.startActivity(OwnAct.class,
                        new String[]{"what_ultimate_key",
                                "ultimate_jump_class",
                                "s_shop_id"},
                        new Object[]{"key_ultimate_frag_jump",
                                ShopIndexFrag.class, id}, false);
                break;
            case 4:
                // Uses the item's own ad_name and link_url, not join_type fields, as the page
                // title and content. The fragment is pushed with request code 1 instead of an
                // activity being opened.
                fragment.startFragmentForResult(new HelpCenterFrag().setArgument(new
                                String[]{"s_title", "s_content"},
                        new Object[]{item.get("ad_name"), item.get("link_url")}), 1);
                break;
            case 5:
                fragment.startActivity(OwnAct.class, new String[]{"what_ultimate_key", "ultimate_jump_class"},
                        new Object[]{"key_ultimate_frag_jump", CouponCenterFrag.class}, false);
                break;
            case 6:
                // The area token comes from BZPreferenceHelper and the user token from the
                // fragment's getPreference. With url "p?a=1", token "T" and area token "A", the
                // result is "p?a=1&token=T&AreaToken=A". Because the appended text starts with &,
                // the url needs its own ? part; an empty url yields a string beginning "&token=".
                String token = BZValue.asString(BZPreferenceHelper.getPreference("app_info", new String[]{"s_user_areatoken"}).
                        get("s_user_areatoken"));
                String loadUrl = url + "&token=" + (String) fragment.getPreference("app_info", new String[]{"s_user_token"}).get("s_user_token") +
                        "&AreaToken=" + token;
                fragment.startActivity(OwnAct.class,
                        new String[]{"what_ultimate_key",
                                "ultimate_jump_class", "s_web_load_url", "s_web_title"},
                        new Object[]{"key_ultimate_frag_jump",
                                XWebViewFrag.class, loadUrl, name}, false);

                break;
        }
    }

    /**
     * 根据 在activity里面的跳转方便
     */
    public static final void jumpByJoinTypeFromActivity(BZActivity fragment,
                                                        Map<String, Object> item) {
        // Parses join_id and join_type exactly as jumpByJoinTypeFromFragment does; only the launch
        // calls differ.
        int join_id = BZValue.asInt(item.get("join_id"));
        String id = "";
        String name = "";
        String url = "";
        if (!TextUtils.isEmpty(item.get("join_type").toString())) {
            Map<String, Object> join_type = (Map<String, Object>) item.get("join_type");
            id = BZValue.asString(join_type.get("id"));
            name = BZValue.asString(join_type.get("name"));
            url = BZValue.asString(join_type.get("url"));
        }
        switch (join_id) {
            case 1:
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
                    //如果id和name是以逗号分割的，说明有xx,xx，那么取最后一个
                    id = id.split(",")[id.split(",").length - 1];
                    name = name.split(",")[name.split(",").length - 1];
                }
                fragment.startActivityWithExtras(ShoppingAct.class,
                        new String[]{"what_ultimate_key",
                                "ultimate_jump_class",
                                "s_category_id", "s_params"},
                        new Object[]{"key_ultimate_frag_jump",
                                QuickBuyGoodsListFrag.class,
                                id, name}, false);
                break;
            case 2:
                fragment.startActivityWithExtras(ShoppingAct.class,
                        new String[]{"what_ultimate_key",
                                "ultimate_jump_class", "s_goods_id"},
                        new Object[]{"key_ultimate_frag_jump",
                                GoodsFrag.class, id}, false);

                break;
            case 3:
                fragment.startActivityWithExtras(ShoppingAct.class,
                        new String[]{"what_ultimate_key",
                                "ultimate_jump_class",
                                "s_shop_id"},
                        new Object[]{"key_ultimate_frag_jump",
                                ShopIndexFrag.class, id}, false);
                break;
            case 4:
                // Unlike the fragment version, case 4 here opens HelpCenterFrag inside ShoppingAct
                // with s_title and s_content as extras and expects no result.
                fragment.startActivityWithExtras(ShoppingAct.class,
                        new String[]{"what_ultimate_key",
                                "ultimate_jump_class", "s_title", "s_content"},
                        new Object[]{"key_ultimate_frag_jump",
                                HelpCenterFrag.class,
                                item.get("ad_name"), item.get("link_url")}, false);
                break;
            case 5:
                fragment.startActivityWithExtras(ShoppingAct.class,
                        new String[]{"what_ultimate_key",
                                "ultimate_jump_class"},
                        new Object[]{"key_ultimate_frag_jump",
                                CouponCenterFrag.class}, false);
                break;
            case 6:
                String token = BZValue.asString(BZPreferenceHelper.getPreference("app_info", new String[]{"s_user_areatoken"}).
                        get("s_user_areatoken"));
                // The user token is read through the activity's getPreferences, and the address is
                // built the same way as in the fragment version.
                String loadUrl = url + "&token=" + (String) fragment.getPreferences("app_info", new String[]{"s_user_token"}).get("s_user_token") +
                        "&AreaToken=" + token;
                fragment.startActivityWithExtras(ShoppingAct.class,
                        new String[]{"what_ultimate_key",
                                "ultimate_jump_class", "s_web_load_url", "s_web_title"},
                        new Object[]{"key_ultimate_frag_jump",
                                XWebViewFrag.class, loadUrl, name}, false);
                break;
        }
    }
}
