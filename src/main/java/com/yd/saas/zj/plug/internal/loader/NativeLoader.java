/*
 * Loads native ads. The base loader calls createAdapter, which gives every DSP unit a native ad
 * adapter sharing one RequestPayload. Results come back through onAdsLoaded, which collects every
 * usable ad for the listener or reports an error. release clears the listener and the request.
 */
package com.yd.saas.zj.plug.internal.loader;

import android.app.Activity;

import com.yd.saas.zj.api.v2.nativead.ZJNativeAd;
import com.yd.saas.zj.api.v2.nativead.ZJNativeAdLoadListener;
import com.yd.saas.zj.plug.internal.config.AdUnit;
import com.yd.saas.zj.plug.internal.config2.PlatformCodes;
import com.yd.saas.zj.plug.internal.core.SdkCore;
import com.yd.saas.zj.plug.internal.dispatch.AdDispatcher;
import com.yd.saas.zj.plug.internal.dispatch.AdSession;
import com.yd.saas.zj.plug.internal.dispatch.BaseAdLoader;
import com.yd.saas.zj.plug.internal.bidder.AbstractBidder;
import com.yd.saas.zj.plug.internal.bidder.BidController;
import com.yd.saas.zj.plug.internal.request.RequestPayload;

import java.util.ArrayList;
import java.util.List;

/**
 * 自渲染广告加载器
 */
public class NativeLoader extends BaseAdLoader {
    public RequestPayload adRequest;
    public ZJNativeAdLoadListener loadListener;


    public NativeLoader(Activity context,
                        String appId,
                        int retryCount,
                        int adCount, int pageIndex,
                        ZJNativeAdLoadListener loadListener) {
        super(appId, 7, null, context);

        adRequest = new RequestPayload(1);
        // Raised to at least 1: 0 or a negative value becomes 1, and 3 stays 3.
        adRequest.retryCount = Math.max(1, retryCount);
        adRequest.adCount = adCount;
        adRequest.pageIndex = pageIndex;
        adRequest.needSourceOut = 0;
        adRequest.userId = SdkCore.InstanceHolder.SdkBootstrap.getUserId();
        this.loadListener = loadListener;
    }

    /**
     * Every DSP unit gets a native ad adapter with no activity, and no per-unit type extra is
     * read. Other platforms get null.
     */
    @Override
    public AbstractBidder createAdapter(AdUnit unit, AdDispatcher adDispatcher) {
        initSdk(unit);

        if (unit.type == PlatformCodes.PLATFORM_DSP) {
            return new com.yd.saas.zj.plug.internal.nativead.NativeAdLoader(null, adDispatcher, unit, adRequest);
        }
        return null;

    }

    @Override
    public void onError(int code, String msg) {
        if (loadListener == null) {
            return;
        }
        this.loadListener.onError(code, msg);
    }

    @Override
    public void onAdsLoaded(List<AdSession> ads) {
        if (loadListener == null) {
            return;
        }

        List<ZJNativeAd> resultList = new ArrayList<>();
        if (!ads.isEmpty()) {
            for (AdSession ad : ads) {
                if (ad == null) {
                    continue;
                }
                BidController bidController = ad.callback;
                if (bidController instanceof ZJNativeAd) {
                    resultList.add((ZJNativeAd) bidController);
                }
            }
        }
        if (resultList.isEmpty()) {
            loadListener.onError(992010, "");
        } else {
            loadListener.onAdLoaded(resultList);
        }
    }

    @Override
    public void release() {
        // Runs after the base release so later results find no listener and return early; the
        // shared request is dropped too.
        super.release();
        loadListener = null;
        adRequest = null;
    }

}
