/*
 * Formats millisecond timestamps as yyyy-MM-dd text with a shared SimpleDateFormat, returning an
 * empty string for zero or negative input.
 */
package com.yc.ycshop.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class UtilsDate {
    /**
     * Each formatter is created once with the default locale and time zone; formatDate uses
     * dateFormat.
     */
    private static final SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    private static final SimpleDateFormat yearMonthChineseFormat = new SimpleDateFormat("yyyy年MM月");
    private static final SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyy-MM");
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat dateChineseFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat dateTimeChineseFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
    private static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM.dd");
    private static final SimpleDateFormat weekdayFormat = new SimpleDateFormat("E");
    private static final SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
    private static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * A Date at Long.MAX_VALUE milliseconds, the latest instant a Date can hold.
     */
    public static  Date maxDate = new Date(Long.MAX_VALUE) ;
    /**
     * 格式化为年月日(yyyy-MM-dd)的日期字符串，时间戳不大于0时返回空串
     *
     * @param timestamp 时间戳
     */

    public static String formatDate(long timestamp) {
        String result = "";
        if(timestamp<=0){
            return result;
        }
        // A positive timestamp is formatted in the device's default time zone, so the same value
        // can give different days on different devices.
        Date nowDate = new Date(timestamp);
        result = dateFormat.format(nowDate);

        return result;
    }

}
