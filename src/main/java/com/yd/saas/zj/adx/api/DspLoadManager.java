/*
 * Defines the entry point for loading ads: each format has a load method that takes its own
 * request type and a listener. Every listener extends BaseAdListener, so failure comes through
 * onLoadError and success through a format-specific callback. Native and native-express loads hand
 * back lists, while splash, reward video and interstitial hand back a single ad. Every returned ad
 * type extends IBid, so bidding results can be reported on it afterwards. A separate method turns
 * a request body into a pair of strings.
 */
package com.yd.saas.zj.adx.api;

import android.util.Pair;

import com.yd.saas.zj.adx.ad.DspInterstitialAd;
import com.yd.saas.zj.adx.ad.DspNativeAd;
import com.yd.saas.zj.adx.ad.DspNativeExpressAd;
import com.yd.saas.zj.adx.ad.DspRewardVideoAd;
import com.yd.saas.zj.adx.ad.DspSplashAd;
import com.yd.saas.zj.adx.request.DspInterstitialAdRequest;
import com.yd.saas.zj.adx.request.DspNativeAdRequest;
import com.yd.saas.zj.adx.request.DspNativeExpressAdRequest;
import com.yd.saas.zj.adx.request.DspRewardVideoAdRequest;
import com.yd.saas.zj.adx.request.DspSplashAdRequest;

import java.util.List;

/**
 * 描述：广告加载渲染处理
 *
 */
public interface DspLoadManager {

    /**
     * 信息流广告请求加载
     *
     * @param request                 广告请求
     * @param nativeAdListener 信息流广告回调接口
     */
    void loadNativeAd(DspNativeAdRequest request, NativeAdListener nativeAdListener);

    /**
     * 广告加载回调基类
     */
    interface BaseAdListener {

        /**
         * 广告加载失败
         *
         * @param code    错误码
         * @param message 错误描述
         */
        void onLoadError(int code, String message);
    }

    /**
     * 信息流广告加载接口
     */
    interface NativeAdListener extends BaseAdListener {

        /**
         * 广告加载成功
         *
         * @param ads 广告列表
         */
        void onNativeAdLoad(List<DspNativeAd> ads);

    }

    /**
     * 开屏广告请求加载
     *
     * @param request                 广告请求
     * @param splashAdListener 开屏广告回调接口
     */
    void loadSplashAd(DspSplashAdRequest request, SplashAdListener splashAdListener);

    /**
     * 开屏广告加载接口
     */
    interface SplashAdListener extends BaseAdListener {

        /**
         * 广告素材数据加载成功
         */
        void onSplashAdLoad(DspSplashAd ad);
    }

    /**
     * 激励视频广告请求加载
     *
     * @param request 广告请求
     * @param rewardVideoAdListener 激励视频广告回调
     */
    void loadRewardVideoAd(DspRewardVideoAdRequest request, RewardVideoAdListener rewardVideoAdListener);

    /**
     * 激励视频广告加载接口
     */
    interface RewardVideoAdListener extends BaseAdListener {

        /**
         * 广告素材数据加载成功
         */
        void onRewardVideoAdLoad(DspRewardVideoAd ad);
    }

    /**
     * 插屏广告请求加载
     *
     * @param request                     广告请求
     * @param interstitialAdListener 插屏广告回调
     */
    void loadInterstitialAd(DspInterstitialAdRequest request, InterstitialAdListener interstitialAdListener);

    /**
     * 插屏广告加载接口
     */
    interface InterstitialAdListener extends BaseAdListener {

        /**
         * 广告素材数据加载成功
         */
        void onInterstitialAdLoad(DspInterstitialAd ad);

    }

    /**
     * Loads template ads; unlike loadNativeAd, each result supplies its own rendered view through
     * getNativeExpressView.
     */
    void loadNativeExpressAd(DspNativeExpressAdRequest request, NativeExpressAdListener listener);

    /**
     * Success yields a list of DspNativeExpressAd; failure comes through the inherited
     * onLoadError.
     */
    interface NativeExpressAdListener extends BaseAdListener{

        /**
         * 广告渲染
         *
         * @param ads 广告列表
         */
        void onNativeExpressAdLoad(List<DspNativeExpressAd> ads);
    }

    /**
     * Takes a request body string and returns two strings; by the method name, the buyer ID comes
     * first and the SDK info second.
     */
    Pair<String, String> getBuyerIdAndSdkInfo(String requestBody);
}
