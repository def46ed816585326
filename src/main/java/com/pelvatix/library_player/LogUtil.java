/*
 * Sends debug and error messages to Logcat under one tag, so filtering by "NiceVideoPlayer" shows
 * them all.
 */
package com.pelvatix.library_player;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "NiceVideoPlayer";

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logError(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
