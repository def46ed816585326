/*
 * Routes each ad format's load request to a matching loader: interstitial, native express, native,
 * reward video or splash. Every call builds a new loader instance, so no loader state carries over
 * between requests, and results arrive only through the listener passed in. The buyer id and SDK
 * info pair comes straight from RequestSigner, built from the reserved string.
 */
package com.yd.saas.zj.adx.ipd;

import android.util.Pair;

import com.yd.saas.zj.adx.api.DspLoadManager;
import com.yd.saas.zj.adx.request.DspInterstitialAdRequest;
import com.yd.saas.zj.adx.request.DspNativeAdRequest;
import com.yd.saas.zj.adx.request.DspNativeExpressAdRequest;
import com.yd.saas.zj.adx.request.DspRewardVideoAdRequest;
import com.yd.saas.zj.adx.request.DspSplashAdRequest;
import com.yd.saas.zj.adx.loader.InterstitialLoader;
import com.yd.saas.zj.adx.loader.NativeLoader;
import com.yd.saas.zj.adx.loader.NativeExpressLoader;
import com.yd.saas.zj.adx.loader.RewardVideoLoader;
import com.yd.saas.zj.adx.loader.SplashLoader;
import com.yd.saas.zj.adx.loader.RequestSigner;

public class IpdLoadManager implements DspLoadManager {

    @Override
    public void loadInterstitialAd(DspInterstitialAdRequest request, InterstitialAdListener loadCallback) {
        // A fresh loader is used for each request because this manager keeps no fields of its own.
        // The other formats follow the same pattern.
        InterstitialLoader interstitialLoader = new InterstitialLoader();
        interstitialLoader.loadInterstitial(request, loadCallback);
    }

    @Override
    public void loadNativeExpressAd(DspNativeExpressAdRequest request, NativeExpressAdListener loadCallback) {
        NativeExpressLoader nativeExpressLoader = new NativeExpressLoader();
        nativeExpressLoader.loadNativeExpress(request, loadCallback);
    }

    @Override
    public void loadNativeAd(DspNativeAdRequest request, NativeAdListener loadCallback) {
        NativeLoader nativeLoader = new NativeLoader();
        nativeLoader.loadNative(request, loadCallback);
    }

    @Override
    public void loadRewardVideoAd(DspRewardVideoAdRequest request, RewardVideoAdListener loadCallback) {
        RewardVideoLoader rewardVideoLoader = new RewardVideoLoader();
        rewardVideoLoader.loadRewardVideo(request, loadCallback);
    }

    @Override
    public void loadSplashAd(DspSplashAdRequest request, SplashAdListener loadCallback) {
        SplashLoader splashLoader = new SplashLoader();
        splashLoader.loadSplash(request, loadCallback);
    }

    @Override
    public Pair<String, String> getBuyerIdAndSdkInfo(String reserved) {
        // This only delegates, so the contents of the returned pair and how reserved is handled
        // are decided by RequestSigner.buildSign.
        return RequestSigner.buildSign(reserved);
    }
}
