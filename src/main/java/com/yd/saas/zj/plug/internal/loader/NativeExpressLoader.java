/*
 * Loads native express ads. createAdapter picks an adapter for each unit, and all of them share
 * one RequestPayload carrying the retry count, ad count and page index. Loaded sessions come back
 * through onAdsLoaded, which gathers every usable ad into one list for the listener, or reports an
 * error when none qualify. release clears both the listener and the request.
 */
package com.yd.saas.zj.plug.internal.loader;

import android.app.Activity;

import com.yd.saas.zj.api.v2.express.ZJNativeExpressAd;
import com.yd.saas.zj.api.v2.express.ZJNativeExpressAdLoadListener;
import com.yd.saas.zj.plug.internal.nativeexpress.NativeExpressAdLoader;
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
 * 模板/信息流广告加载器
 */
public class NativeExpressLoader extends BaseAdLoader {
    /**
     * Not final, because release sets it to null.
     */
    public RequestPayload adRequest;
    public final boolean expressMode;
    public ZJNativeExpressAdLoadListener loadListener;

    public NativeExpressLoader(Activity context, String appId,
                               int retryCount,
                               int adCount, int pageIndex,
                               boolean silent,
                               boolean expressMode,
                               ZJNativeExpressAdLoadListener loadListener) {
        super(appId, expressMode ? 4 : 5, null, context);

        this.expressMode = expressMode;

        adRequest = new RequestPayload(1);
        // The silent flag becomes shouldReport. The user id comes from the SDK bootstrap, since
        // the base loader receives none.
        adRequest.shouldReport = silent;

        adRequest.retryCount = retryCount;
        adRequest.adCount = adCount;
        adRequest.pageIndex = pageIndex;
        adRequest.userId = SdkCore.InstanceHolder.SdkBootstrap.getUserId();
        this.loadListener = loadListener;
    }

    /**
     * Only DSP units get an adapter. banner_type defaults to 1 in express mode and 0 otherwise: 2
     * gives a native ad adapter with no activity, 0 or 1 a native express adapter, and other
     * values null. Example: express mode with no extra reads 1 and gets NativeExpressAdLoader.
     */
    @Override
    public AbstractBidder createAdapter(AdUnit unit, AdDispatcher adDispatcher) {
        initSdk(unit);

        int nativeType = unit.extras.getInt("banner_type", expressMode ? 1 : 0);

        if (unit.type == PlatformCodes.PLATFORM_DSP) {
            if (nativeType == 2) {
                return new com.yd.saas.zj.plug.internal.nativead.NativeAdLoader(null, adDispatcher, unit, adRequest);
            } else if (nativeType == 1
                    || nativeType == 0) {
                return new NativeExpressAdLoader(adDispatcher, unit, adRequest);
            }
        }
        return null;
    }

    @Override
    public void onError(int code, String msg) {
        if (loadListener == null) {
            return;
        }
        loadListener.onError(code, msg);
    }

    /**
     * Keeps each non-null session whose callback is a ZJNativeExpressAd and skips the rest.
     * Example: three sessions, one null and one holding another ad type, deliver a list of one. If
     * none qualify, including an empty input, the listener gets error 992010.
     */
    @Override
    public void onAdsLoaded(List<AdSession> ads) {
        if (loadListener == null) {
            return;
        }
        List<ZJNativeExpressAd> resultList = new ArrayList<>();
        if (!ads.isEmpty()) {
            for (AdSession ad : ads) {
                if (ad == null) {
                    continue;
                }
                BidController adObj = ad.callback;
                if (adObj instanceof ZJNativeExpressAd) {
                    resultList.add((ZJNativeExpressAd) adObj);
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
        // Clears the listener and the shared request after the base release; later callbacks
        // return early on the null listener.
        super.release();
        loadListener = null;
        adRequest = null;
    }
}
