/*
 * Holds the SDK's singleton state: the application context, appId, user, channel, the saved
 * SdkConfig and the started/starting flags. initConfig stores the config in memory and on file;
 * startAsync later reloads it from file, sets starting and calls initAsync, which starts services,
 * requests remote config and keeps a completion callback. markStarted, reached through
 * onInitDispatched, sets started, notifies the start listener and that callback, calls ZjSdk.ready
 * by reflection and may push a report. notifyStartFailed notifies the same parties with failure,
 * drops the config and resets the started state. The two personalization setters write to
 * ConfigStore and tell AdConfigManager only when the value changes.
 */
package com.yd.saas.zj.plug.internal.core;

import android.content.Context;
import android.util.Log;

import com.yd.saas.zj.ZjSdk;
import com.yd.saas.zj.plug.internal.manager.ConfigManager;
import com.yd.saas.zj.plug.internal.config3.AdConfigManager;
import com.yd.saas.zj.plug.internal.deviceinfo.CustomControllerManager;
import com.yd.saas.zj.plug.internal.lifecycle.ActivityMonitor;
import com.yd.saas.zj.plug.internal.model.FrequencyCache;
import com.yd.saas.zj.plug.internal.registry.SupportRegistry;
import com.yd.saas.zj.plug.internal.request2.InitRequest;
import com.yd.saas.zj.plug.internal.settings.AgeInfo;
import com.yd.saas.zj.plug.internal.settings.SdkConfig;
import com.yd.saas.zj.plug.internal.store.ConfigStore;
import com.yd.saas.zj.plug.internal.thread.ThreadPoolManager;
import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.ConfigFileStore;
import com.yd.saas.zj.plug.internal.util.FunctionalInterfaces;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.lang.reflect.Method;

/**
 * SDK内部核心：保存初始化参数，管理启动状态并分发启动结果回调。
 */
public class SdkCore {
    /**
     * Alias of InstanceHolder.INSTANCE, so INSTANCE, getInstance() and
     * InstanceHolder.getInstance() all return the same object.
     */
    public static final SdkCore INSTANCE = InstanceHolder.INSTANCE;
    /**
     * Adds nothing to InstanceHolder; it only exposes the same static members under another name.
     */
    public static class Holder extends InstanceHolder {}
    /**
     * Completion hook for initialization: runs markStarted on the shared instance, which sets
     * started and fires the pending callbacks.
     */
    public static void onInitDispatched() { INSTANCE.markStarted(); }
    /** Sends an error event (code and message) to the event log. */
    public static void reportError(int code, String msg) {
        // The event map carries the current appId, the numeric code under "event" and the message,
        // and is logged asynchronously on the thread pool.
        java.util.HashMap<String, Object> event = new java.util.HashMap<>();
        event.put("appid", INSTANCE.getAppId());
        event.put("event", code);
        event.put("message", msg);
        ThreadPoolManager.Holder.get().logAsync(event);
    }

    // 单例。
    public static SdkCore getInstance(){
        return InstanceHolder.INSTANCE;
    }
    /**
     * Constant returned by getVersionCode.
     */
    public static final int VERSION_CODE = 2059002;
    public SdkCore() {}

    public static final String TAG = "ZJSdk";
    /**
     * personalizedEnabled is what initDebugMode receives and isPersonalized returns; logEnabled is
     * set only to false in the code here.
     */
    public boolean personalizedEnabled = true, logEnabled = false;
    public Context appContext;
    /**
     * Kept as Object and cast to ZjSdk.OnStartListener at call time; it is cleared after one
     * success or failure notification.
     */
    public Object startListener;
    public FunctionalInterfaces.RuntimeFunction<Boolean, Void> initCallback;
    public String appId, userId, channel, extraInfo;
    /**
     * Volatile so the unlocked fast checks at the top of startAsync see values written inside the
     * synchronized methods.
     */
    public volatile boolean started = false, starting = false;
    public SdkConfig config;

    /**
     * Falls back to the passed context when getApplicationContext returns null.
     */
    public final Context toAppContext(Context context) {
        Context result = context.getApplicationContext();
        return result != null ? result : context;
    }

    public void setPersonalizedFlag(int choice) {
        // Choice 1 turns the flag off and any other value turns it on, so 0 or 2 both give true.
        boolean newFlag = choice != 1;
        ConfigStore store = ConfigStore.DeviceInfoProvider.INSTANCE;
        // Only a real change notifies AdConfigManager and rewrites the store; repeating the
        // current choice does nothing.
        if (newFlag != store.isPersonalizedRecommend()) {
            AdConfigManager configStore = ConfigManager.InstanceHolder.INSTANCE.getConfigStore();
            // When ConfigManager has no AdConfigManager yet, the new value is only stored.
            if (configStore != null) {
                configStore.onPrivacySettingChanged(newFlag);
            }
            store.setPersonalizedRecommend(choice != 1);
        }
    }
    public static int getVersionCode() {
        return VERSION_CODE;
    }
    /**
     * Clears starting first so a later startAsync is not refused with 990004 as still in progress.
     */
    public synchronized void notifyStartFailed(int errorNo, String errorMsg) {
        starting = false;
        // The start listener is told at most once and then dropped, so a second failure does not
        // reach it.
        if (startListener != null) {
            try {
                ((ZjSdk.OnStartListener) startListener).onStartFailed(errorNo, errorMsg);
            } catch (Throwable ignore) {
                SdkLog.logThrowableQuiet(ignore);
            }
            startListener = null;
        }
        if (initCallback != null) {
            // 优先尝试直接调用Function
            try {
                // Passing false makes the startAsync wrapper report -1 to its own caller.
                initCallback.apply(false);
                // Reached only when apply returns normally; if it throws, the field is left set
                // and the reflection fallback below runs instead.
                initCallback = null;
            } catch (Throwable ignore) {
                // 如果直接调用失败，尝试通过反射调用initFail方法
                try {
                    // Looks up a public no-argument initFail method on the callback's runtime
                    // class; if none exists, the lookup error is only logged.
                    Method initFailMethod = initCallback.getClass().getMethod("initFail");
                    initFailMethod.invoke(initCallback);
                } catch (Throwable e) {
                    SdkLog.logThrowableQuiet(e);
                }
            }
        }
        // startWithListener reads this field, so after a failure it must be set again by
        // initConfig or initAsync before starting.
        config = null;
        // the config is gone: the next ZjSdk.init applies it again, so the next start runs anew
        resetState();
    }
    /**
     * Stores parameters without starting any service; returns silently when already started, when
     * the context is null or when the appId is blank.
     */
    public synchronized void initConfig(Context context, SdkConfig config) {
        // 防重复初始化
        if (started || context == null) {
            return;
        }

        try {
            // 检查appId有效性
            if (!Codec.isNotBlank(config.appId)) {
                return;
            }

            // 记录初始化信息
            SdkLog.logChunked("ZjSdk", SdkLog.formatMessage(TAG, "init [" + config.appId + "]"));

            // 保存上下文（使用应用上下文避免内存泄漏）
            appContext = context.getApplicationContext();
            if (appContext == null) {
                appContext = context;
            }
            // 设置核心参数
            this.appId = config.appId;
            this.userId = config.userId;
            this.personalizedEnabled = config.debug;
            this.logEnabled = false;
            this.channel = config.channel;
            this.extraInfo = Codec.toJson(config.mediaExtra);
            this.config = config;
            // Persisted so startAsync can rebuild the same SdkConfig through
            // ConfigFileStore.readConfig.
            config.saveToFile();
        } catch (Throwable e) {
            // 捕获所有异常防止崩溃
            SdkLog.logErrorTrace(TAG, "initWithoutStart error", e);
            return;
        }
    }

    // 异步初始化
    public synchronized void initAsync(Context context, SdkConfig config, FunctionalInterfaces.RuntimeFunction<Boolean, Void> notify) {
        // 防重复初始化
        if (started) {
            // Already started: notify gets true at once and the stored parameters are left
            // untouched.
            if (notify != null) notify.apply(true);
            return;
        }
        try {
            // 核心参数校验
            if (context == null || !Codec.isNotBlank(config.appId)) {
                return;
            }
            // 记录初始化信息
            SdkLog.logChunked("ZjSdk", SdkLog.formatMessage(TAG, "init [" + config.appId + "]"));

            // 保存上下文（使用应用上下文避免内存泄漏）
            appContext = context.getApplicationContext();
            if (appContext == null) {
                appContext = context;
            }
            // 设置核心参数
            appId = config.appId;
            userId = config.userId;
            personalizedEnabled = config.debug;
            this.logEnabled = false;
            channel = config.channel;
            extraInfo = Codec.toJson(config.mediaExtra);
            this.config = config;
            // Kept so markStarted can later deliver true, or notifyStartFailed false, to whoever
            // started this initialization.
            initCallback = notify;

            // 初始化核心功能模块
            startServices(config);

            // 触发后台初始化流程
            ConfigManager.InstanceHolder.INSTANCE.requestRemoteConfig();

        } catch (Throwable e) {
            // 捕获所有异常防止崩溃
            SdkLog.logErrorTrace(TAG, "init error", e);
            // A failure here is reported only when a notify callback was given; notifyStartFailed
            // then clears starting and the config and resets started.
            if (notify != null) {
                // 包含完整堆栈信息的错误回调
                notifyStartFailed(990001, Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Reads appContext and personalizedEnabled from the fields, so those must be assigned before
     * this is called.
     */
    public final void startServices(SdkConfig config) {
        SdkLog.initDebugMode(appContext, personalizedEnabled);
        CustomControllerManager.getInstance();
        SupportRegistry.Holder.getInstance().logSdkVersion();

        // 初始化年龄设置
        AgeInfo ageInfo = config.ageInfo;
        // The age info from the config is handed to ConfigStore together with the application
        // context before the frequency cache is initialized.
        ConfigStore.DeviceInfoProvider.INSTANCE.init(appContext,ageInfo);
        FrequencyCache.initialize();
    }

    /**
     * Re-initializes ConfigStore with new age info without repeating the other startup steps.
     */
    public final void applyConfig(AgeInfo ageInfo) {
        ConfigStore.DeviceInfoProvider.INSTANCE.init(appContext,ageInfo);
    }

    /**
     * Result codes: 0 when started or once initialization succeeds, 990004 when startup is in
     * progress or cannot begin, -1 when initialization reports false.
     */
    public void startAsync(final FunctionalInterfaces.PairFunction<Integer, String, Void> callback) {
        // Unlocked fast path; the checks are repeated inside the lock because another thread may
        // change the flags in between.
        if (started) {
            callback.apply(0, null);
            return;
        }

        // 如果已经在启动中，直接返回错误
        if (starting) {
            callback.apply(990004, "");
            return;
        }

        Context appContext;
        SdkConfig config;

        // 使用同步锁确保线程安全
        synchronized (this) {
            // 再次检查（双重检查锁定）
            if (started) {
                callback.apply(0, null);
                return;
            }

            if (starting) {
                callback.apply(990004, "");
                return;
            }
            // The context comes from ActivityMonitor's current application, not from the caller;
            // without it startup cannot begin and 990004 is reported.
            appContext = ActivityMonitor.InstanceHolder.getInstance().getCurrentApplication();
            if (appContext == null) {
                callback.apply(990004, "");
                return;
            }
            this.appContext = appContext;
            // Rebuilds the config that initConfig saved to file; when nothing usable is read, the
            // result is null and the caller gets 990004.
            config = SdkConfig.fromJson(ConfigFileStore.readConfig(""));
            if(config == null){
                callback.apply(990004, "");
                return;
            }
            // Set while still holding the lock, so a second caller arriving now gets 990004
            // instead of starting a parallel initialization.
            starting = true;
        }
        try {
            // initAsync is itself synchronized, so it takes the lock again after this block has
            // released it.
            initAsync(appContext, config, new FunctionalInterfaces.RuntimeFunction<Boolean, Void>() {
                @Override
                public Void apply(Boolean result) {
                    // Compared by identity; initCallback.apply(true) autoboxes through
                    // Boolean.valueOf, which yields Boolean.TRUE, so success matches.
                    if(result == Boolean.TRUE){
                        starting = false;
                        // ZjSdk.ready is called before the request callback, so the loader built
                        // by Api runs after it.
                        invokeReady();
                        try {
                            callback.apply(0, null);
                        } catch (Throwable ignore) {
                            SdkLog.logThrowableQuiet(ignore);
                        }
                    }else{
                        // 初始化失败
                        starting = false;
                        // Failure reaches the request as -1 with an empty message.
                        callback.apply(-1, "");
                    }
                    return null;
                }
            });
        } catch (Throwable t) {
            // 初始化失败
            starting = false;
            // An exception thrown out of initAsync is reported as 990004 with the full stack trace
            // as the message.
            callback.apply(990004, Log.getStackTraceString(t));
        }
    }

    // 通过监听器初始化SDK
    public synchronized void startWithListener(Object listener) {
        // Replaces any earlier listener without notifying it.
        this.startListener = listener;
        try {
            // 初始化核心功能模块
            startServices(config);
            // 触发后台初始化流程
            ConfigManager.InstanceHolder.INSTANCE.requestRemoteConfig();
        } catch (Throwable e) {
            // 捕获所有异常防止崩溃
            if (startListener != null) {
                // 包含完整堆栈信息的错误回调
                notifyStartFailed(990001, Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Same change-only rule as setPersonalizedFlag, but on the growth flag, with
     * onPageGroupChanged as the notification.
     */
    public void setProgrammaticFlag(int choice) {
        boolean newFlag = choice != 1;
        ConfigStore store = ConfigStore.DeviceInfoProvider.INSTANCE;
        if (newFlag != store.isPersonalizedGrowth()) {
            AdConfigManager cfg = ConfigManager.InstanceHolder.INSTANCE.getConfigStore();
            if (cfg != null) {
                cfg.onPageGroupChanged(newFlag);
            }
            store.setPersonalizedGrowth(newFlag);
        }
    }

    public Context getContext() {
        return appContext;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getUserId() {
        // Never null; callers get an empty string when no user id was configured.
        return userId != null ? userId : "";
    }

    /**
     * This and the following wrappers each expose one step of startServices or initAsync on its
     * own.
     */
    public final void initFrequencyCache() {
        FrequencyCache.initialize();
    }

    public final void requestRemoteConfig() {
        ConfigManager.InstanceHolder.INSTANCE.requestRemoteConfig();
    }

    public final void initDebugMode() {
        SdkLog.initDebugMode(appContext, personalizedEnabled);
    }

    public final void initCustomController() {
        CustomControllerManager.getInstance();
    }

    public final void logSdkVersion() {
        SupportRegistry.Holder.getInstance().logSdkVersion();
    }

    public boolean isPersonalized() {
        return personalizedEnabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * started is set before any callback runs, so a callback that calls startAsync is answered
     * with 0 at once.
     */
    public synchronized void markStarted() {
        // 标记SDK已启动（防止重复初始化）
        started = true;
        starting = false;
        // Ready is invoked here only for the listener path; the startAsync path calls invokeReady
        // itself in its success branch.
        if(startListener != null) {
            // 通知准备就绪
            invokeReady();
            // 监听器回调
            try {
                ((ZjSdk.OnStartListener)startListener).onStartSuccess();
            } catch (Throwable ignore) {
                SdkLog.logThrowableQuiet(ignore);
            }
            startListener = null;
        }
        // Delivering true lets the startAsync wrapper clear starting and report 0 to the pending
        // ad request.
        if(initCallback != null){
            initCallback.apply(true);
            initCallback = null;
        }

        // 触发上报
        pushReport();
    }

    public static void notifyReady() {
        invokeReady();
    }

    public static void invokeReady() {
        // 通过反射调用ZjSdk的ready方法
        try {
            // Looks up ZjSdk's declared no-argument static ready method even if private; any
            // failure is only logged, so startup still completes.
            Method readyMethod = ZjSdk.class.getDeclaredMethod("ready");
            readyMethod.setAccessible(true);
            readyMethod.invoke(null);
        } catch (Throwable e) {
            // 静默记录异常
            SdkLog.logThrowableQuiet(e);
        }
    }

    public final void pushReport() {
        ConfigManager configManager = ConfigManager.InstanceHolder.INSTANCE;
        // Submits the init report only when ConfigManager reports a date change; a successful
        // report saves the timestamp through saveTimestamp.
        if(configManager.isDateChanged()) {

            ThreadPoolManager.Holder.get().submit(new InitRequest(new ThreadPoolManager.ResultCallback<Boolean>() {

                @Override
                public void onError(int code, String msg, Throwable throwable) {
                    // A failed report is only logged as a warning; no timestamp is saved.
                    SdkLog.logWarnIfDebug("ZjSdk", SdkLog.formatMessage(TAG, "push failed: " + code + " | " + msg));
                }

                @Override
                public void onSuccess(Boolean resp) {
                    // 上报成功后记录时间
                    ConfigManager.InstanceHolder.INSTANCE.saveTimestamp();
                }
            }));
        }
    }
    /**
     * The singleton is created when this holder class is first initialized.
     */
    public static class InstanceHolder {
        public static final SdkCore INSTANCE = new SdkCore();
        /**
         * Nested subclass that adds nothing to SdkBootstrap.
         */
        public static class SdkBootstrap extends com.yd.saas.zj.plug.internal.core.SdkBootstrap {}

        public static SdkCore getInstance() {
            return INSTANCE;
        }
    }
    /**
     * 重置SDK启动状态
     */
    public synchronized void resetState() {
        // Only started is cleared here; starting is left as it is, and notifyStartFailed clears it
        // before calling this.
        started = false;
        try {
            // 反射访问ZjSdk.reset()
            java.lang.reflect.Method m = ZjSdk.class.getDeclaredMethod("reset");
            m.setAccessible(true);
            m.invoke(null);
            // Restores the Method's accessibility after the call; if invoke throws, this line is
            // skipped and the warning is logged instead.
            m.setAccessible(false);
        } catch (Throwable e) {
            SdkLog.warnWithTrace(TAG, "reset", e);
        }
    }
}
