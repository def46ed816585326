/*
 * Tracks one ad placement's lifetime and passes playback, click, close and error signals on to a
 * BidController, EventReporter and FrequencyCache. A session is built either from an
 * AbstractBidder, taking its unit, payload and event params, or as a bare placeholder. The bidder
 * constructor registers the session with its controller through attachItem. The reported flag lets
 * show and reportFailure send their reports only once, though special ad types still repeat the
 * controller notification. Sessions in children get lifecycle callbacks and bid results passed on
 * from this session. requestBid and requestReward submit network requests to the thread pool, and
 * their callbacks write into adInfo or notify the controller.
 */
package com.yd.saas.zj.plug.internal.dispatch;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.yd.saas.zj.api.bid.BidFailedReason;
import com.yd.saas.zj.api.bid.BidSuccessInfo;
import com.yd.saas.zj.plug.internal.ad.PriceCalculator;
import com.yd.saas.zj.plug.internal.bidder.AbstractBidder;
import com.yd.saas.zj.plug.internal.bidder.BidController;
import com.yd.saas.zj.plug.internal.bidder.BidLifecycle;
import com.yd.saas.zj.plug.internal.outcome.BidResultFactory;
import com.yd.saas.zj.plug.internal.auction.AdMaterial;
import com.yd.saas.zj.plug.internal.auction.BidResult;
import com.yd.saas.zj.plug.internal.config.AdPlan;
import com.yd.saas.zj.plug.internal.config.AdUnit;
import com.yd.saas.zj.plug.internal.lifecycle.ActivityMonitor;
import com.yd.saas.zj.plug.internal.model.FrequencyCache;
import com.yd.saas.zj.plug.internal.report.EventReporter;
import com.yd.saas.zj.plug.internal.request.RequestPayload;
import com.yd.saas.zj.plug.internal.request2.RewardVerifyRequest;
import com.yd.saas.zj.plug.internal.request2.TradeIdRequest;
import com.yd.saas.zj.plug.internal.manager.ConfigManager;
import com.yd.saas.zj.plug.internal.thread.ThreadPoolManager;
import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.security.InvalidParameterException;
import java.util.List;

/**
 * 广告会话（对外会话对象）
 */
public class AdSession {
    /**
     * Public entry points that delegate to the internal methods; onAdClick and onAdClicked both
     * end in reportClick.
     */
    public void onAdShown() { show(); }
    public void onAdClick() { reportClick(); }
    public void onAdClicked() { reportClick(); }
    public void onAdClosed() { onClose(true); }
    public void onAdError(int code, String msg) { onError(code, msg); }
    public void reportError(int code, String msg) { recordError(code, msg); }
    /**
     * True only when config exists and extras hold "volume_on" equal to 1; a missing key defaults
     * to 0, so the result is false.
     */
    public boolean isVolumeOn() { return config != null && config.extras.getInt("volume_on", 0) == 1; }

    public static final String TAG = "PA";

    public final AdUnit config;
    public RequestPayload params;
    public EventReporter.EventParams adInfo;
    public BidController callback;
    /**
     * Held weakly so the session does not keep the activity alive; it is filled only when
     * trackActivity is set.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Set by show and reportFailure; once it is true, later calls to them return early unless
     * isSpecial.
     */
    public boolean reported;
    public String requestId;
    /**
     * Sessions attached through setChildren; they get BidLifecycle callbacks and the losing side
     * of this session's bid results.
     */
    public List<AdSession> children;
    public final boolean placeholder;
    public final boolean isSpecial;
    public final boolean reportable;
    public final boolean trackActivity;
    /**
     * Creation time that isAvailable uses to expire the session.
     */
    public final long createTime = System.currentTimeMillis();
    public boolean bidFailed;
    public boolean bidSucceeded;
    /**
     * Memo for getPrice; null means not yet computed, and once it is set it is never recomputed.
     */
    public Integer cachedPrice = null;

    /**
     * Throws InvalidParameterException when cbk is null, before any field is set. With a null
     * bidder, config, params and adInfo stay null and reporting stays enabled.
     */
    public AdSession(AbstractBidder bidder, BidController cbk) {
        if (cbk == null) { throw new InvalidParameterException("obj2 is null"); }
        this.placeholder = false;
        boolean track = false;
        if (bidder != null) {
            this.config = bidder.config;
            this.params = bidder.payload;
            this.adInfo = EventReporter.EventParams.copy(bidder.getEventParams());
            this.requestId = adInfo.tradeId;
            // Ad types 4, 5 and 7 count as special; isSpecial lets show, reportFailure and
            // isAvailable go on after the session has been reported.
            this.isSpecial = adInfo.adType == 4 || adInfo.adType == 5 || adInfo.adType == 7;
            this.reportable = config.extras.isReportEnabled();
            // Activity tracking is on only when extras key "rlc" equals 1; it stays false for a
            // null bidder because track starts false.
            track = config.extras.getInt("rlc", 0) == 1;
        } else {
            this.config = null;
            this.params = null;
            this.adInfo = null;
            this.isSpecial = false;
            this.reportable = true;
        }
        this.trackActivity = track;
        // The controller learns of the session before the callback field is assigned, and the
        // field is set right after.
        cbk.attachItem(this);
        this.callback = cbk;
    }

    /**
     * Gets an empty AdUnit and no controller or adInfo; when placeholder is true, isAvailable
     * returns true whatever the other state is.
     */
    public AdSession(boolean placeholder) {
        this.config = new AdUnit();
        this.isSpecial = false;
        this.reportable = true;
        this.trackActivity = false;
        this.placeholder = placeholder;
    }

    public static EventReporter.EventParams getAdInfo(AdSession keys) {
        return keys.adInfo;
    }

    public static AdUnit getConfig(AdSession session) {
        return session.config;
    }

    /**
     * Replaces any earlier reference, but only when trackActivity is set and the activity is
     * non-null, so a null argument keeps the old reference.
     */
    public void setActivity(Activity activity) {
        if (trackActivity && activity != null) {
            if (this.activityRef != null) {
                try { this.activityRef.clear(); } catch (Throwable ignore) {}
                this.activityRef = null;
            }
            this.activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Calls onReady on each child controller that implements BidLifecycle, then empties the list
     * so a second call skips the children. If reportable, it then reports code 3 and sends
     * controller event 5.
     */
    public void release() {
        if (children != null && !children.isEmpty()) {
            for (AdSession child : children) {
                BidController rc = child.callback;
                if (rc instanceof BidLifecycle) {
                    ((BidLifecycle) rc).onReady();
                }
            }
            children.clear();
        }
        if (reportable) {
            EventReporter.reportWithCode(adInfo, config, 3, null);
            BidController cb = this.callback;
            if (cb != null) {
                cb.reportEvent(5, 0, null, null);
            }
        }
    }

    public void display() {
        reportShown(true);
    }

    /**
     * Always a placeholder session, so isAvailable on it returns true.
     */
    public static AdSession createDummy() {
        return new AdSession(true);
    }

    /**
     * The first call notifies the children through onError, sends a report with status 2 and
     * records a failure in FrequencyCache. Later calls return at once for non-special types;
     * special types repeat only the controller event 4.
     */
    public void reportFailure(String resp, int reqId, String str) {
        if (this.reported && !this.isSpecial) { return; }
        if (!this.reported) {
            if (children != null && !children.isEmpty()) {
                for (AdSession child : children) {
                    BidController rc = child.callback;
                    if (rc instanceof BidLifecycle) {
                        ((BidLifecycle) rc).onError();
                    }
                }
            }
            EventReporter.sendReport(adInfo, resp, reqId, 2, str, 0, null);
            FrequencyCache.recordFail(config);
        }
        if (this.callback != null) {
            this.callback.reportEvent(4, 0, null, null);
        }
        this.reported = true;
    }

    /**
     * Same gating as reportFailure. The report carries getPrice() only when bidding is enabled and
     * no value otherwise; both branches then record through FrequencyCache.recordFail.
     */
    public void show() {
        if (this.reported && !this.isSpecial) { return; }
        if (!this.reported) {
            if (children != null && !children.isEmpty()) {
                for (AdSession child : children) {
                    BidController rc = child.callback;
                    if (rc instanceof BidLifecycle) {
                        ((BidLifecycle) rc).onError();
                    }
                }
            }
            if (config.extras.isBiddingEnabled()) {
                EventReporter.reportEventCode(adInfo, config, 2, getPrice());
            } else {
                EventReporter.reportWithCode(adInfo, config, 2, null);
            }
            FrequencyCache.recordFail(config);
        }
        if (this.callback != null) {
            this.callback.reportEvent(4, 0, null, null);
        }
        this.reported = true;
    }

    public void reportShown(boolean showAgain) {
        if (showAgain) {
            EventReporter.reportWithCode(adInfo, config, 7, null);
        }
        if (this.callback != null) {
            // rewardId may hold the id or an error text written by requestBid's callbacks; when it
            // is empty, tradeId is sent instead.
            String rewardId = adInfo.rewardId;
            if (TextUtils.isEmpty(rewardId)) { rewardId = adInfo.tradeId; }
            this.callback.reportEvent(6, 0, rewardId, null);
        }
        FrequencyCache.recordClose(config);
    }

    public void reportClick() {
        // Removes the trade id from ActivityMonitor when tracking is on and the id is not blank,
        // before notifying the controller with event 9.
        if (trackActivity && adInfo != null && Codec.isNotBlank(adInfo.tradeId)) {
            ActivityMonitor.Holder.get().unregister(adInfo.tradeId);
        }
        if (this.callback != null) {
            this.callback.reportEvent(9, 0, null, null);
        }
    }

    public void reportSkip() {
        if (this.callback != null) {
            this.callback.reportEvent(8, 0, null, null);
        }
    }

    public void notifyEnd() {
        EventReporter.reportWithCode(adInfo, config, 9, null);
        if (this.callback != null) {
            this.callback.reportEvent(7, 0, null, null);
        }
    }

    public void notifyView(View view) {
        if (this.callback != null) {
            this.callback.reportEvent(3, 0, null, view);
        }
    }

    public void notifyBundle(Bundle extra) {
        if (callback != null) {
            callback.reportEvent(10, 0, null, extra);
        }
    }

    /**
     * Runs the same ActivityMonitor unregister as reportClick, then reports the code and message
     * and passes them to the controller as event 2.
     */
    public void onError(int errorCode, String errorMsg) {
        if (trackActivity && adInfo != null && Codec.isNotBlank(adInfo.tradeId)) {
            ActivityMonitor.Holder.get().unregister(adInfo.tradeId);
        }
        EventReporter.reportWithMessage(adInfo, config, errorCode, errorMsg);
        if (this.callback != null) {
            this.callback.reportEvent(2, errorCode, errorMsg, null);
        }
    }

    public void recordError(int errorCode, String errorMsg) {
        FrequencyCache.recordError(config, errorCode, errorMsg);
    }

    /**
     * Closing first settles the auction as won with null info if no success was recorded yet. With
     * tracking on and the activity still alive, it registers a watcher keyed by tradeId that
     * reports code 11 with the activity name, passing whether adType is 0.
     */
    public void onClose(boolean sendClose) {
        if (!bidSucceeded) { onBidSuccess(null); }
        if (trackActivity && activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
                ActivityMonitor.Holder.get().addListener(adInfo.tradeId,
                        new ActivityMonitor.ActivityWatcher(activity, adInfo.adType == 0) {
                            @Override
                            public void onTargetActivity(String activityName) {
                                EventReporter.reportWithCode(adInfo, config, 11, activityName);
                            }
                        });
            }
        }
        if (sendClose) {
            EventReporter.reportWithCode(adInfo, config, 8, null);
        }
    }

    /**
     * Runs only once, because bidSucceeded blocks repeats. One result is built from this session
     * and its children; this session receives it as a win and each child as a loss.
     */
    public final void onBidSuccess(BidSuccessInfo info) {
        if (bidSucceeded) { return; }
        bidSucceeded = true;
        BidResult result = BidResultFactory.buildResult(true, this, children, info, null);
        dispatchBidResult(true, result);
        if (children == null) { return; }
        for (AdSession child : children) {
            child.dispatchBidResult(false, result);
        }
    }

    /**
     * Unlike onBidSuccess it has no guard, so each call rebuilds and dispatches again. Setting
     * bidFailed makes isAvailable return false for non-placeholder sessions.
     */
    public final void onBidFailed(BidFailedReason reason) {
        bidFailed = true;
        BidResult result = BidResultFactory.buildResult(false, this, children, null, reason);
        dispatchBidResult(false, result);
        if (children == null) { return; }
        for (AdSession child : children) {
            child.dispatchBidResult(false, result);
        }
    }

    public final void setAdInfo(EventReporter.EventParams adInfo) { this.adInfo = EventReporter.EventParams.copy(adInfo); }

    public final void setChildren(List<AdSession> children) { this.children = children; }

    public final void setExtra(String adnExtra) { if (adInfo != null) adInfo.adnExtra = adnExtra; }

    public final AdUnit getAdConfig() { return config; }
    public final String getExtra() { return adInfo != null ? adInfo.adnExtra : null; }
    public final String getRequestId() { return requestId; }
    /**
     * Defaults to 1 when config is null or the key is missing.
     */
    public final int getOrientation() { return config != null ? config.extras.getInt("orientation", 1) : 1; }
    /**
     * Any throwable from the controller is swallowed and yields null.
     */
    public final AdMaterial getAdResult() {
        if (callback != null) {
            try {
                return callback.getAdInfo();
            } catch (Throwable ignore) {
                return null;
            }
        }
        return null;
    }
    /**
     * Clamps negative computed prices to 0; for example -5 becomes 0 and 120 stays 120.
     */
    public final int getFloorPrice() {
        PriceCalculator.Result result = (PriceCalculator.Result) PriceCalculator.computePrice(this);
        return Math.max(0, result.get().intValue());
    }
    /**
     * rate stays 100 when the config store lookup throws. With bidding, the price is count * rate
     * / 100 in integer arithmetic, so count 250 and rate 80 give 200. Without bidding, it is
     * config.price * rate cast to int, so price 2 and rate 100 give 200.
     */
    public final int getPrice() {
        if (cachedPrice == null) {
            int rate = 100;
            try {
                ConfigManager store = ConfigManager.Holder.INSTANCE;
                rate = store.getConfigStore().getConfig(config.type).sortIndex;
            } catch (Throwable ignore) { }
            cachedPrice = config.extras.isBiddingEnabled() ? ((this.callback != null ? this.callback.getCount() : 0) * rate / 100) : (int) (config.price * rate);
        }
        return cachedPrice;
    }
    /**
     * Returns minValue of the AdPlan in the second element of queryEntry's pair, or 0 when adInfo
     * or the plan is null or the lookup throws; the throwable is logged for debug builds.
     */
    public int getEcpm() {
        if (adInfo != null) {
            try {
                Object plan = ConfigManager.Holder.INSTANCE.queryEntry(adInfo.adType, adInfo.posId).second;
                if (plan != null) {
                    return ((AdPlan) plan).minValue;
                }
            } catch (Throwable t) {
                SdkLog.logWarnIfDebug("ZjSdk", SdkLog.formatMessage(TAG, Log.getStackTraceString(t)));
            }
        }
        return 0;
    }
    /**
     * Pair of adCount and pageIndex, or (0, 0) when there are no params.
     */
    public final Pair<Integer, Integer> getSize() { return params != null ? new Pair<>(params.adCount, params.pageIndex) : new Pair<>(0, 0); }

    public final boolean isSupported() { return params != null && params.shouldReport; }
    public final boolean isDirect() { return config.extras.isDirect(); }
    /**
     * A placeholder is always available. Otherwise the session fails when bidFailed is set, or
     * when it was reported and is not special. It then needs a controller, an age under 30 minutes
     * (1800000 ms) and isReady(). If isReady throws, ready keeps the true from the age check.
     */
    public final boolean isAvailable() {
        boolean ready = placeholder;
        if (!ready && !bidFailed) {
            ready = !this.reported || this.isSpecial;
            if (ready) {
                // a session expires 30 minutes after creation
                ready = this.callback != null && System.currentTimeMillis() - this.createTime < 1800000L;
                if (ready) {
                    try {
                        ready = this.callback.isReady();
                    } catch (Throwable ignore) { }
                }
            }
        }
        return ready;
    }

    /**
     * Clears the children, calls onDestroy on the controller and drops the references; a second
     * call finds all fields null and does nothing.
     */
    public void destroy() {
        if (this.children != null) {
            this.children.clear();
            this.children = null;
        }
        if (this.callback != null) {
            callback.onDestroy();
            this.callback = null;
        }
        if (activityRef != null) {
            try { activityRef.clear(); } catch (Throwable ignore) { }
            activityRef = null;
        }
    }

    /**
     * Skips when adInfo, config or params is missing or params is disabled. The outcome lands in
     * adInfo.rewardId: the returned id, the literal "empty", or an error description.
     */
    public final void requestBid() {
        if (adInfo == null || this.config == null || params == null || !params.enabled) { return; }
        ThreadPoolManager.Holder.get().submit(new TradeIdRequest(adInfo.posId, adInfo.tradeId, config.type, config.slotId,
                params.toMap(), new ThreadPoolManager.ResultCallback<String>() {
            @Override
            public void onError(int code, String msg, Throwable e) {
                // For UnknownHostException the text adds the cause's class and message when
                // present, e.g. "UnknownHostException: a; Caused by: IOException: b".
                if (e instanceof UnknownHostException) {
                    String details = e.getMessage();
                    if (Codec.isNotBlank(details)) {
                        details = "UnknownHostException: " + e.getMessage();
                        if (e.getCause() != null && Codec.isNotBlank(e.getCause().getMessage())) {
                            details += "; Caused by: " + e.getCause().getClass().getSimpleName() + ": " + e.getCause().getMessage();
                        }
                    } else {
                        details = "UnknownHostException: msg is empty";
                    }
                    adInfo.rewardId = details;
                } else {
                    // Other failures become code-msg-ExceptionClass; code 500, msg "fail" and no
                    // throwable give "500-fail-null".
                    adInfo.rewardId = code + "-" + msg + "-" + (e != null ? e.getClass().getSimpleName() : "null");
                }
            }

            @Override
            public void onSuccess(String rewardId) {
                if (TextUtils.isEmpty(rewardId)) {
                    SdkLog.logError("ZjSdk", SdkLog.formatMessage("tir", "empty"));
                    adInfo.rewardId = "empty";
                } else {
                    adInfo.rewardId = rewardId;
                }
            }
        }));
    }

    /**
     * Refreshes the config, then submits a reward verification request using the rewardId set by
     * requestBid. A result callback is passed only when params.closable; otherwise null is passed.
     */
    public final void requestReward() {
        if (config == null || params == null || !params.enabled) { return; }
        ConfigManager.Holder.INSTANCE.refresh();
        ThreadPoolManager.Holder.get().submit(new RewardVerifyRequest(adInfo.posId, adInfo.rewardId, adInfo.tradeId, config.type, config.slotId,
                params.toMap(), 0, params.protocolVersion, params.closable, params.closable ? new ThreadPoolManager.ResultCallback<Bundle>() {
            @Override
            public void onError(int code, String msg, Throwable e) {
                // A failure becomes a bundle with isRewardValid false, the error code and the
                // throwable's text or else the message, delivered through notifyBundle as
                // controller event 10.
                Bundle extra = new Bundle();
                extra.putBoolean("isRewardValid", false);
                extra.putInt("errorCode", code);
                extra.putString("errorMsg", e != null ? e.toString() : msg);
                notifyBundle(extra);
            }

            @Override
            public void onSuccess(Bundle extra) {
                notifyBundle(extra);
            }
        } : null));
    }

    public final BidController getCallback() { return callback; }

    public final void dispatchBidResult(boolean win, BidResult result) {
        // Forwarded only when a controller and config exist and bidding is enabled. Exceptions
        // from the controller are logged and swallowed so the callers' loops over the children
        // keep going.
        if (callback == null || config == null || !config.extras.isBiddingEnabled()) {
            return;
        }
        try { callback.dispatchResult(win, result); }
        catch (Throwable t) {
            SdkLog.logErrorTrace(TAG, "invoke bid ret error", t);
        }
    }

}
