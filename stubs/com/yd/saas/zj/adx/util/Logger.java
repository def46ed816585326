package com.yd.saas.zj.adx.util;

import android.util.Log;

import com.yd.saas.zj.adx.Dsp;

/** Stand-in: the DSP's log, through android.util.Log (debug lines only in debug mode). */
public class Logger {
    public static void d(String tag, String msg) { if (Dsp.isDebugLogEnable()) Log.d(tag, msg); }
    public static void debug(String tag, String msg) { d(tag, msg); }
    public static void log(String tag, String msg) { d(tag, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
    public static void e(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }
    public static void error(String tag, String msg) { Log.e(tag, msg); }
    public static void error(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }
    public static void error(String tag, Throwable t) { Log.e(tag, "", t); }
    public static void warn(String tag, String msg) { Log.w(tag, msg); }
    public static void warn(String tag, String msg, Throwable t) { Log.w(tag, msg, t); }
}
