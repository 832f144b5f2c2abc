/*
 * Shared constants and checks. It holds an address constant, empty nested holder classes, a login
 * check based on the stored user token, and lookup tables from pay id to pay type name and client
 * type.
 */
package com.yc.ycshop.common;

import com.quavitec.bzframeworkfoundation.BZPreferenceHelper;
import com.quavitec.bzframeworkpublic.BZUtils;

import java.util.HashMap;
import java.util.Map;

public class Cons {
    public static final Object productUrl = "https://tucao.qq.com/product/PRODUCT_ID";

    public static final class PreInfo {
    }

    public static class Goods {
    }

    public static class MessageInfo {
    }

    /**
     * Logged in means the stored app_info s_user_token is non-empty by anyEmpty, the same test
     * BBCRequestParams uses before sending the token.
     */
    public static boolean isLoggedIn() {
        Object token = BZPreferenceHelper.getValues("app_info", new String[]{"s_user_token"}).get("s_user_token");
        if (BZUtils.anyEmpty(new Object[]{token})) {
            return false;
        }
        return true;
    }

    public static class PayInfo {
        /**
         * Keys are pay ids 4, 1, 2 and 6, and any other id returns null from get. For example, id
         * 6 maps to ABC and H5, while id 1 maps to WEIXIN and APP.
         */
        public static final Map<Integer, String> payTypeNames = new HashMap<>();
        public static final Map<Integer, String> payClientTypes = new HashMap<>();

        static {
            payTypeNames.put(Integer.valueOf(4), "HUODAOPAY");
            payTypeNames.put(Integer.valueOf(1), "WEIXIN");
            payTypeNames.put(Integer.valueOf(2), "ALIPAY");
            payTypeNames.put(Integer.valueOf(6), "ABC");
            payClientTypes.put(Integer.valueOf(4), "APP");
            payClientTypes.put(Integer.valueOf(1), "APP");
            payClientTypes.put(Integer.valueOf(2), "APP");
            payClientTypes.put(Integer.valueOf(6), "H5");
        }

        /**
         * Only pay id 4 counts.
         */
        public static boolean isHuodaoPay(int payId) {
            return payId == 4;
        }
    }
}
