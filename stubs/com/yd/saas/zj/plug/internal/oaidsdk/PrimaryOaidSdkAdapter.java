package com.yd.saas.zj.plug.internal.oaidsdk;

import android.content.Context;

import com.yd.saas.zj.plug.internal.oaid.OaidHelper;

/** Stand-in: an OAID SDK adapter. No OAID SDK is present, so it reports unsupported. */
public class PrimaryOaidSdkAdapter {
    public static volatile boolean loading;

    public static boolean isSupported() {
        return false;
    }

    public static void start(Context context, OaidHelper.OaidCallback callback) {
    }
}
