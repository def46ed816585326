/*
 * Adapts one DspInterstitialAd to the plugin's interstitial adapter and bid lifecycle. doShow sets
 * the volume and registers this object as the SDK interaction listener before showing, so later
 * show, click, close and error events are forwarded to the delegate. dispatchResult reports the
 * auction outcome back to the ad and falls back to reflection for older SDK method names. A lost
 * auction keeps its BidFailedReason so that onError and onReady can send it again with exposure or
 * click flags set. onDestroy drops the ad, after which isReady is false, getCount returns 0 and
 * bid reporting is skipped.
 */
package com.yd.saas.zj.plug.internal.interstitial;

import android.app.Activity;

import com.yd.saas.zj.adx.ad.DspInterstitialAd;
import com.yd.saas.zj.adx.api.BidFailedReason;
import com.yd.saas.zj.plug.internal.ad.BidFailedReasonMapper;
import com.yd.saas.zj.plug.internal.adapter.InterstitialAdAdapter;
import com.yd.saas.zj.plug.internal.bidder.BidLifecycle;
import com.yd.saas.zj.plug.internal.auction.BidResult;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InterstitialAdWrapper extends InterstitialAdAdapter implements BidLifecycle, DspInterstitialAd.InteractionListener {

    /**
     * Set to null by onDestroy; every later use either checks for null or runs inside a catch.
     */
    public DspInterstitialAd interstitialAd;
    /**
     * Assigned only when an auction is lost, so onError and onReady do nothing after a win or
     * before any result.
     */
    public BidFailedReason bidFailedReason;
    public static final String ERROR_PREFIX = "-2101";

    public InterstitialAdWrapper(DspInterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
        // posId takes the SDK request id; if the ad is null or the call throws, posId keeps its
        // inherited value.
        try{
            this.posId = interstitialAd.getRequestId();
        }catch(Throwable e){

        }
    }


    @Override
    public void doShow(Activity activity) {
        try {
            // Volume follows the delegate's isSupported flag, and the listener is registered
            // before showInterstitialAd so callbacks raised during showing reach this wrapper.
            interstitialAd.setVolumeOn(getDelegate().isSupported());// 设置是否开启声音
            interstitialAd.setInteractionListener(this);
            interstitialAd.showInterstitialAd(activity);
        } catch (Throwable e) {
            SdkLog.logErrorTrace(ERROR_PREFIX, "showInterstitialAd error", e);
            // Show failures, including a call after onDestroy has cleared the ad, are reported as
            // 993002 with the exception class name.
            getDelegate().onError(993002, ERROR_PREFIX + "_" + e.getClass().getSimpleName());
        }
    }

    @Override
    public void onInterstitialAdShow() {
        getDelegate().show();
    }

    @Override
    public void onInterstitialAdClick() {
        getDelegate().release();
    }

    @Override
    public void onInterstitialAdClose() {
        getDelegate().reportClick();
    }

    @Override
    public void onInterstitialAdError(int code, String msg) {
        // The error is reported first and then passed to the delegate's onError, in that order.
        getDelegate().reportError(code, msg);
        getDelegate().onError(code, msg);
    }

    @Override
    public void dispatchResult(boolean success, BidResult result) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if(interstitialAd != null){
           if(success){
               try{
                   // A win passes the auction's winning price together with this ad's own ecpm.
                   interstitialAd.onBiddingSuccess(result.winPrice, result.ecpm);
               }catch (Throwable e){
                   // 旧版 SDK 回退到反射调用
                   Method method = interstitialAd.getClass().getMethod("biddingSuccess", int.class);
                   // The legacy method takes only the ecpm; if it is missing too, the
                   // NoSuchMethodException propagates to the caller as declared.
                   method.invoke(interstitialAd, result.ecpm);
               }
           }else {
               try{
                   // The reason is stored before the SDK call, so it is kept for onError and
                   // onReady even when onBiddingFailed throws.
                   bidFailedReason = BidFailedReasonMapper.toBidFailedReason(result);
                   interstitialAd.onBiddingFailed(bidFailedReason);
               }catch (Throwable e){
                   // 旧版 SDK 回退到反射调用
                   Method method = interstitialAd.getClass().getMethod("biddingFail", int.class, int.class);
                   // Legacy loss code: reasonCode 102 sends 2 and any other code sends 3, so
                   // reasonCode 101 with winPrice 500 becomes biddingFail(500, 3).
                   method.invoke(interstitialAd, result.winPrice, result.reasonCode != 102 ? 3 : 2);
               }
           }
        }
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null;
    }

    @Override
    public int getCount() {
        if(interstitialAd != null){
            try {
                // The bid value is the SDK's ecpm; an SDK exception is logged and the method falls
                // through to return 0.
                return interstitialAd.getEcpm();
            }catch (Throwable e){
                SdkLog.logErrorTrace(ERROR_PREFIX, "getECPM error", e);
            }
        }
        return 0;
    }

    @Override
    public void onError() {
        if (bidFailedReason != null && interstitialAd != null) {
            try {
                // The same stored object is changed in place, so calling onReady after this sends
                // both exposureStatus and clickStatus as 1.
                bidFailedReason.exposureStatus = 1;
                interstitialAd.onBiddingFailed(bidFailedReason);
            } catch (Throwable throwable) {
                SdkLog.warnWithTrace(ERROR_PREFIX, "onBiddingFailed error", throwable);
            }
        }
    }

    @Override
    public void onReady() {
        if (bidFailedReason != null && interstitialAd != null) {
            try {
                // Sets clickStatus on the shared reason object and resends it; each call sends
                // another failure notice.
                bidFailedReason.clickStatus = 1;
                interstitialAd.onBiddingFailed(bidFailedReason);
            } catch (Throwable throwable) {
                SdkLog.warnWithTrace(ERROR_PREFIX, "onBiddingFailed error", throwable);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The parent's cleanup runs first, and only then is the ad reference dropped.
        super.onDestroy();
        interstitialAd = null;
    }


}
