/*
 * Loads and shows an interstitial ad through the ZJ SDK for the shared ad framework. handle first
 * initializes the SDK through ZJAdManagerHolder, then loads by position id. A successful load
 * stores the ad in mInterstitialAd, sets the ECPM for client-side bid sources and raises the
 * loaded event. showInterstitial later reads that stored ad, attaches an interaction listener and
 * forwards show, click, close and show errors to the base class events, so it shows nothing until
 * a load has succeeded.
 */
package com.yd.saas.zhongjian;

import android.app.Activity;

import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.zhongjian.config.ZJAdManagerHolder;
import com.yd.saas.zj.api.v2.interstitial.ZJInterstitialAd;
import com.yd.saas.zj.api.v2.interstitial.ZJInterstitialAdInteractionListener;
import com.yd.saas.zj.api.v2.interstitial.ZJInterstitialAdLoadListener;

/**
 * 插屏
 */

@Advertiser(keyClass = ZJInterstitialAd.class, value = 67)
public class ZJInterstitialAdapter extends AdViewInterstitialAdapter {

    private static final String TAG = CommConstant.getClassTag("ZJ", ZJInterstitialAdapter.class);

    /**
     * Written only by the load callback, read by showInterstitial, and dropped in destroy unless
     * the adapter is cached.
     */
    private ZJInterstitialAd mInterstitialAd;

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its loaded ad after destroy so it can still be shown; otherwise
        // the reference is released.
        if (!isCache()){
            mInterstitialAd = null;
        }
    }

    @Override
    public void handle(final Activity activity) {
        LogcatUtil.d(TAG, "handle");
        ZJAdManagerHolder.init(getContext(),  getAppId(), success -> {
            // Anything other than Boolean.TRUE, including null, counts as a failed init and stops
            // here without loading.
            if (success != Boolean.TRUE) {
                disposeError(YdError.create(20412, "ZJ SDK init failed"));
                return;
            }
            // Exceptions thrown synchronously by loadAd are reported with the same 20412 code as
            // load callback errors.
            try {
                ZJInterstitialAd.loadAd(activity, getPosId(), new ZJInterstitialAdLoadListener() {

                    @Override
                    public void onAdLoaded(ZJInterstitialAd ad) {
                        LogcatUtil.d(TAG, "onInterstitialAdLoad");
                        mInterstitialAd = ad;
                        // The ad's own ECPM is copied only for client-side bid sources.
                        if (getAdSource().isC2SBidAd) {
                            setECPM(ad.getECPM());
                        }
                        onLoadedEvent();
                    }

                    @Override
                    public void onError(int code, String message) {
                        LogcatUtil.d(TAG, "code:"+ code+"_loadError: " + message);
                        disposeError(YdError.create(20412, code, message));
                    }
                });
            }catch (Throwable e){
                LogcatUtil.debug(e);
                disposeError(YdError.create(20412, e.getMessage()));
            }
        });

    }

    @Override
    protected void showInterstitial(final Activity activity) {
        try {
            // Showing needs a stored, still valid ad and a non-null activity; if any of these is
            // missing, error 20407 is reported instead.
            if (mInterstitialAd != null && mInterstitialAd.isValid() && activity != null) {

                // The listener is attached before show is called, so the show event of this call
                // reaches onShowEvent.
                mInterstitialAd.setAdInteractionListener(new ZJInterstitialAdInteractionListener() {

                    @Override
                    public void onInterstitialAdClick() {
                        LogcatUtil.d(TAG, "onAdClicked");
                        onClickedEvent();
                        checkReRequest(activity);
                    }

                    @Override
                    public void onInterstitialAdClose() {
                        LogcatUtil.d(TAG, "onAdClose");
                        onClosedEvent();
                    }

                    @Override
                    public void onInterstitialAdShow() {
                        LogcatUtil.d(TAG, "onAdShow");
                        onShowEvent();
                    }

                    @Override
                    public void onInterstitialAdShowError(int code, String message) {
                        LogcatUtil.d(TAG, "code:"+ code+"_showError: " + message);
                        disposeError(YdError.create(20412, code, message));
                    }
                });

                mInterstitialAd.show(activity);
            } else {
                disposeError(YdError.create(20407, "插屏展示失败，activity或者广告为null"));
            }
        }catch (Throwable e){
            LogcatUtil.debug(e);
            disposeError(YdError.create(20407, "插屏展示异常"));
        }
    }

}
