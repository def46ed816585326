/*
 * Requests one splash ad from the Dsp load manager for the bidding framework. load builds the
 * request from the slot and user id, applies optional sensor and slide settings, and registers
 * this object as the listener. onSplashAdLoad wraps a returned ad in a DspSplashAdapter inside an
 * AdSession and adds it, and every failure path ends in reportFailure.
 */
package com.yd.saas.zj.plug.internal.splash;

import android.util.Pair;

import com.yd.saas.zj.adx.Dsp;
import com.yd.saas.zj.adx.ad.DspSplashAd;
import com.yd.saas.zj.adx.api.DspLoadManager;
import com.yd.saas.zj.adx.request.DspSplashAdRequest;
import com.yd.saas.zj.plug.internal.config.AdUnit;
import com.yd.saas.zj.plug.internal.dispatch.AdDispatcher;
import com.yd.saas.zj.plug.internal.dispatch.AdSession;
import com.yd.saas.zj.plug.internal.dsp.AdRequestFactory;
import com.yd.saas.zj.plug.internal.model.FrequencyCache;
import com.yd.saas.zj.plug.internal.bidder.AbstractBidder;
import com.yd.saas.zj.plug.internal.bidder.BidController;
import com.yd.saas.zj.plug.internal.request.RequestPayload;
import com.yd.saas.zj.plug.internal.util.SdkLog;

public class DspSplashLoader extends AbstractBidder implements DspLoadManager.SplashAdListener {
    public static final String errorTag = "-0100";

    public DspSplashLoader(AdDispatcher dispatcher, AdUnit unit, RequestPayload payload) {
        super(dispatcher, unit, payload);
    }

    public final BidController createAdapter(DspSplashAd ad) {
        // Only level 0 produces an adapter; any other level returns null.
        switch (level) {
            case 0: {
                return new DspSplashAdapter(ad);
            }
        }
        return null;
    }

    @Override
    public void load() {
        DspLoadManager loadManager = Dsp.getLoadManager();
        // Without a load manager the load fails at once and no request is built.
        if (loadManager == null) {
            reportFailure(992006, "渠道初始化未完成");
            return;
        }
        try {
            DspSplashAdRequest request = AdRequestFactory.createRequest(slot, statistics.userId, DspSplashAdRequest.class);
            //设置开屏广告最大超时时间
            request.setFetchTimeOut(3);
            try {
                // These settings are optional: if any call throws, the remaining ones are skipped
                // and the request is still sent. An enable_slide value of 0 enables the slide view
                // and any other value disables it, so 1 sends false.
                Pair<Integer, Integer> sensorType = AdRequestFactory.getSensorConfig(slot);
                request.sensorType(sensorType.first);
                request.setSensorThreshold(sensorType.second);
                request.setFallingRate(slot.extras.getInt("falling_rate", 0));
                request.isEnableSlideView(slot.extras.getInt("enable_slide", 0) == 0);
            } catch (Throwable thr) {
                //ignore
            }
            loadManager.loadSplashAd(request, this);
        } catch (Throwable thr) {
            SdkLog.logErrorTrace(errorTag, "loadSplashAd error", thr);
            reportFailure(992002,
                    errorTag + "_" + thr.getClass().getSimpleName());
        }
    }

    @Override
    public void onLoadError(int code, String msg) {
        // The error is recorded in FrequencyCache before it is reported.
        FrequencyCache.recordErrorEvent(slot, code, msg);
        reportFailure(code, msg);
    }

    @Override
    public void onSplashAdLoad(DspSplashAd ad) {
        AdSession session = null;
        try {
            session = new AdSession(this, createAdapter(ad));
        } catch (Throwable thr) {
        }
        // session stays null only when building the adapter or the AdSession threw. In that case a
        // failure is reported instead of adding an item.
        if (session != null) {
            addItem(session);
        } else {
            reportFailure(992008, "渠道返回为空");
        }
    }
}
