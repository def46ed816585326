package com.yd.saas.zj.adx.log;

import android.util.Log;

/** Stand-in: the downloader's log. */
public class DownloadLog {
    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
