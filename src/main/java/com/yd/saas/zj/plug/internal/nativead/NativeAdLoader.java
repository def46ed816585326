/*
 * Requests native ads from the DSP load manager for one ad unit and adds the first returned ad to
 * the bidder as an AdSession. load builds the request from slot and user id and registers this
 * loader as listener. The manager then calls onNativeAdLoad or onLoadError, and every failure
 * path, including exceptions while loading, ends in reportFailure. release drops bidManager and
 * the activity reference.
 */
package com.yd.saas.zj.plug.internal.nativead;

import android.app.Activity;

import com.yd.saas.zj.adx.Dsp;
import com.yd.saas.zj.adx.ad.DspNativeAd;
import com.yd.saas.zj.adx.api.DspLoadManager;
import com.yd.saas.zj.adx.request.DspNativeAdRequest;
import com.yd.saas.zj.plug.internal.dispatch.AdDispatcher;
import com.yd.saas.zj.plug.internal.dispatch.AdSession;
import com.yd.saas.zj.plug.internal.config.AdUnit;
import com.yd.saas.zj.plug.internal.dsp.AdRequestFactory;
import com.yd.saas.zj.plug.internal.model.FrequencyCache;
import com.yd.saas.zj.plug.internal.bidder.AbstractBidder;
import com.yd.saas.zj.plug.internal.bidder.BidController;
import com.yd.saas.zj.plug.internal.request.RequestPayload;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 原生广告加载
 *
 */
public class NativeAdLoader extends AbstractBidder
        implements DspLoadManager.NativeAdListener {

    public static final String LOAD_ERROR_TAG = "-7100";
    /**
     * A separate SoftReference built from the caller's; it stays null when no reference is passed,
     * and release clears it.
     */
    public SoftReference<Activity> activityRef;

    public NativeAdLoader(SoftReference<Activity> elderRef, AdDispatcher dispatcher, AdUnit unit, RequestPayload payload) {
        super(dispatcher, unit, payload);
        if (elderRef != null) {
            activityRef = new SoftReference<>(elderRef.get());
        }
    }

    /**
     * Any other combination returns null, and onNativeAdLoad then builds its AdSession with a null
     * controller.
     */
    public final BidController createAd(DspNativeAd dspNativeAd) {
        // only level 7 with render type 0 is wrapped into a native ad
        if (level == 7 && statistics.needSourceOut == 0) {
            return new DspNativeAdWrapper(dspNativeAd);
        } else {
            return null;
        }
    }

    @Override
    public void load() {
        DspLoadManager dspLoadManager = Dsp.getLoadManager();
        // Without a load manager, failure 992006 is reported and no request is made.
        if (dspLoadManager == null) {
            reportFailure(992006, "\u6e20\u9053\u521d\u59cb\u5316\u672a\u5b8c\u6210");
            return;
        }

        try {
            DspNativeAdRequest request = AdRequestFactory.createRequest(slot, statistics.userId, DspNativeAdRequest.class);
            // request between 1 and 5 ads
            request.setAdNum(Math.min(Math.max(1, statistics.adCount), 5));
            dspLoadManager.loadNativeAd(request, this);
        } catch (Throwable t) {
            SdkLog.logErrorTrace(LOAD_ERROR_TAG, "loadNativeAd error", t);
            // The message joins the tag and the exception's simple name, for example
            // "-7100_NullPointerException".
            reportFailure(992002, LOAD_ERROR_TAG + "_" + t.getClass().getSimpleName());
        }
    }

    @Override
    public void release() {
        bidManager = null;
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    @Override
    public void onLoadError(final int code, final String msg) {
        // The error is recorded against this slot in FrequencyCache before the failure is
        // reported.
        FrequencyCache.recordErrorEvent(slot, code, msg);
        reportFailure(code, msg);
    }

    @Override
    public void onNativeAdLoad(List<DspNativeAd> list) {
        // Only the first ad is used. An empty list, a null first element or a throwing AdSession
        // constructor all end in failure 992008.
        DspNativeAd dspNativeAd = null;
        if (!list.isEmpty()) {
            dspNativeAd = list.get(0);
        }
        AdSession adSession = null;
        if (dspNativeAd != null) {
            try {
                adSession = new AdSession(this, createAd(dspNativeAd));
            } catch (Throwable t) {
            }
        }
        if (adSession != null) {
            addItem(adSession);
        } else {
            reportFailure(992008, "\u6e20\u9053\u8fd4\u56de\u4e3a\u7a7a");
        }
    }
}
