/*
 * Reports whether a user is logged in by checking, through BZUtils.anyEmpty, the s_user_token that
 * Tools.saveLoginInfo writes and checkStore clears.
 */
package com.yc.ycshop.utils;

import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.quavitec.bzframeworkpublic.BZUtils;

import java.util.Map;

public class UserUtil {
    public static final boolean isLoggedIn(){
        Map<String, Object> hashMap = BZPreferenceHelper.getPreference("app_info", new String[]{"s_user_token"});
        Object token = hashMap.get("s_user_token");
        if (BZUtils.anyEmpty(new Object[]{token})) {
            return false;
        }
        return true;
    }
}
