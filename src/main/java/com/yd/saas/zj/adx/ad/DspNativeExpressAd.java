package com.yd.saas.zj.adx.ad;

import android.content.Context;
import android.view.View;

import com.yd.saas.zj.adx.api.IBid;

/**
 * 描述：信息流模板广告
 *
 */
public interface DspNativeExpressAd extends IBid {

    /**
     * 设置广告交互接口回调事件
     */
    void setInteractionListener(InteractionListener listener);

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
     * 获取渲染的广告View。
     */
    View getNativeExpressView(Context context);

    /**
     * 设置视频是否静音
     */
    void setVolumeOn(boolean soundOn);


    /**
     * 广告交互行为回调
     */
    interface InteractionListener {

        /**
         * 广告展示失败
         */
        void onNativeExpressAdRenderFail(int code, String message);

        /**
         * 广告点击事件
         */
        void onNativeExpressAdClick();

        /**
         * 广告展示事件
         */
        void onNativeExpressAdShow();

        /**
         * 广告展示关闭事件
         */
        void onNativeExpressAdClose();
    }

}
