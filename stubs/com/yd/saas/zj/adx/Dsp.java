package com.yd.saas.zj.adx;

import android.content.Context;
import android.text.TextUtils;

import com.yd.saas.zj.adx.api.DspLoadManager;
import com.yd.saas.zj.adx.api.IDsp;

/** Stand-in: static entry to the in-house DSP; the IDsp implementation (IpdDsp) is found by name, as the SDK finds its adapters. */
public class Dsp {
    public static final String SDK_VERSION = "2.5.90.0";
    private static volatile boolean initialized;
    private static IDsp dsp;

    private static synchronized IDsp dsp() {
        if (dsp == null) {
            try {
                dsp = (IDsp) Class.forName("com.yd.saas.zj.adx.ipd.IpdDsp").getMethod("getInstance").invoke(null);
            } catch (Throwable ignored) {
            }
        }
        return dsp;
    }

    public static void init(Context context, DspConfig config) {
        IDsp d = dsp();
        if (d == null) return;
        d.init(context, config);
        initialized = context != null && config != null && !TextUtils.isEmpty(config.appId);
    }

    /** The load manager once the DSP is initialised, else null. */
    public static DspLoadManager getLoadManager() {
        IDsp d = dsp();
        return initialized && d != null ? d.getAdManager() : null;
    }

    public static Context getContext() {
        IDsp d = dsp();
        return initialized && d != null ? d.getContext() : null;
    }

    public static String getAppId() {
        IDsp d = dsp();
        return initialized && d != null ? d.getAppId() : "";
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    public static boolean isDebugLogEnable() {
        IDsp d = dsp();
        return d != null && d.isDebug();
    }
}
