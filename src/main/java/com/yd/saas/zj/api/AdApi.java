/*
 * Contract that the ad-type loaders (splash, interstitial, rewarded, native, express) call after
 * fetching an implementation from AdManager. Each load method returns nothing and reports its
 * outcome only through the listener it is given.
 */
package com.yd.saas.zj.api;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.zj.api.v2.express.ZJNativeExpressAdLoadListener;
import com.yd.saas.zj.api.v2.interstitial.ZJInterstitialAdLoadListener;
import com.yd.saas.zj.api.v2.nativead.ZJNativeAdLoadListener;
import com.yd.saas.zj.api.v2.rewarded.ZJRewardedAdLoadListener;
import com.yd.saas.zj.api.v2.splash.ZJSplashAdLoadListener;

public interface AdApi {
    void initWithoutStart(Context context, Object config);

    void start(Object config);

    void splashAd(Activity activity, String placementId, int width, int height, ZJSplashAdLoadListener listener);

    void interstitialAd(Activity activity, String placementId, String adId, boolean isFullScreen, ZJInterstitialAdLoadListener listener);

    void rewardedAd(Activity activity, String placementId, String adId, String extra, boolean userServerVerify, ZJRewardedAdLoadListener listener);

    /**
     * Activity-free native load; the ZJNativeAd loaders shown route through the Activity overload
     * below instead, even when they have no activity.
     */
    void nativeAd(String placementId, int count, ZJNativeAdLoadListener listener);

    void nativeAd(Activity activity, String placementId, int count, int width, int height, ZJNativeAdLoadListener listener);

    void nativeExpressAd(Activity activity, String placementId, int count, int width, int height, boolean withLogo, ZJNativeExpressAdLoadListener listener);

    void setProgrammaticState(int pState);


    boolean setPersonalizedState(int pState);
}
