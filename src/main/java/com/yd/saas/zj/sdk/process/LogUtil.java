/*
 * Forwards log calls to the static methods of android.util.Log by reflection, looking the class
 * and method up again on every call. The level letter ("d", "e", "i", "v" or "w") picks the method
 * by name, and the arguments pick the two-string or the string-string-Throwable variant. Any
 * failure, including the class not being present, is printed as a stack trace and swallowed, so
 * callers never see an exception from logging.
 */
package com.yd.saas.zj.sdk.process;

import java.lang.reflect.Method;

public class LogUtil {

    public static void debug(String tag, String msg) {
        printLog("d", tag, msg);
    }

    private static void printLog(String level, String tag, String msg) {
        try {
            Class clazz = Class.forName("android.util.Log");
            Method method = clazz.getDeclaredMethod(level, String.class, String.class);
            method.invoke(null, tag, msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the three-argument variant, so a Throwable passed by error or warn is printed with
     * the message.
     */
    private static void printLog(String level, String tag, String msg, Throwable tr) {
        try {
            Class clazz = Class.forName("android.util.Log");
            Method method = clazz.getDeclaredMethod(level, String.class, String.class, Throwable.class);
            method.invoke(null, tag, msg, tr);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    public static void error(String tag, String msg, Throwable tr) {
        printLog("e", tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        printLog("e", tag, msg);
    }
    public static void info(String tag, String msg) {
        printLog("i", tag, msg);
    }

    public static void verbose(String tag, String msg) {
        printLog("v", tag, msg);
    }

    public static void warn(String tag, String msg) {
        printLog("w", tag, msg);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        printLog("w", tag, msg, tr);
    }

    public static void warn(String tag, Throwable tr) {
        // Passes a null message and lets the reflected Log.w variant decide how to print it.
        printLog("w", tag, null, tr);
    }
}
