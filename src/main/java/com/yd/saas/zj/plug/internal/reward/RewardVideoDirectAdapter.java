/*
 * Wraps a loaded DSP reward-video ad for the direct level, on top of the rewarded-ad base.
 * dispatchResult reports the bid outcome, and doShow registers this object as the ad's listener
 * before showing the ad, so the ad's callbacks reach the delegate. A recorded loss reason is kept
 * so onReady and onError can resend it with a flag set. After onDestroy clears the ad, isReady is
 * false and dispatchResult is a no-op.
 */
package com.yd.saas.zj.plug.internal.reward;

import android.app.Activity;

import com.yd.saas.zj.adx.ad.DspRewardVideoAd;
import com.yd.saas.zj.adx.api.BidFailedReason;
import com.yd.saas.zj.plug.internal.adapter.RewardedAdAdapter;
import com.yd.saas.zj.plug.internal.ad.BidFailedReasonMapper;
import com.yd.saas.zj.plug.internal.bidder.BidLifecycle;
import com.yd.saas.zj.plug.internal.auction.BidResult;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.lang.reflect.InvocationTargetException;

/**
 * 激励视频竞价模块(直接)
 */
public class RewardVideoDirectAdapter extends RewardedAdAdapter implements BidLifecycle, DspRewardVideoAd.InteractionListener {
    public static final String TAG = "-1102";
    public DspRewardVideoAd ad;
    public BidFailedReason failedReason;

    /**
     * posId keeps its inherited value if getRequestId throws.
     */
    public RewardVideoDirectAdapter(DspRewardVideoAd ad) {
        this.ad = ad;
        try {
            this.posId = ad.getRequestId();
        } catch (Throwable ignore) {
        }
    }

    /**
     * The typed callbacks are tried first, and the reflective fallback by method name runs only if
     * they throw; reflection errors escape to the caller. For a loss the fallback sends 2 for
     * result code 102 and 3 for any other code.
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
                    // Kept in the field so that later onReady and onError calls can send the
                    // reason again.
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
        // Volume and listener are applied before showing. Any throwable becomes error 993002 with
        // a message such as "-1102_IllegalStateException".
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
        // Returns 0 when the ad is null or getEcpm fails.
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
        // Runs only when an earlier loss stored a reason; it marks clickStatus as 1 and reports
        // the loss again.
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
        // Like onReady, but marks exposureStatus as 1.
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
        // Unlike the bidding adapter, reward verification is forwarded to the delegate's display
        // rather than to a reward listener.
        getDelegate().display();
    }

}
