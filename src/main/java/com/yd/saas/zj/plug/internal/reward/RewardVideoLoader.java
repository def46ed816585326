/*
 * Loads a DSP reward-video ad for one ad unit and hands the result to the bidder as an AdSession.
 * load builds the request from the unit and the request payload, then passes this object to the
 * load manager as listener; the manager later calls onRewardVideoAdLoad or onLoadError. The
 * bidder's level decides which adapter wraps a loaded ad. Failures at each step are reported
 * through reportFailure with a numeric code.
 */
package com.yd.saas.zj.plug.internal.reward;

import android.util.Pair;

import com.yd.saas.zj.adx.Dsp;
import com.yd.saas.zj.adx.ad.DspRewardVideoAd;
import com.yd.saas.zj.adx.api.DspLoadManager;
import com.yd.saas.zj.adx.request.DspRewardVideoAdRequest;
import com.yd.saas.zj.plug.internal.config.AdUnit;
import com.yd.saas.zj.plug.internal.dispatch.AdDispatcher;
import com.yd.saas.zj.plug.internal.dispatch.AdSession;
import com.yd.saas.zj.plug.internal.dsp.AdRequestFactory;
import com.yd.saas.zj.plug.internal.model.FrequencyCache;
import com.yd.saas.zj.plug.internal.bidder.AbstractBidder;
import com.yd.saas.zj.plug.internal.bidder.BidController;
import com.yd.saas.zj.plug.internal.request.RequestPayload;
import com.yd.saas.zj.plug.internal.util.SdkLog;

/**
 * 激励视频加载模块
 */
public class RewardVideoLoader extends AbstractBidder implements DspLoadManager.RewardVideoAdListener  {
    public static final String LOAD_TAG = "-1100";

    public RewardVideoLoader(AdDispatcher handler, AdUnit unit, RequestPayload statistics) {
        super(handler, unit, statistics);
    }

    /**
     * Level 1 gives the direct adapter, levels 2 and 3 give the bidding adapter, and any other
     * level gives null.
     */
    public final BidController createAdapter(DspRewardVideoAd ad) {
        switch (this.level) {
            case 1:
                return new RewardVideoDirectAdapter(ad);
            case 2:
            case 3:
                return new RewardVideoBidAdapter(ad);
        }
        return null;
    }

    /**
     * 加载激励视频广告
     */
    @Override
    public void load() {
        try {
            DspLoadManager loadManager = Dsp.getLoadManager();
            if (null == loadManager) {
                this.reportFailure(992006, "渠道初始化未完成");
                return;
            }
            RequestPayload host = this.statistics;
            // 加载激励视频
            DspRewardVideoAdRequest request = AdRequestFactory.createRequest(slot, host.userId, DspRewardVideoAdRequest.class);
            // 透传参数
            if (this.level == 1 && host.enabled && host.protocolVersion > 1) {
                // The extra payload is attached only at level 1, with the payload enabled and
                // protocolVersion above 1, so version 2 attaches it and version 1 does not.
                request.setRewardExtra(host.jsonBody);
            }
            // The sensor and interaction options have their own catch, so a bad setting does not
            // stop the load; options applied before the failure stay on the request.
            try {
                Pair<Integer, Integer> sensor = AdRequestFactory.getSensorConfig(slot);
                request.sensorType(sensor.first);
                request.setSensorThreshold(sensor.second);
                request.setFallingRate(slot.extras.getInt("falling_rate", 0));
                // The slide view is enabled when enable_slide is 0 or absent, and one-click close
                // only when one_click_close is 1.
                request.isEnableSlideView(slot.extras.getInt("enable_slide", 0) == 0);
                request.isOneClickShutdown(slot.extras.getInt("one_click_close", 0) == 1);
            } catch (Throwable ignore) {
            }
            loadManager.loadRewardVideoAd(request, this);
        } catch (Throwable e) {
            SdkLog.logErrorTrace(LOAD_TAG, "loadRewardVideoAd error", e);
            reportFailure(992002, LOAD_TAG + "_" + e.getClass().getSimpleName());
        }
    }

    @Override
    public void onLoadError(int code, String msg) {
        // The error is recorded against the slot before the failure is reported.
        FrequencyCache.recordErrorEvent(this.slot, code, msg);
        reportFailure(code, msg);
    }

    @Override
    public void onRewardVideoAdLoad(DspRewardVideoAd dspRewardVideoAd) {
        AdSession item = null;
        try {
            BidController adapter = this.createAdapter(dspRewardVideoAd);
            item = new AdSession(this, adapter);
        } catch (Throwable ignore) {
        }
        // item is null only if building the adapter or the session threw; in that case 992008 is
        // reported instead of a session being added.
        if (null != item) {
            addItem(item);
        } else {
            reportFailure(992008, "渠道返回为空");
        }
    }

}
