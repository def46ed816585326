/*
 * Wraps a DSP interstitial ad so the bidding flow can run it as a splash-style ad. The constructor
 * stores the ad and its request id, and dispatchResult reports the auction outcome back to the ad.
 * showInContainer registers this object as the ad's interaction listener and then shows the ad in
 * the container's Activity. The ad's show, click, close and error callbacks are passed on to the
 * delegate. A lost bid's reason is kept in failedReason so that onReady and onError can set a
 * status flag on it and report it to the ad again.
 */
package com.yd.saas.zj.plug.internal.interstitial;

import android.app.Activity;
import android.view.ViewGroup;

import com.yd.saas.zj.adx.ad.DspInterstitialAd;
import com.yd.saas.zj.adx.api.BidFailedReason;
import com.yd.saas.zj.plug.internal.ad.BidFailedReasonMapper;
import com.yd.saas.zj.plug.internal.adapter.SplashAdWrapper;
import com.yd.saas.zj.plug.internal.bidder.BidLifecycle;
import com.yd.saas.zj.plug.internal.auction.BidResult;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.lang.reflect.InvocationTargetException;

/**
 * DSP 插屏广告封装
 */
public class DspInterstitialAdapter extends SplashAdWrapper implements DspInterstitialAd.InteractionListener, BidLifecycle {

    /**
     * Log tag, also used as the prefix of the error message sent when showing throws.
     */
    public static final String TAG = "-2103";

    public DspInterstitialAd dspAd;
    public BidFailedReason failedReason;

    /**
     * Any failure reading the request id is swallowed, which leaves posId unchanged.
     */
    public DspInterstitialAdapter(DspInterstitialAd interstitialAd) {
        this.dspAd = interstitialAd;
        try {
            posId = interstitialAd.getRequestId();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void showInContainer(ViewGroup container) {
        // A null container is reported as error 992011 and nothing is shown.
        if (container == null) {
            getDelegate().onAdError(992011, "容器不能为空");
            return;
        }
        try {
            // Sound is turned off and the listener is set before showing, so the show and click
            // callbacks reach this adapter.
            dspAd.setVolumeOn(false);
            dspAd.setInteractionListener(this);
            // The cast assumes the container's context is an Activity; if it is not, the
            // ClassCastException is caught below and reported as 993002 with the message
            // "-2103_ClassCastException".
            dspAd.showInterstitialAd((Activity) container.getContext());
        } catch (Throwable e) {
            SdkLog.logErrorTrace(TAG, "show error", e);
            getDelegate().onAdError(993002, TAG + "_" + e.getClass().getSimpleName());
        }
    }

    @Override
    public void dispatchResult(boolean isWin, BidResult bidResult) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (dspAd != null) {
            if (isWin) {
                try {
                    // On a win it first tries onBiddingSuccess with both prices; if that throws,
                    // it calls biddingSuccess(int) by reflection with only the bid price, and
                    // exceptions from that call propagate.
                    dspAd.onBiddingSuccess(bidResult.competitorPrice, bidResult.bidPrice);
                } catch (Throwable e) {
                    dspAd.getClass().getMethod("biddingSuccess", int.class).invoke(dspAd, bidResult.bidPrice);
                }
            } else {
                try {
                    // The mapped reason is stored before it is reported, so later onReady and
                    // onError calls can report it again.
                    BidFailedReason reason = BidFailedReasonMapper.toBidFailedReason(bidResult);
                    failedReason = reason;
                    dspAd.onBiddingFailed(failedReason);
                } catch (Throwable e) {
                    // The reflective fallback passes the competitor price and a loss code: 2 when
                    // resultCode is 102, otherwise 3.
                    dspAd.getClass().getMethod("biddingFail", int.class, int.class).invoke(dspAd, bidResult.competitorPrice, bidResult.resultCode == 102 ? 2 : 3);
                }
            }
        }
    }

    @Override
    public boolean isReady() {
        // Only checks that an ad is held, so it turns false after onDestroy.
        return dspAd != null;
    }

    @Override
    public int getCount() {
        // Returns 0 when no ad is held or getEcpm throws.
        int ecpm = 0;
        if (dspAd != null) {
            try {
                ecpm = dspAd.getEcpm();
            } catch (Throwable e) {
                SdkLog.logErrorTrace(TAG, "getECPM error", e);
            }
        }
        return ecpm;
    }

    @Override
    public void onReady() {
        // Runs only after a lost bid: it sets clickStatus to 1 on the stored reason and sends it
        // to the ad again.
        if (failedReason != null && dspAd != null) {
            try {
                failedReason.clickStatus = 1;
                dspAd.onBiddingFailed(failedReason);
            } catch (Throwable e) {
                SdkLog.warnWithTrace(TAG, "onBiddingFailed error", e);
            }
        }
    }

    @Override
    public void onError() {
        // Same as onReady, except that it sets exposureStatus instead of clickStatus.
        if (failedReason != null && dspAd != null) {
            try {
                failedReason.exposureStatus = 1;
                dspAd.onBiddingFailed(failedReason);
            } catch (Throwable e) {
                SdkLog.warnWithTrace(TAG, "onBiddingFailed error", e);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once the ad is cleared, dispatchResult, getCount and the re-reporting in onReady and
        // onError do nothing.
        dspAd = null;
    }

    @Override
    public void onInterstitialAdShow() {
        getDelegate().onAdShown();
    }

    @Override
    public void onInterstitialAdClick() {
        getDelegate().onAdClicked();
    }

    @Override
    public void onInterstitialAdClose() {
        // 关闭时回调奖励校验
        if (rewardListener != null) {
            // Reward verification fires with a null argument on close, before the delegate's close
            // callback.
            rewardListener.onRewardVerify(null);
        }
        getDelegate().onAdClosed();
    }

    @Override
    public void onInterstitialAdError(int code, String msg) {
        // Each error reaches the delegate twice: through reportError and through onAdError.
        getDelegate().reportError(code, msg);
        getDelegate().onAdError(code, msg);
    }
}
