/*
 * Wraps a loaded DSP reward-video ad for the bidding levels. The auction outcome arrives through
 * dispatchResult, and doShow attaches this object as the ad's listener and shows the ad, after
 * which the ad's callbacks are forwarded to the delegate. A loss reason is kept in failedReason so
 * that onReady and onError can send it again with a status flag set. After onDestroy clears the
 * ad, isReady returns false and dispatchResult does nothing.
 */
package com.yd.saas.zj.plug.internal.reward;

import android.app.Activity;

import com.yd.saas.zj.adx.ad.DspRewardVideoAd;
import com.yd.saas.zj.adx.api.BidFailedReason;
import com.yd.saas.zj.plug.internal.adapter.InterstitialAdAdapter;
import com.yd.saas.zj.plug.internal.ad.BidFailedReasonMapper;
import com.yd.saas.zj.plug.internal.bidder.BidLifecycle;
import com.yd.saas.zj.plug.internal.auction.BidResult;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.lang.reflect.InvocationTargetException;

/**
 * 激励视频竞价模块(竞价)
 */
public class RewardVideoBidAdapter extends InterstitialAdAdapter implements BidLifecycle, DspRewardVideoAd.InteractionListener {
    public static final String TAG = "-1101";
    public DspRewardVideoAd ad;
    public BidFailedReason failedReason;

    /**
     * If getRequestId throws, posId keeps its inherited value.
     */
    public RewardVideoBidAdapter(DspRewardVideoAd ad) {
        this.ad = ad;
        try {
            this.posId = ad.getRequestId();
        } catch (Throwable ignore) {
        }
    }

    /**
     * Tries the ad's typed bidding callbacks first and falls back to reflective calls by name if
     * they throw; errors from that reflection propagate to the caller. On a loss the fallback
     * passes 2 when the result code is 102 and 3 otherwise, so code 101 sends 3.
     */
    @Override
    public void dispatchResult(boolean enable, BidResult wfResult) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (null != ad) {
            if (enable) {
                try {
                    ad.onBiddingSuccess(wfResult.price, wfResult.secondPrice);
                } catch (Throwable ignore) {
                    //竞胜
                    ad.getClass().getMethod("biddingSuccess", int.class).invoke(ad, wfResult.secondPrice);
                }
            } else {
                try {
                    // The reason is stored before the ad is notified so that onReady and onError
                    // can resend it later.
                    failedReason = BidFailedReasonMapper.toBidFailedReason(wfResult);
                    ad.onBiddingFailed(failedReason);
                } catch (Throwable ignore) {
                    //竞败
                    ad.getClass().getMethod("biddingFail", int.class, int.class)
                            .invoke(ad, wfResult.price, (wfResult.code == 102 ? 2 : 3));
                }
            }
        }
    }

    @Override
    public boolean isReady() {
        return null != ad && ad.isValid();
    }

    @Override
    public void doShow(Activity context) {
        // Any failure here is reported as 993002 with a message such as
        // "-1101_NullPointerException", which is also the message when the ad is shown after
        // onDestroy.
        try {
            ad.setVolumeOn(getDelegate().isVolumeOn());
            ad.setInteractionListener(this);
            ad.showRewardVideo(context);
        } catch (Throwable e) {
            SdkLog.logErrorTrace(TAG, "showRewardVideo error", e);
            getDelegate().onError(993002, TAG + "_" + e.getClass().getSimpleName());
        }
    }

    @Override
    public int getCount() {
        // Returns 0 when the ad is gone or getEcpm throws.
        if (null != ad) {
            try {
                return ad.getEcpm();
            } catch (Throwable e) {
                SdkLog.logErrorTrace(TAG, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void onReady() {
        // Acts only after a loss was recorded: it sets clickStatus on the stored reason and sends
        // it again.
        if (null != failedReason && null != ad) {
            try {
                failedReason.clickStatus = 1;
                ad.onBiddingFailed(failedReason);
            } catch (Throwable e) {
                SdkLog.warnWithTrace(TAG, "onBiddingFailed error", e);
            }
        }
    }

    @Override
    public void onError() {
        // Same as onReady, but sets exposureStatus instead.
        if (null != failedReason && null != ad) {
            try {
                failedReason.exposureStatus = 1;
                ad.onBiddingFailed(failedReason);
            } catch (Throwable e) {
                SdkLog.warnWithTrace(TAG, "onBiddingFailed error", e);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ad = null;
    }

    @Override
    public void onRewardVideoClick() {
        getDelegate().release();
    }

    @Override
    public void onRewardVideoClose() {
        getDelegate().reportClick();
    }

    @Override
    public void onRewardVideoError(int code, String msg) {
        getDelegate().reportError(code, msg);
        getDelegate().onError(code, msg);
    }

    @Override
    public void onRewardVideoShow() {
        getDelegate().show();
    }

    @Override
    public void onRewardVideoVerify() {
        // The reward is forwarded with a null argument, and only when a reward listener is set.
        if (null != rewardListener) {
            rewardListener.onRewardVerify(null);
        }
    }

}
