/*
 * Declares the interstitial ad contract: besides the bidding calls inherited from IBid, a loaded
 * ad takes an interaction listener and an optional reward listener, is shown against an Activity,
 * and exposes its request ID, extra info and mute setting. Callers implement the two nested
 * interfaces to receive its events.
 */
package com.yd.saas.zj.adx.ad;

import android.app.Activity;

import com.yd.saas.zj.adx.api.IBid;

/**
 * 描述：插屏广告
 */
public interface DspInterstitialAd extends IBid {
    /**
     * 设置广告交互接口回调事件
     */
    void setInteractionListener(InteractionListener listener);

    /**
     * 设置激励广告发奖接口回调事件
     */
    void setRewardListener(RewardListener listener);

    interface InteractionListener {
        /**
         * 广告点击事件
         */
        void onInterstitialAdClick();

        /**
         * 广告展示曝光事件
         */
        void onInterstitialAdShow();

        /**
         * 广告展示关闭事件
         */
        void onInterstitialAdClose();

        /**
         * 广告加载成功展示失败
         *
         * @param code    错误码
         * @param message 错误描述
         */
        void onInterstitialAdError(int code, String message);
    }

    /**
     * Kept apart from InteractionListener, so the reward callback is registered through its own
     * setter, setRewardListener.
     */
    interface RewardListener {
        /**
         * 激励事件回调
         */
        void onReward();
    }

    /**
     * 广告展示
     */
    void showInterstitialAd(Activity activity);

    /**
     * 获取广告请求ID
     */
    String getRequestId();

    /**
     * 获取额外数据信息
     *
     * @param type 类型
     */
    Object getExtraInfo(int type);

    /**
     * 设置视频是否静音
     */
    void setVolumeOn(boolean soundOn);
}
