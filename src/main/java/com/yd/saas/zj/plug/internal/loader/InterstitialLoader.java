/*
 * Loads interstitial ads. The base loader calls createAdapter for each configured unit, and
 * results come back through onAdsLoaded or onError to the listener passed in. Every adapter it
 * creates shares the single RequestPayload built in the constructor. After release clears the
 * listener, results and errors are dropped.
 */
package com.yd.saas.zj.plug.internal.loader;

import android.app.Activity;

import com.yd.saas.zj.api.v2.interstitial.ZJInterstitialAd;
import com.yd.saas.zj.api.v2.interstitial.ZJInterstitialAdLoadListener;
import com.yd.saas.zj.plug.internal.config.AdUnit;
import com.yd.saas.zj.plug.internal.config2.PlatformCodes;
import com.yd.saas.zj.plug.internal.core.SdkCore;
import com.yd.saas.zj.plug.internal.interstitial.InterstitialAdLoader;
import com.yd.saas.zj.plug.internal.dispatch.AdDispatcher;
import com.yd.saas.zj.plug.internal.dispatch.AdSession;
import com.yd.saas.zj.plug.internal.dispatch.BaseAdLoader;
import com.yd.saas.zj.plug.internal.bidder.AbstractBidder;
import com.yd.saas.zj.plug.internal.bidder.BidController;
import com.yd.saas.zj.plug.internal.request.RequestPayload;
import com.yd.saas.zj.plug.internal.reward.RewardVideoLoader;

import java.util.List;

/**
 * 插屏广告加载器
 */
public class InterstitialLoader extends BaseAdLoader {
    /**
     * Shared by every adapter. isSilent is stored as shouldReport, and the user id comes from the
     * SDK bootstrap, while the userId argument goes only to the base loader.
     */
    public final RequestPayload adRequest;
    public ZJInterstitialAdLoadListener loadListener;
    public final boolean expressMode;

    public InterstitialLoader(Activity context, String appId,
                              String userId, boolean isSilent,
                              boolean expressMode, ZJInterstitialAdLoadListener loadListener) {

        // Express mode passes 2 as the base loader's second argument, otherwise 3.
        super(appId, expressMode ? 2 : 3, userId, context);

        this.expressMode = expressMode;

        adRequest = new RequestPayload(1);
        adRequest.shouldReport = isSilent;
        adRequest.userId = SdkCore.InstanceHolder.SdkBootstrap.getUserId();
        this.loadListener = loadListener;
    }

    /**
     * Only DSP units get an adapter, chosen by the interstitial_type extra: 2 gives a reward video
     * adapter, 0 or 1 an interstitial adapter, and any other value null. Example: an express-mode
     * unit without the extra reads the default 0 and gets InterstitialAdLoader; a non-express unit
     * reads 1 and gets the same.
     */
    @Override
    public AbstractBidder createAdapter(AdUnit unit, AdDispatcher adDispatcher) {
        initSdk(unit);

        int nativeType = unit.extras.getInt("interstitial_type", !expressMode ? 1 : 0);

        if (unit.type == PlatformCodes.PLATFORM_DSP) {
            if (nativeType == 2) {
                return new RewardVideoLoader(adDispatcher, unit, adRequest);
            } else if (nativeType == 1
                    || nativeType == 0) {
                return new InterstitialAdLoader(adDispatcher, unit, adRequest);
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
     * Expects at least one session and uses only the first. If that one is null or its callback is
     * not a ZJInterstitialAd, the listener gets error 992010 instead.
     */
    @Override
    public void onAdsLoaded(List<AdSession> ads) {
        if (loadListener == null) {
            return;
        }
        AdSession ad = ads.get(0);
        if (ad != null) {
            BidController adObj = ad.callback;
            if (adObj instanceof ZJInterstitialAd) {
                loadListener.onAdLoaded((ZJInterstitialAd) adObj);
                return;
            }
        }

        loadListener.onError(992010, "");
    }

    @Override
    public void release() {
        // The listener is cleared after the base release, so later onError and onAdsLoaded calls
        // return early.
        super.release();
        loadListener = null;
    }

}
