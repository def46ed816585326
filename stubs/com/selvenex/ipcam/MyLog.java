package com.selvenex.ipcam;

import android.util.Log;

/**
 * Stand-in for the device media SDK's logger (no native library here): writes to Android's log.
 */
public class MyLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
