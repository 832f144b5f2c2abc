package com.yc.ycshop.common;

import android.text.TextUtils;

/**
 * Small input checks shared by the forms.
 */
public class Common {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("^1\\d{10}$");
    }
}
