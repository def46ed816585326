/*
 * Loads splash ads. The base loader calls createAdapter per unit, and each adapter shares one
 * RequestPayload fixed at a single retry with reporting off. The first loaded session is delivered
 * to the listener if it is a ZJSplashAd; otherwise error 992010 is reported. release clears the
 * listener.
 */
package com.yd.saas.zj.plug.internal.loader;

import android.app.Activity;

import com.yd.saas.zj.api.v2.splash.ZJSplashAd;
import com.yd.saas.zj.api.v2.splash.ZJSplashAdLoadListener;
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
import com.yd.saas.zj.plug.internal.splash.DspSplashLoader;

import java.util.List;

public class SplashAdLoader extends BaseAdLoader {
    public final RequestPayload adRequest;

    public ZJSplashAdLoadListener loadListener;

    public SplashAdLoader(Activity context, String appId, int adCount, int pageIndex, ZJSplashAdLoadListener loadListener) {
        // Splash requests always set shouldReport to false and the retry count to 1, whatever else
        // the caller passes. The user id comes from the SDK bootstrap.
        super(appId, 0, null, context);

        adRequest = new RequestPayload(1);
        adRequest.adCount = adCount;
        adRequest.pageIndex = pageIndex;
        adRequest.shouldReport = false;
        adRequest.retryCount = 1;
        adRequest.userId = SdkCore.InstanceHolder.SdkBootstrap.getUserId();
        this.loadListener = loadListener;
    }

    @Override
    public AbstractBidder createAdapter(AdUnit unit, AdDispatcher dispatcher) {
        initSdk(unit);

        int nativeType = unit.extras.getInt("splash_type", 0);

        if (unit.type == PlatformCodes.PLATFORM_DSP) {
            if (nativeType == 2) {
                return new com.yd.saas.zj.plug.internal.nativead.NativeAdLoader(activityRef, dispatcher, unit, adRequest);
            } else if (nativeType == 1) {
                return new InterstitialAdLoader(dispatcher, unit, adRequest);
            } else if (nativeType == 0) {
                return new DspSplashLoader(dispatcher, unit, adRequest);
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

    @Override
    public void onAdsLoaded(List<AdSession> ads) {
        if (loadListener == null) {
            return;
        }

        AdSession ad = ads.get(0);
        if (ad != null) {
            BidController callback = ad.callback;
            if (callback instanceof ZJSplashAd) {
                loadListener.onAdLoaded((ZJSplashAd) callback);
                return;
            }
        }

        loadListener.onError(992010, "");
    }


    @Override
    public void release() {
        super.release();
        this.loadListener = null;
    }
}
