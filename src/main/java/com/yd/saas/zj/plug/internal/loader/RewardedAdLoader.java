/*
 * Loads rewarded ads. The constructor fills one RequestPayload with the caller's user id, extra
 * info and protocol version. startRequest copies plan settings into that request before the base
 * loader dispatches, and createAdapter gives each DSP unit a reward video or interstitial adapter
 * that shares it. The first loaded session reaches the listener if it is a ZJRewardedAd; otherwise
 * an error is reported.
 */
package com.yd.saas.zj.plug.internal.loader;

import android.app.Activity;

import com.yd.saas.zj.api.v2.rewarded.ZJRewardedAd;
import com.yd.saas.zj.api.v2.rewarded.ZJRewardedAdLoadListener;
import com.yd.saas.zj.plug.internal.config.AdPlan;
import com.yd.saas.zj.plug.internal.config.AdUnit;
import com.yd.saas.zj.plug.internal.config2.PlatformCodes;
import com.yd.saas.zj.plug.internal.interstitial.InterstitialAdLoader;
import com.yd.saas.zj.plug.internal.dispatch.AdDispatcher;
import com.yd.saas.zj.plug.internal.dispatch.AdSession;
import com.yd.saas.zj.plug.internal.dispatch.BaseAdLoader;
import com.yd.saas.zj.plug.internal.bidder.AbstractBidder;
import com.yd.saas.zj.plug.internal.bidder.BidController;
import com.yd.saas.zj.plug.internal.request.RequestPayload;
import com.yd.saas.zj.plug.internal.reward.RewardVideoLoader;

import java.util.List;

public class RewardedAdLoader extends BaseAdLoader {
    public final RequestPayload adRequest;

    public ZJRewardedAdLoadListener loadListener;

    public RewardedAdLoader(Activity context, String appId, String userId, String extraInfo,
                            boolean isSilent, ZJRewardedAdLoadListener loadListener, int protocolVersion) {
        // The caller's user id goes to both the base loader and the request, rather than being
        // read from the SDK bootstrap.
        super(appId, 1, userId, context);
        adRequest = new RequestPayload(protocolVersion);
        adRequest.userId = userId;
        adRequest.extraInfo = extraInfo;
        adRequest.shouldReport = isSilent;

        this.loadListener = loadListener;
    }

    /**
     * Only DSP units get an adapter. reward_type defaults to 0, which gives a reward video
     * adapter; 1 gives an interstitial adapter, and any other value null.
     */
    @Override
    public AbstractBidder createAdapter(AdUnit unit, AdDispatcher dispatcher) {
        initSdk(unit);

        int nativeType = unit.extras.getInt("reward_type", 0);

        if (unit.type == PlatformCodes.PLATFORM_DSP) {

            if(nativeType == 1) {
                return new InterstitialAdLoader(dispatcher, unit, adRequest);
            }else if(nativeType == 0){
                return new RewardVideoLoader(dispatcher, unit, adRequest);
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
            if (callback instanceof ZJRewardedAd) {
                loadListener.onAdLoaded((ZJRewardedAd) callback);
                return;
            }
        }

        loadListener.onError(992010, "");
    }


    @Override
    public void startRequest(AdPlan adPlan) {
        boolean force = adPlan.skipRetry;
        adRequest.enabled = force;

        boolean closable = adPlan.silent;
        adRequest.closable = closable;
        int count = adPlan.maxRounds;

        adRequest.protocolVersion = count;

        if (force && count > 1) {
            adRequest.buildPayload(this);
        }

        super.startRequest(adPlan);
    }

    @Override
    public void release() {
        // Clears the listener after the base release so late callbacks return early.
        super.release();
        this.loadListener = null;
    }
}
