package com.yd.saas.config.utils;

import android.util.Log;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): debug logging. */
public class LogcatUtil {
    public static boolean isDebug;

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, msg);
    }

    public static void debug(Throwable e) {
        if (isDebug) Log.d("YdSDK", Log.getStackTraceString(e));
    }
}
