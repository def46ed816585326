/*
 * Requests native express feed ads through the Dsp load manager and queues the first one returned.
 * load() builds a request from the slot, sets the ad count from the retry count, and registers
 * this object as the listener. onNativeExpressAdLoad wraps the first ad for the inherited level
 * and adds an AdSession with addItem, while onLoadError records the error in FrequencyCache.
 * Empty, null or unwrappable results are reported as failures.
 */
package com.yd.saas.zj.plug.internal.nativeexpress;

import com.yd.saas.zj.adx.Dsp;
import com.yd.saas.zj.adx.ad.DspNativeExpressAd;
import com.yd.saas.zj.adx.api.DspLoadManager;
import com.yd.saas.zj.adx.request.DspNativeExpressAdRequest;
import com.yd.saas.zj.plug.internal.config.AdUnit;
import com.yd.saas.zj.plug.internal.dispatch.AdDispatcher;
import com.yd.saas.zj.plug.internal.dispatch.AdSession;
import com.yd.saas.zj.plug.internal.dsp.AdRequestFactory;
import com.yd.saas.zj.plug.internal.model.FrequencyCache;
import com.yd.saas.zj.plug.internal.request.RequestPayload;
import com.yd.saas.zj.plug.internal.bidder.AbstractBidder;
import com.yd.saas.zj.plug.internal.bidder.BidController;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.util.List;

/**
 * NativeExpress 信息流广告的加载实现。
 */
public class NativeExpressAdLoader extends AbstractBidder implements DspLoadManager.NativeExpressAdListener {

    /**
     * Prefix for log tags and failure messages, as in "-5100_IllegalArgumentException".
     */
    public static final String ERROR_PREFIX = "-5100";

    public NativeExpressAdLoader(AdDispatcher dispatcher, AdUnit slot, RequestPayload statistics) {
        super(dispatcher, slot, statistics);
    }

    /**
     * 调用 SDK 接口拉取 NativeExpress 广告内容，结果由 {@link #onNativeExpressAdLoad(java.util.List)} 回调。
     */
    @Override
    public void load() {
        try {
            final DspLoadManager loadManager = Dsp.getLoadManager();
            // An uninitialized channel is reported as 992006 and no request is sent.
            if(loadManager == null){
                reportFailure(992006, "渠道初始化未完成");
                return;
            }

            DspNativeExpressAdRequest request = AdRequestFactory.createRequest(slot, statistics.userId, DspNativeExpressAdRequest.class);
            // 广告数量限制在 1 到 5 之间
            final int adNum = Math.min(Math.max(1, statistics.retryCount), 5);
            // For example, a retryCount of 0 or less requests 1 ad, 3 requests 3, and 9 is capped
            // at 5.
            request.setAdNum(adNum);
            loadManager.loadNativeExpressAd(request, this);
        } catch (Throwable e) {
            SdkLog.logErrorTrace(ERROR_PREFIX, "loadNativeExpressAd error", e);
            // Catches exceptions from building or sending the request and reports 992002 with the
            // exception class name.
            reportFailure(992002, ERROR_PREFIX + "_" + e.getClass().getSimpleName());
        }
    }

    /**
     * 加载失败时记录错误并上报
     * @param code 错误码
     * @param msg 错误信息
     */
    @Override
    public void onLoadError(int code, String msg) {
        // The error is recorded for the slot before it is reported.
        FrequencyCache.recordErrorEvent(slot, code, msg);
        reportFailure(code, msg);
    }

    /**
     * 拉取成功的回调，取第一条广告包装后调用 {@link #addItem(AdSession)} 入队。
     *
     * @param nativeExpressAds 拉取到的 NativeExpress 广告列表
     */
    @Override
    public void onNativeExpressAdLoad(List<DspNativeExpressAd> nativeExpressAds) {
        // An empty list is treated as no fill and reported as 992008.
        if(nativeExpressAds.isEmpty()){
            reportFailure(992008, "渠道返回为空");
            return;
        }
        // Only the first ad is used, even when more than one was requested.
        DspNativeExpressAd nativeExpressAd = nativeExpressAds.get(0);
        AdSession session = null;
        // A null first element, or an exception while wrapping, leaves session null and leads to
        // the 992008 report below.
        if(nativeExpressAd != null){
            try {
                session = new AdSession(this, createAdWrapper(nativeExpressAd));
            } catch (Throwable e) {
            }
        }
        if(session != null){
            addItem(session);
        }else {
            reportFailure(992008, "渠道返回为空");
        }
    }

    /**
     * 按广告位类型创建 NativeExpress 包装，不支持的类型返回 null
     */
    public final BidController createAdWrapper(DspNativeExpressAd daObj){
        BidController wrapper = null;
        // Only levels 4 and 5 are wrapped; any other level returns null.
        if(level == 4 || level == 5){
            wrapper = new NativeExpressAdWrapper(daObj);
        }
        return wrapper;
    }
}
