/*
 * Loads ads for one position: load() fetches an ad plan on a pool thread, handleResponse turns the
 * config lookup status into either an error or startRequest, and startRequest runs an AdDispatcher
 * on a fresh HandlerThread. Results and errors come back through sendResults, sendError and
 * reportLoadFailure, which post to a main-looper Handler. MessageCallback turns the first such
 * message into onAdsLoaded or onError and then releases the loader. After release mainHandler is
 * null, so later posts and startRequest calls do nothing. Subclasses supply createAdapter, onError
 * and onAdsLoaded.
 */
package com.yd.saas.zj.plug.internal.dispatch;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.yd.saas.zj.ZjSdk;
import com.yd.saas.zj.plug.internal.bidder.AbstractBidder;
import com.yd.saas.zj.plug.internal.bidder.BidCallback;
import com.yd.saas.zj.plug.internal.config.AdGroup;
import com.yd.saas.zj.plug.internal.config.AdPlan;
import com.yd.saas.zj.plug.internal.config.AdUnit;
import com.yd.saas.zj.plug.internal.config.ExtraParams;
import com.yd.saas.zj.plug.internal.config2.PlatformCodes;
import com.yd.saas.zj.plug.internal.core.SdkCore;
import com.yd.saas.zj.plug.internal.dsp.DspInitializer;
import com.yd.saas.zj.plug.internal.loader.AdLoaderMarker;
import com.yd.saas.zj.plug.internal.registry.SupportRegistry;
import com.yd.saas.zj.plug.internal.request2.AdRequest;
import com.yd.saas.zj.plug.internal.manager.ConfigManager;
import com.yd.saas.zj.plug.internal.thread.ThreadPoolManager;
import com.yd.saas.zj.plug.internal.util.AppContext;
import com.yd.saas.zj.plug.internal.util.Base64Utils;
import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.lang.ref.SoftReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告加载器基类
 */
public abstract class BaseAdLoader {
    /**
     * Prefix passed to SdkLog.formatMessage so log lines from this class can be told apart.
     */
    public static final String MODULE_ID = "AL3";
    public final String posId;
    /**
     * Compared with AdPlan.priority when a fetched plan is validated, and written into priority by
     * buildInitResponse.
     */
    public final int adType;
    public final String extraParam;
    public AdDispatcher requestHandler;
    public HandlerThread loadThread;
    /**
     * Taken from the plan's tag in handleResponse; empty string when the plan has no tag.
     */
    public String reqToken;
    public String uniqueId;
    public Handler mainHandler;
    /**
     * Stays null when no activity was given or it was already finishing, so readers must check for
     * null.
     */
    public SoftReference<Activity> activityRef;
    /**
     * Installed on loadThread by startRequest and cleared by reportLoadFailure.
     */
    public ThreadErrorHandler errorHandler;
    public MessageCallback callback;

    public BaseAdLoader(String posId, int adType) {
        this(posId, adType, null, null);
    }

    public BaseAdLoader(String posId, int adType, Activity activity) {
        this(posId, adType, null, activity);
    }

    public BaseAdLoader(String posId, int adType, String extraParam) {
        this(posId, adType, extraParam, null);
    }

    public BaseAdLoader(String posId, int adType, String extraParam, Activity activity) {
        callback = new MessageCallback(this);
        this.posId = posId;
        this.adType = adType;
        // Null extra parameters become an empty string, so later code never sees null.
        this.extraParam = extraParam == null ? "" : extraParam;
        if (activity != null && !activity.isFinishing()) {
            activityRef = new SoftReference<>(activity);
        }
        uniqueId = Base64Utils.encodeUtf8(AppContext.get());
        // Messages posted from the pool or load thread are handled by callback on the main thread.
        mainHandler = new Handler(Looper.getMainLooper(), callback);
    }

    /**
     * Only units whose extras carry init equal to 1 refresh their adapter with the unit's app_id
     * and app_key; any Throwable is logged as a warning and not rethrown.
     */
    public static void initSdk(final AdUnit unit) {
        if (unit != null) {
            ExtraParams extras = unit.extras;
            if (extras != null && extras.getInt("init") == 1) {
                String appId = extras.getString("app_id");
                String appKey = extras.getString("app_key");
                try {
                    ConfigManager.Holder.INSTANCE.getConfigStore().refreshAdapter(unit.type, appId, appKey);
                } catch (Throwable error) {
                    SdkLog.logWarnChecked("ZjSdk", SdkLog.formatMessage(BaseAdLoader.MODULE_ID, Log.getStackTraceString(error)));
                }
            }
        }
    }

    /**
     * Builds a fallback plan with one group holding a single DSP unit for this position, with
     * extras app_id and init_switch set to 1.
     */
    public final AdPlan buildInitResponse() {
        String appId = SdkCore.InstanceHolder.INSTANCE.getAppId();
        DspInitializer.initWithAppId(appId);
        AdPlan response = new AdPlan();
        response.name = posId;
        // Stores adType in priority, the same field load() checks against adType.
        response.priority = adType;
        response.bidGroup = AdGroup.createBiddingGroup(null);
        response.groups = new LinkedList<>();
        AdGroup initGroup = AdGroup.fromJson(null);
        AdUnit initUnit = new AdUnit();
        initUnit.slotId = posId;
        initUnit.type = PlatformCodes.PLATFORM_DSP;
        JSONObject extra = new JSONObject();
        try {
            extra.put("app_id", appId);
            extra.put("init_switch", 1);
        } catch (JSONException ignored) {
        }
        initUnit.extras = new ExtraParams(extra);
        initGroup.addUnit(initUnit);
        response.groups.add(initGroup);
        return response;
    }

    /**
     * With a fetched plan the status comes from getConfig; with null it comes from a lookup by
     * adType and posId. Status 0 to 3 each end in either startRequest or reportError; any other
     * status ends with no callback.
     */
    public final void handleResponse(AdPlan config) {
        Pair<Integer, AdPlan> result;
        if (config != null) {
            result = ConfigManager.Holder.INSTANCE.getConfig(config);
        } else {
            result = ConfigManager.Holder.INSTANCE.queryEntry(adType, posId);
        }
        Integer status = result.first;
        if (status == 0) {
            // Only loaders marked with AdLoaderMarker fall back to the DSP plan, and only when the
            // DSP platform is supported.
            if (SupportRegistry.Holder.getInstance().isSupported(PlatformCodes.PLATFORM_DSP) && this instanceof AdLoaderMarker) {
                startRequest(buildInitResponse());
                return;
            }
            // Otherwise the SDK state is reset and error 990004 is reported.
            SdkCore.InstanceHolder.INSTANCE.resetState();
            reportError(990004, "\u521d\u59cb\u5316\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u521d\u59cb\u5316SDK");
            return;
        }
        if (status == 1) {
            reportError(991001, "\u672a\u627e\u5230\u5e7f\u544a\u4f4d\uff0c\u8bf7\u68c0\u67e5\u8c03\u7528\u7684\u5e7f\u544a\u4f4d\u662f\u5426\u6b63\u786e");
            return;
        }
        if (status == 2) {
            SdkLog.logInfo("ZjSdk", SdkLog.formatMessage(MODULE_ID, "AD_TYPE_NOT_MATCHED [" + adType + "]: " + posId));
            reportError(991002, "\u5e7f\u544a\u7c7b\u578b\u4e0d\u5339\u914d\uff0c\u8bf7\u68c0\u67e5\u5e7f\u544a\u4f4d\u7c7b\u578b\u4e0e\u8bf7\u6c42\u7684\u65b9\u6cd5");
            return;
        }
        if (status == 3) {
            AdPlan effectiveConfig = result.second;
            // A plan is usable when either its waterfall groups or its bidding group is non-empty;
            // for example zero groups but two bid units still starts the request.
            if (effectiveConfig != null && ((effectiveConfig.groups != null && !effectiveConfig.groups.isEmpty()) || (effectiveConfig.bidGroup != null && !effectiveConfig.bidGroup.isEmpty()))) {
                // Logs the bid unit count and group count, e.g. load-2-0 for the case above.
                SdkLog.logChunked("ZjSdk", SdkLog.formatMessage(MODULE_ID, String.format(Locale.getDefault(), "[%d:%s] load-%d-%d", adType, posId, (effectiveConfig.bidGroup != null ? effectiveConfig.bidGroup.unitCount() : 0), (effectiveConfig.groups != null ? effectiveConfig.groups.size() : 0))));
                reqToken = effectiveConfig.tag == null ? "" : effectiveConfig.tag;
                startRequest(effectiveConfig);
                return;
            }
            // An empty plan reports 991003 when enabled and 991005 when disabled or missing.
            if (effectiveConfig != null && effectiveConfig.enabled) {
                reportError(991003, "\u5e7f\u544a\u6570\u636e\u4e3a\u7a7a\uff0c\u8bf7\u7a0d\u540e\u91cd\u65b0\u8bf7\u6c42\uff0c\u4e0d\u8981\u9891\u7e41\u91cd\u590d\u8bf7\u6c42\u5e7f\u544a");
                return;
            } else {
                reportError(991005, "\u6ca1\u6709\u5339\u914d\u7684\u9002\u914d\u5668\uff0c\u8bf7\u68c0\u67e5\u4f9d\u8d56\u9879");
                return;
            }
        }
    }

    /**
     * Called from ThreadErrorHandler when the load thread dies; posts error 992001 with the
     * exception text.
     */
    public final void reportLoadFailure(String error) {
        errorHandler = null;
        if (mainHandler != null) {
            mainHandler.obtainMessage(1, 992001, 0, error).sendToTarget();
        }
    }

    public BidCallback getAdapterInfo() {
        return null;
    }

    public abstract AbstractBidder createAdapter(final AdUnit unit, final AdDispatcher dispatcher);

    public abstract void onError(int code, String message);

    public void reportError(int code, String message) {
        sendError(code, message);
    }

    /**
     * A released loader has a null mainHandler, so it never starts a thread.
     */
    public void startRequest(AdPlan config) {
        if (mainHandler == null) {
            return;
        }
        // The plan name is in the thread name, which shows up in crash logs.
        loadThread = new HandlerThread(ZjSdk.class.getName() + "-req-" + config.name);
        // The handler is kept in errorHandler so a crash on this thread is turned into a load
        // failure.
        loadThread.setUncaughtExceptionHandler(errorHandler = new ThreadErrorHandler(this));
        loadThread.start();
        requestHandler = new AdDispatcher(loadThread.getLooper(), this, config);
        // Posting what 1 hands the plan to the dispatcher, which runs on the new thread's looper.
        requestHandler.obtainMessage(1).sendToTarget();
    }

    public abstract void onAdsLoaded(List<AdSession> sessions);

    public final void sendResults(List<AdSession> sessions) {
        if (mainHandler != null) {
            mainHandler.obtainMessage(0, sessions).sendToTarget();
        }
    }

    /**
     * The request runs on the shared pool; both its callbacks end in handleResponse.
     */
    public final void load() {
        SdkLog.logChunked("ZjSdk", SdkLog.formatMessage(MODULE_ID, "onLoad[" + adType + "] " + posId));
        ThreadPoolManager.Holder.get().submitChecked(new AdRequest(posId, extraParam, new ThreadPoolManager.ResultCallback<AdPlan>() {
            @Override
            public void onError(int errCode, String errMsg, Throwable error) {
                SdkLog.logChunked("ZjSdk", SdkLog.formatMessage(MODULE_ID, "of:" + errCode + "-" + errMsg));
                handleResponse(null);
            }

            @Override
            public void onSuccess(AdPlan config) {
                // A plan whose priority is not adType or whose name is not posId is treated as a
                // failed fetch and falls back to the lookup by adType and posId.
                if (config == null || adType != config.priority || !posId.equals(config.name)) {
                    SdkLog.logWarnChecked("ZjSdk", SdkLog.formatMessage(MODULE_ID, "request error:" + (config == null ? null : "[" + config.priority + "] " + config.name)));
                    handleResponse(null);
                } else {
                    handleResponse(config);
                }
            }
        }));
    }

    /**
     * The code goes in arg1 and the message in obj, the layout MessageCallback reads for what 1.
     */
    public final void sendError(int code, String message) {
        if (mainHandler != null) {
            mainHandler.obtainMessage(1, code, 0, message).sendToTarget();
        }
    }

    /**
     * Drops pending main-thread messages before clearing mainHandler, so no queued result reaches
     * a subclass after release.
     */
    public void release() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (callback != null) {
            callback = null;
        }
        if (loadThread != null) {
            try {
                loadThread.quitSafely();
            } catch (Throwable ignored) {
            }
            loadThread = null;
        }
        if (requestHandler != null) {
            try {
                requestHandler.release();
            } catch (Throwable ignored) {
            }
            requestHandler = null;
        }
    }

    /**
     * Reports only the first uncaught exception, then drops its owner.
     */
    public static class ThreadErrorHandler implements Thread.UncaughtExceptionHandler {
        public BaseAdLoader owner;

        public ThreadErrorHandler(BaseAdLoader loader) {
            owner = loader;
        }

        @Override
        public void uncaughtException(final Thread thread, final Throwable error) {
            if (SdkLog.debugMode) {
                SdkLog.logErrorTrace("OnUncaughtException", thread.getName(), error);
            } else {
                SdkLog.logThrowableQuiet(error);
            }
            if (owner != null) {
                String errMsg = error.getMessage();
                // Falls back to the exception's simple class name when its message is blank.
                owner.reportLoadFailure(Codec.isNotBlank(errMsg) ? errMsg : error.getClass().getSimpleName());
                owner = null;
            }
        }
    }

    /**
     * Routes main-thread messages to the owner and releases the owner after the first one.
     */
    public static class MessageCallback implements Handler.Callback {
        public BaseAdLoader owner;

        public MessageCallback(BaseAdLoader loader) {
            owner = loader;
        }

        public final void detach() {
            if (owner != null) {
                owner.release();
                owner = null;
            }
        }

        // what 0 carries the loaded sessions, what 1 an error code and message
        @Override
        public boolean handleMessage(Message msg) {
            // Messages arriving after detach are consumed without effect.
            if (owner == null) {
                return true;
            }
            final Object payload = msg.obj;
            switch (msg.what) {
                case 0:
                    if (payload instanceof List<?>) {
                        List<?> data = (List<?>) payload;
                        // An empty list, or one whose first element is not an AdSession, is
                        // reported as 992003 instead of a result.
                        if (!data.isEmpty() && data.get(0) instanceof AdSession) {
                            owner.onAdsLoaded((List<AdSession>) payload);
                        } else {
                            owner.onError(992003, "\u672a\u5339\u914d\u5230\u5408\u9002\u5e7f\u544a\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        }
                    } else {
                        owner.onError(992003, "\u672a\u5339\u914d\u5230\u5408\u9002\u5e7f\u544a\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                    }
                    break;
                case 1:
                    final int errorCode = msg.arg1;
                    owner.onError(errorCode, (String) payload);
            }
            // Runs after every message, unknown what values included, so each loader delivers at
            // most one callback.
            detach();
            return true;
        }
    }
}
