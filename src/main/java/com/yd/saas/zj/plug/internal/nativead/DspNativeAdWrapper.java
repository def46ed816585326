/*
 * Adapts one DspNativeAd to the native adapter and bid lifecycle contracts. Getters read title,
 * image, icon, compliance and source data from the wrapped ad, falling back to empty defaults when
 * it is null or a call throws. createView and doRegister bind the host views and register this
 * object as the ad's video and interaction listener, so DSP callbacks return through the
 * onNativeAd and onVideoPlay methods and are forwarded to the delegate, interactionListener or
 * videoListener. dispatchResult reports the auction outcome and keeps any failure reason, which
 * onReady and onError resend with a status flag set. After onDestroy clears dspAd, isReady is
 * false and the null-checked getters return defaults.
 */
package com.yd.saas.zj.plug.internal.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yd.saas.zj.adx.ad.DspNativeAd;
import com.yd.saas.zj.adx.api.BidFailedReason;
import com.yd.saas.zj.api.v2.nativead.ZJNativeAd;
import com.yd.saas.zj.plug.internal.ad.BidFailedReasonMapper;
import com.yd.saas.zj.plug.internal.ad.NativeAdConverter;
import com.yd.saas.zj.plug.internal.adapter.NativeAdAdapter;
import com.yd.saas.zj.plug.internal.bidder.BidLifecycle;
import com.yd.saas.zj.plug.internal.auction.AdMaterial;
import com.yd.saas.zj.plug.internal.auction.BidResult;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Dsp原生广告包装
 */
public class DspNativeAdWrapper extends NativeAdAdapter implements BidLifecycle,
        DspNativeAd.InteractionListener, DspNativeAd.VideoListener {

    /**
     * Log tag shared by every error and warning this wrapper writes.
     */
    public static final String AD_ERROR_TAG = "-7101";
    /**
     * Assigned in the constructor and nulled by onDestroy; the getters either null-check it or
     * catch the resulting exception.
     */
    public DspNativeAd dspAd;
    /**
     * Set only when a bid is lost in dispatchResult; while it is null, onReady and onError do
     * nothing.
     */
    public BidFailedReason bidFailedReason;

    public DspNativeAdWrapper(DspNativeAd dspNativeAd) {
        dspAd = dspNativeAd;
        // A throw leaves posId at its inherited value rather than failing construction.
        try {
            posId = dspNativeAd.getRequestId();
        } catch (Throwable t) {
        }
    }

    @Override
    public View createView(ViewGroup parent) {
        // Tries the overload that takes autoPlay and muted first; if it throws, retries the form
        // without muted. The method returns null in every case.
        try {
            dspAd.bindVideoView(parent, autoPlay, muted, this);
        } catch (Throwable t) {
            dspAd.bindVideoView(parent, autoPlay, this);
        }
        return null;
    }

    @Override
    public AdMaterial getAdInfo() {
        AdMaterial adMaterial = null;

        if (dspAd != null) {
            try {
                // A converter throw or a null result both fall back to the superclass material.
                adMaterial = NativeAdConverter.convert(dspAd);
            } catch (Throwable t) {
            }
        }
        return adMaterial != null ? adMaterial : super.getAdInfo();
    }

    @Override
    public void doRegister(Activity activity, ViewGroup parent,
                           List<View> clickableViews, List<View> creativeViews,
                           FrameLayout.LayoutParams adContainerLayoutParams) {
        // The listener is attached before binding; a failure in either step is logged and reported
        // to the delegate as error 993006 instead of propagating.
        try {
            dspAd.setInteractionListener(this);
            dspAd.bindAdView(parent, clickableViews, creativeViews);
        } catch (Throwable t) {
            SdkLog.logErrorTrace(AD_ERROR_TAG, "registerViewForInteraction error", t);
            getDelegate().onError(993006, "registerViewForInteraction error");
        }
    }

    @Override
    public void dispatchResult(boolean isWin, BidResult result) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (dspAd == null) {
            return;
        }
        if (isWin) {
            try {
                // A win passes both winPrice and this ad's own price; the reflective fallback
                // passes only result.price, and its reflection exceptions propagate through the
                // throws clause.
                dspAd.onBiddingSuccess(result.winPrice, result.price);
            } catch (Throwable t) {
                // reflective fallback when onBiddingSuccess is unavailable
                Class<?> clazz = dspAd.getClass();
                Method method = clazz.getMethod("biddingSuccess", int.class);
                method.invoke(dspAd, result.price);
            }
        } else {
            try {
                // The mapped reason is stored before the call, so onReady and onError can resend
                // it even if onBiddingFailed throws here.
                bidFailedReason = BidFailedReasonMapper.toBidFailedReason(result);
                dspAd.onBiddingFailed(bidFailedReason);
            } catch (Throwable t) {
                // reflective fallback when onBiddingFailed is unavailable
                Class<?> clazz = dspAd.getClass();
                Method method = clazz.getMethod("biddingFail", int.class, int.class);
                // Loss reason 102 is sent as 2 and any other value as 3; for example, lossReason
                // 101 gives biddingFail(winPrice, 3).
                method.invoke(dspAd, result.winPrice,
                        result.lossReason == 102 ? 2 : 3);
            }
        }
    }

    @Override
    public boolean isReady() {
        return dspAd != null;
    }

    @Override
    public int getCount() {
        // Returns the ad's eCPM; a null ad or a throwing getEcpm gives 0.
        if (dspAd != null) {
            try {
                return dspAd.getEcpm();
            } catch (Throwable t) {
                SdkLog.logErrorTrace(AD_ERROR_TAG, "getECPM error", t);
            }
        }
        return 0;
    }

    @Override
    public void onReady() {
        // Resends the stored reason object with clickStatus set to 1; a failure is only logged as
        // a warning.
        if (bidFailedReason != null && dspAd != null) {
            try {
                bidFailedReason.clickStatus = 1;
                dspAd.onBiddingFailed(bidFailedReason);
            } catch (Throwable t) {
                SdkLog.warnWithTrace(AD_ERROR_TAG, "onBiddingFailed error", t);
            }
        }
    }

    @Override
    public void onError() {
        // Like onReady, but sets exposureStatus to 1 on the same reason object.
        if (bidFailedReason != null && dspAd != null) {
            try {
                bidFailedReason.exposureStatus = 1;
                dspAd.onBiddingFailed(bidFailedReason);
            } catch (Throwable t) {
                SdkLog.warnWithTrace(AD_ERROR_TAG, "onBiddingFailed error", t);
            }
        }
    }

    @Override
    public String getActionButtonText() {
        String s = null;
        if (dspAd != null) {
            try {
                s = dspAd.getCTAText();
            } catch (Throwable t) {
            }
        }
        // A null result from the ad and a throw both end up as an empty string.
        if (s == null) {
            return "";
        }
        return s;
    }

    @Override
    public float getAppScore() {
        return 0F;
    }

    @Override
    public ZJNativeAd.ComplianceInfo getComplianceInfo() {
        // Any throw, including one caused by a null dspAd, yields null instead of compliance info.
        try {
            return new MiitComplianceInfo(dspAd.getAppMiitInfo());
        } catch (Throwable t) {
            return null;
        }
    }

    @Override
    public String getDesc() {
        return dspAd != null ? dspAd.getDesc() : "";
    }

    @Override
    public String getDownloadCount() {
        return "0";
    }

    @Override
    public String getIconUrl() {
        String s = "";
        if (dspAd != null) {
            // getIcon is tried first; if it throws, a getLogo method is looked up and invoked
            // reflectively, and its non-null result is cast to String; if that also fails, s keeps
            // its empty default.
            try {
                s = dspAd.getIcon();
            } catch (Throwable t) {
                try {
                    Class<?> clazz = dspAd.getClass();
                    Method method = clazz.getMethod("getLogo");
                    Object obj = method.invoke(dspAd);
                    if (obj != null) {
                        s = (String) obj;
                    }
                } catch (Throwable t2) {
                }
            }
        }
        return s;
    }

    @Override
    public int getImageHeight() {
        return 0;
    }

    @Override
    public List<String> getImageList() {
        // Always holds exactly one element; with no ad, that element is "".
        List<String> result = new ArrayList<>(1);
        result.add(dspAd != null ? dspAd.getImage() : "");

        return result;
    }

    @Override
    public String getImageUrl() {
        return dspAd != null ? dspAd.getImage() : "";
    }

    @Override
    public int getImageWidth() {
        return 0;
    }

    @Override
    public int getMaterialType() {
        // Defaults to 2; only an ad material type of 3 maps to 1, and a throw, including from a
        // null ad, keeps 2.
        int result = 2;
        try {
            if (dspAd.getMaterialType() == 3) {
                result = 1;
            }
        } catch (Throwable t) {
        }
        return result;
    }

    @Override
    public ZJNativeAd.SourceInfo getSourceInfo() {
        try {
            // Any failure returns an empty SourceInfo rather than null.
            return new ZJNativeAd.SourceInfo(dspAd.getSourceName(), "", dspAd.getSourceLogo());
        } catch (Throwable t) {
        }
        return new ZJNativeAd.SourceInfo();
    }

    @Override
    public String getTitle() {
        return dspAd != null ? dspAd.getTitle() : "";
    }

    @Override
    public boolean isAppAd() {
        return dspAd != null && dspAd.isAppAd();
    }

    @Override
    public void onDestroy() {
        // Superclass cleanup runs first; errors from the ad's own onDestroy are swallowed, and the
        // reference is cleared either way.
        super.onDestroy();
        if (dspAd != null) {
            try {
                dspAd.onDestroy();
            } catch (Throwable t) {
            }
            dspAd = null;
        }
    }

    @Override
    public void onDownloadConfirmDialogDismiss() {
        // DSP download dialog events are forwarded only when an interactionListener is set.
        if (interactionListener != null) {
            interactionListener.onDownloadTipsDialogDismiss();
        }
    }

    @Override
    public void onDownloadConfirmDialogShow() {
        if (interactionListener != null) {
            interactionListener.onDownloadTipsDialogShow();
        }
    }

    @Override
    public void onNativeAdClick() {
        // Click, error and show callbacks go straight to the delegate, with show mapped to
        // delegate.show.
        getDelegate().onAdClick();
    }

    @Override
    public void onNativeAdError(int errorCode, String errorMessage) {
        getDelegate().onError(errorCode, errorMessage);
    }

    @Override
    public void onNativeAdShow() {
        getDelegate().show();
    }

    @Override
    public void onVideoPlayComplete() {
        // Video callbacks are forwarded only when a videoListener is set.
        if (videoListener != null) {
            videoListener.onVideoComplete();
        }
    }

    @Override
    public void onVideoPlayError(int errorCode, String errorMessage) {
        if (videoListener != null) {
            // Play errors pass "onVideoPlayError" as the third argument.
            videoListener.onVideoError(errorCode, errorMessage, "onVideoPlayError");
        }
    }

    @Override
    public void onVideoPlayStart() {
        if (videoListener != null) {
            videoListener.onVideoStart();
        }
    }
}
