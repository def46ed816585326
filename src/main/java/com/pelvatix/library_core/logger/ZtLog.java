package com.pelvatix.library_core.logger;

import android.util.Log;

/**
 * The core library's logger: debug and error lines through android.util.Log.
 */
public class ZtLog {
    private static final ZtLog INSTANCE = new ZtLog();

    public static ZtLog getInstance() {
        return INSTANCE;
    }

    public void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
