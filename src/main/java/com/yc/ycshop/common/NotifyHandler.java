package com.yc.ycshop.common;

import com.quavitec.bzframeworkfoundation.BZValue;

import q.rorbin.badgeview.Badge;

public class NotifyHandler {
    /**
     * Counts of zero or less set the number to 0. Counts above 99 show "99+", so 120 shows "99+"
     * and 5 shows "5".
     */
    public static void setBadgeCount(Badge badge, Object count) {
        int num = BZValue.toInt(count);
        if (num <= 0) {
            badge.setBadgeNumber(0);
        } else {
            String num_str = num > 99 ? "99+" : BZValue.toStringValue(num);
            badge.setBadgeText(num_str);
        }
    }
}
