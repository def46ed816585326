package com.yd.saas.zj.adx.ad;

import android.content.Context;

import com.yd.saas.zj.adx.api.IBid;

/**
 * 描述：激励视频广告
 *
 */
public interface DspRewardVideoAd extends IBid {

    /**
     * 设置广告交互接口回调事件
     */
    void setInteractionListener(InteractionListener listener);

    /**
     * 广告展示
     */
    void showRewardVideo(Context context);

    /**
     * 检查广告是否有效
     */
    boolean isValid();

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
     * 设置激励视频交互回调事件
     */
    interface InteractionListener {

        /**
         * 广告点击事件
         */
        void onRewardVideoClick();

        /**
         * 广告发奖校验事件
         */
        void onRewardVideoVerify();

        /**
         * 广告展示事件
         */
        void onRewardVideoShow();

        /**
         * 广告展示关闭事件
         */
        void onRewardVideoClose();

        /**
         * 广告加载成功展示失败
         *
         * @param code    错误码
         * @param message 错误描述
         */
        void onRewardVideoError(int code, String message);

    }

    /**
     * 设置视频是否静音
     */
    void setVolumeOn(boolean soundOn);
}
