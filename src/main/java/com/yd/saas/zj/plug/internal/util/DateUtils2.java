/*
 * Formats the current moment as year-month-day in the device's default time zone, with a new
 * formatter on each call.
 */
package com.yd.saas.zj.plug.internal.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {
    /**
     * 获取当前系统日期，格式为“yyyy-MM-dd”
     *
     * @return 当前系统日期字符串
     */
    public static String getTodayDate() {
        Date today = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(today);
    }
}
