package com.yd.saas.zj.adx.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.yd.saas.zj.adx.api.IBid;

/**
 * 描述：开屏广告
 *
 */
public interface DspSplashAd extends IBid {

    /**
     * 设置回调接口
     *
     * @param interactionListener 回调接口
     */
    void setInteractionListener(InteractionListener interactionListener);

    /**
     * 广告展示
     *
     * @param context 上下文
     * @param root    广告容器
     */
    void show(Context context, ViewGroup root);

    /**
     * 获取额外数据信息
     *
     * @param type 类型
     */
    Object getExtraInfo(int type);

    /**
     * 获取广告请求ID
     */
    String getRequestId();


    /**
     * 开屏广告交互回调接口
     */
    interface InteractionListener {

        /**
         * 广告点击事件
         */
        void onSplashAdClick();

        /**
         * 广告展示事件
         */
        void onSplashAdShow();


        /**
         * 广告展示失败
         *
         * @param code    错误码
         * @param message 错误描述
         */
        void onSplashAdShowError(int code, String message);

        /**
         * 广告终止事件
         */
        void onSplashAdDismiss();

        /**
         * 开屏广告跳过事件
         */
        void onSplashAdSkip();
    }
}
