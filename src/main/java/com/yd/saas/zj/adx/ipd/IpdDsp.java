/*
 * Holds the process-wide ad SDK state in a lazily created singleton: app id, context,
 * recommendation flags, debug and HTTPS settings, and the load manager. init copies a DspConfig
 * into these fields, sets up the host, app-info and activity-tracking modules, and then reports to
 * config.initCallback. Once init has succeeded, later init calls only refresh the recommendation
 * flags, custom controller and oaid. The getters read the fields directly, so before a successful
 * init they return defaults or null. getAdManager builds an IpdLoadManager on first use.
 */
package com.yd.saas.zj.adx.ipd;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.yd.saas.zj.adx.DspConfig;
import com.yd.saas.zj.adx.api.DspLoadManager;
import com.yd.saas.zj.adx.api.IDsp;
import com.yd.saas.zj.adx.host.HostManager;
import com.yd.saas.zj.adx.model.AdCache;
import com.yd.saas.zj.adx.util.ActivityTracker;
import com.yd.saas.zj.adx.util.AppInfo;
import com.yd.saas.zj.adx.util.Logger;

public class IpdDsp implements IDsp {
    public static final String TAG = "IPDDsp";

    public boolean debugMode;
    public volatile boolean mIsSdkInit = false;
    public volatile boolean personalRecommend = true;
    public boolean programmaticRecommend = true;
    public String appId;
    public String wxOpenId;
    public Context context;
    public boolean httpsOnly;
    public DspLoadManager adManager;

    public IpdDsp() {
    }

    /**
     * The holder idiom creates INSTANCE when this nested class is first initialized, and the JVM
     * runs that class initialization only once.
     */
    public static class InstanceHolder {
        public static final IpdDsp INSTANCE = new IpdDsp();

        public static IpdDsp getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    public static IpdDsp getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public DspLoadManager getAdManager() {
        // The manager is built on the first call and reused after that.
        if (adManager == null) {
            adManager = new IpdLoadManager();
        }
        return adManager;
    }

    @Override
    public boolean isDebug() {
        return debugMode;
    }

    @Override
    public Context getContext() {
        if (this.context == null) {
            // Logs a stack trace to show which caller asked before init, but still returns the
            // null context.
            Logger.e(TAG, "getContext is null, mIsSdkInit:" + this.mIsSdkInit, new RuntimeException().fillInStackTrace());
        }
        return this.context;
    }

    @Override
    public String getAppId() {
        // Returns an empty string instead of null when no app id has been stored, and logs the
        // init flag.
        if (TextUtils.isEmpty(appId)) {
            Logger.e(TAG, "dsp is not init mAppId is empty:" + this.mIsSdkInit);
            return "";
        }
        return appId;
    }

    @Override
    public boolean getProgrammaticRecommend() {
        return this.programmaticRecommend;
    }

    @Override
    public void setProgrammaticRecommend(boolean canUserPA) {
        programmaticRecommend = canUserPA;
    }

    @Override
    public String getWxOpenId() {
        return this.wxOpenId;
    }

    @Override
    public boolean isHttpsOnly() {
        return this.httpsOnly;
    }

    @Override
    public boolean getPersonalRecommend() {
        return this.personalRecommend;
    }

    @Override
    public void setPersonalRecommend(boolean canUsePersonalRecommend) {
        personalRecommend = canUsePersonalRecommend;
    }

    public final void onSdkInitialized() {
    }

    @Override
    public synchronized void init(Context context, DspConfig config) {
        // After init has succeeded, only the recommendation flags, custom controller and oaid are
        // refreshed, and success is reported again. A null config returns with no callback, and
        // appId, context and hosts stay as they were.
        if (mIsSdkInit) {
            if (config != null) {
                this.personalRecommend = config.personalRecommend;
                this.programmaticRecommend = config.programmaticRecommend;
                AppInfo.getInstance().updateCustomController(config.customController);
                if (config.oaid != null) {
                    AppInfo.getInstance().setOaid(config.oaid);
                }
                notifyInitSuccess(config);
            }
            return;
        }
        try {
            // A missing context, config or app id reports failure through the callback without
            // setting mIsSdkInit, so a later init call can try again.
            if (context == null || config == null || TextUtils.isEmpty(config.appId)) {
                Logger.e(TAG, "Dsp init error, please check context and config item");
                notifyInitFail(config, AdCache.invalidConfig());
                return;
            }

            Logger.d(TAG, "IPDDsp init appId = " + config.appId);
            // Storing the application context keeps this long-lived singleton from referencing a
            // short-lived Activity.
            this.context = context.getApplicationContext();
            this.debugMode = config.isDebug;
            this.appId = config.appId;
            this.personalRecommend = config.personalRecommend;
            this.programmaticRecommend = config.programmaticRecommend;
            this.httpsOnly = config.httpsOnly;
            this.wxOpenId = config.wxOpenId;

            initModules(this.context, config);
            notifyInitSuccess(config);
            // The flag is set only after the modules and the success callback have run. If
            // initModules throws, the catch reports failure and the flag stays false.
            this.mIsSdkInit = true;
            onSdkInitialized();
        } catch (Throwable e) {
            Logger.e(TAG, "Dsp init error", e);
            notifyInitFail(config, AdCache.initError(Log.getStackTraceString(e)));
        }
    }

    /**
     * Swallows exceptions thrown by the callback, then clears config.initCallback so the same
     * config cannot report success twice.
     */
    public static void notifyInitSuccess(DspConfig config) {
        try {
            if (config != null && config.initCallback != null) {
                config.initCallback.onSuccess();
            }
        } catch (Throwable throwable) {

        }
        if (config != null) {
            config.initCallback = null;
        }
    }

    /**
     * Also swallows callback exceptions, but unlike notifyInitSuccess it leaves
     * config.initCallback set.
     */
    public static void notifyInitFail(DspConfig config, AdCache error) {
        try {
            if (config != null && config.initCallback != null) {
                config.initCallback.onFail(error.code, error.message);
            }
        } catch (Throwable throwable) {

        }
    }

    /**
     * Hosts and the custom controller are applied before the activity tracker starts. The oaid is
     * overwritten only when the config supplies one.
     */
    public final void initModules(Context context, DspConfig config) {
        HostManager.getInstance().setHosts(config.hosts);
        AppInfo.getInstance().setCustomController(config.customController);
        if (config.oaid != null) {
            AppInfo.getInstance().setOaid(config.oaid);
        }
        ActivityTracker.getInstance().init(context);
    }
}
