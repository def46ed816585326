package com.pelvatix.library_core;

import android.content.Context;

import com.pelvatix.library_core.platform.PlatformManager;

import org.litepal.LitePal;

/**
 * Entry of the core library. init gives it the application context; changeHost points the
 * platform calls at a server. The secret keys sign device, cloud and alarm requests.
 */
public class ZtAppSdk {
    public static String transDataSecretKey = "";
    public static String cloudSecretKey = "";
    public static String alarmSecretKey = "";

    private static final ZtAppSdk INSTANCE = new ZtAppSdk();
    private Context context;

    public static ZtAppSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        LitePal.initialize(this.context);
    }

    public Context getContext() {
        return context;
    }

    public void changeHost(String baseUrl) {
        PlatformManager.setBaseUrl(baseUrl);
    }
}
