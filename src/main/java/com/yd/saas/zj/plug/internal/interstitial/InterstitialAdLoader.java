/*
 * Requests one interstitial ad through the Dsp load manager and feeds the result into the bidder
 * pipeline inherited from AbstractBidder. load() builds a request from the slot and user id, adds
 * optional display settings read from slot extras, and registers this object as the listener. The
 * SDK then calls onLoadError or onInterstitialAdLoad. On success the ad is wrapped according to
 * the inherited level, placed in an AdSession and queued with addItem. The failure paths shown
 * report through reportFailure with a numeric code.
 */
package com.yd.saas.zj.plug.internal.interstitial;

import android.util.Pair;

import com.yd.saas.zj.adx.Dsp;
import com.yd.saas.zj.adx.ad.DspInterstitialAd;
import com.yd.saas.zj.adx.api.DspLoadManager;
import com.yd.saas.zj.adx.request.DspInterstitialAdRequest;
import com.yd.saas.zj.plug.internal.ad.ClickCloseChecker;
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
 * 插屏广告的加载实现。
 */
public class InterstitialAdLoader extends AbstractBidder implements DspLoadManager.InterstitialAdListener {

    /**
     * Used as the log tag and as the failure message prefix, so a caught exception is reported as,
     * for example, "-2100_NullPointerException".
     */
    public static final String ERROR_PREFIX = "-2100";

    public InterstitialAdLoader(AdDispatcher dispatcher, AdUnit slot, RequestPayload statistics) {
        super(dispatcher, slot, statistics);
    }


    /**
     * 调用 SDK 接口拉取插屏广告内容。
     */
    @Override
    public void load() {
        try {
            final DspLoadManager loadManager = Dsp.getLoadManager();
            // When Dsp has not finished initializing, the load stops with code 992006 before any
            // request is built.
            if(loadManager == null){
                reportFailure(992006, "渠道初始化未完成");
                return;
            }

            DspInterstitialAdRequest request = AdRequestFactory.createRequest(slot, statistics.userId, DspInterstitialAdRequest.class);
            // Errors while applying the sensor and extras settings are swallowed, so the request
            // is still sent with whatever createRequest set.
            try {
                Pair<Integer, Integer> pair = AdRequestFactory.getSensorConfig(slot);
                request.sensorType(pair.first);
                request.setSensorThreshold(pair.second);
                // 掉落速率
                request.setFallingRate(slot.extras.getInt("falling_rate", 0));
                // 是否支持上滑查看更多,0:支持,1:关闭
                request.isEnableSlideView(slot.extras.getInt("enable_slide", 0) == 0);
                // Unlike enable_slide, where 0 enables, one_click_close is enabled only by 1; a
                // missing key defaults to 0 and leaves it off.
                request.isOneClickShutdown(slot.extras.getInt("one_click_close", 0) == 1);
                // Click-to-close is only ever switched on here, never explicitly set to false.
                if(ClickCloseChecker.isClickToClose(slot)){
                    request.isClickToClose(true);
                }
            }catch (Throwable ignored){}

            // The call returns without a result; the outcome arrives later through onLoadError or
            // onInterstitialAdLoad on this object.
            loadManager.loadInterstitialAd(request, this);
        } catch (Throwable e) {
            SdkLog.logErrorTrace(ERROR_PREFIX, "loadInterstitialAd error", e);
            // Covers createRequest or loadInterstitialAd throwing; the message carries the
            // exception class name after the prefix.
            reportFailure(992002, ERROR_PREFIX + "_" + e.getClass().getSimpleName());
        }
    }

    /**
     * 加载失败时记录错误并上报
     * @param code 错误码
     * @param msg 错误信息
     */
    @Override public void onLoadError(int code, String msg) {
        // The error is recorded in FrequencyCache for this slot before the failure is reported.
        FrequencyCache.recordErrorEvent(slot, code, msg);
        reportFailure(code, msg);
    }

    /**
     * 拉取成功的回调，包装插屏广告对象后调用 {@link #addItem(AdSession)} 入队。
     *
     * @param ad 拉取到的插屏广告对象
     */
    @Override
    public void onInterstitialAdLoad(DspInterstitialAd ad) {
        AdSession session = null;
        // Any exception from building the wrapper or the session is swallowed and leaves session
        // null, which is then reported as 992008.
        try{
            session = new AdSession(this, createAdWrapper(ad));
        }catch (Throwable e){
        }
        if(session != null){
            addItem(session);
        }else {
            reportFailure(992008, "渠道返回为空");
        }
    }



    /**
     * 按广告位类型创建插屏包装，不支持的类型返回 null
     */
    public final BidController createAdWrapper(DspInterstitialAd daObj){
        BidController wrapper = null;
        // level comes from AbstractBidder: 0 gives DspInterstitialAdapter, 1 gives
        // InterstitialAdWrapperV2, 2 and 3 share InterstitialAdWrapper, and any other value leaves
        // the wrapper null.
        switch (level) {
            case 0: {
                wrapper = new DspInterstitialAdapter(daObj);
                break;
            }
            case 1: {
                wrapper = new InterstitialAdWrapperV2(daObj);
                break;
            }
            case 2:
            case 3: {
                wrapper = new InterstitialAdWrapper(daObj);
                break;
            }
        }
        return wrapper;
    }
}
