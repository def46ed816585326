/*
 * Wraps one splash ad from DspSplashLoader so the bidding pipeline can show it and settle its
 * auction. showInContainer registers this object as the ad's listener, so the ad's show, click,
 * skip, dismiss and error callbacks are forwarded to the delegate. dispatchResult tells the ad
 * whether it won. On a loss the reason is kept in failedReason, and onReady and onError later
 * resend it with the click or exposure flag set.
 */
package com.yd.saas.zj.plug.internal.splash;

import android.view.ViewGroup;

import com.yd.saas.zj.adx.ad.DspSplashAd;
import com.yd.saas.zj.adx.api.BidFailedReason;
import com.yd.saas.zj.adx.api.IBid;
import com.yd.saas.zj.plug.internal.ad.BidFailedReasonMapper;
import com.yd.saas.zj.plug.internal.adapter.SplashAdWrapper;
import com.yd.saas.zj.plug.internal.bidder.BidLifecycle;
import com.yd.saas.zj.plug.internal.auction.BidResult;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.lang.reflect.InvocationTargetException;

public class DspSplashAdapter extends SplashAdWrapper
        implements DspSplashAd.InteractionListener, BidLifecycle {
    public static final String errorTag = "-0101";
    public DspSplashAd splashAd;
    public BidFailedReason failedReason;

    public DspSplashAdapter(DspSplashAd ad) {
        this.splashAd = ad;
        try {
            // If reading the request id throws, posId keeps its inherited value.
            posId = ad.getRequestId();
        } catch (Throwable thr) {
            //ignore
        }
    }

    @Override
    public void showInContainer(ViewGroup container) {
        if (container == null) {
            getDelegate().onError(992011, "容器不能为空");
            return;
        }
        try {
            // The listener is set before show so that callbacks raised during show reach this
            // adapter, and old child views are cleared first. A failure is reported with the
            // exception's simple class name, for example -0101_IllegalStateException.
            splashAd.setInteractionListener(this);
            container.removeAllViews();
            splashAd.show(container.getContext(), container);
        } catch (Throwable thr) {
            SdkLog.logErrorTrace(errorTag, "show error", thr);
            getDelegate().onError(993002,
                    errorTag + "_" + thr.getClass().getSimpleName());
        }
    }

    @Override
    public void dispatchResult(boolean success, BidResult resp) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        IBid bid = splashAd;
        if (bid != null) {
            if (success) {
                try {
                    // If the interface call throws, a method named biddingSuccess taking the DSP
                    // price is called by reflection instead. Errors from reflection escape as the
                    // declared exceptions.
                    bid.onBiddingSuccess(resp.adnPrice, resp.dspPrice);
                } catch (Throwable thr) {
                    splashAd.getClass().getMethod("biddingSuccess", int.class)
                            .invoke(splashAd, resp.dspPrice);
                }
            } else {
                try {
                    failedReason = BidFailedReasonMapper.toBidFailedReason(resp);
                    splashAd.onBiddingFailed(failedReason);
                } catch (Throwable thr) {
                    // The fallback passes the network price and a code that is 2 when resp.reason
                    // is 102 and 3 otherwise; for example, reason 102 results in
                    // biddingFail(adnPrice, 2).
                    splashAd.getClass().getMethod("biddingFail", int.class, int.class).invoke(splashAd,
                            resp.adnPrice,
                            resp.reason != 102 ? 3 : 2);
                }
            }
        }
    }

    @Override
    public boolean isReady() {
        return splashAd != null;
    }

    @Override
    public int getCount() {
        IBid bid = splashAd;
        if (bid != null) {
            try {
                // Returns the ad's eCPM, or 0 when the ad is gone or the call throws.
                return bid.getEcpm();
            } catch (Throwable thr) {
                SdkLog.logErrorTrace(errorTag, "getECPM error", thr);
            }
        }
        return 0;
    }

    @Override
    public void onReady() {
        // Acts only after a lost auction has stored a reason. The same reason object is changed in
        // place, so after onReady and then onError it carries both flags set to 1.
        BidFailedReason reason = failedReason;
        if (reason != null) {
            IBid bid = splashAd;
            if (bid != null) {
                try {
                    reason.clickStatus = 1;
                    bid.onBiddingFailed(reason);
                } catch (Throwable thr) {
                    SdkLog.warnWithTrace(errorTag, "onBiddingFailed error", thr);
                }
            }
        }
    }

    @Override
    public void onError() {
        BidFailedReason reason = failedReason;
        if (reason != null) {
            IBid bid = splashAd;
            if (bid != null) {
                try {
                    reason.exposureStatus = 1;
                    bid.onBiddingFailed(reason);
                } catch (Throwable thr) {
                    SdkLog.warnWithTrace(errorTag, "onBiddingFailed error", thr);
                }
            }
        }
    }

    /**
     * Clearing splashAd makes isReady false and turns dispatchResult, getCount, onReady and
     * onError into no-ops.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 尝试释放广告资源
        splashAd = null;
    }

    @Override
    public void onSplashAdShow() {
        getDelegate().show();
    }

    @Override
    public void onSplashAdClick() {
        getDelegate().release();
    }

    @Override
    public void onSplashAdShowError(int code, String msg) {
        getDelegate().reportError(code, msg);
        getDelegate().onError(code, msg);
    }

    @Override
    public void onSplashAdSkip() {
        getDelegate().reportClick();
    }

    @Override
    public void onSplashAdDismiss() {
        getDelegate().reportClick();
    }
}
