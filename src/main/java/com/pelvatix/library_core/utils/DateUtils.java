/*
 * Each method builds a cleared Calendar in the default time zone and converts the month to
 * Calendar's 0-based count.
 */
package com.pelvatix.library_core.utils;

import java.util.Calendar;

/**
 * Day boundaries in the device's time zone, as epoch milliseconds in text. Months run 1 to 12.
 */
public class DateUtils {
    public static int getDaysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        // Without clear() the current time of day would carry into the result.
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static String getStartTimeStampOfDay(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return String.valueOf(c.getTimeInMillis());
    }

    public static String getEndTimeStampOfDay(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Day + 1 rolls past the month end through Calendar's lenient handling: for 2024, 1, 31 it
        // sets February 1, and one millisecond less is January 31 23:59:59.999.
        c.set(year, month - 1, day + 1);
        return String.valueOf(c.getTimeInMillis() - 1);
    }
}
