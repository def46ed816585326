package com.yd.saas.zj.api.v2.splash;

public interface ZJSplashAdInteractionListener {
    /**
     * 广告展示
     */
    void onSplashAdShow();
    /**
     * 广告点击
     */
    void onSplashAdClick();
    /**
     * 广告点击关闭
     */
    void onSplashAdClose();
    /**
     * 广告展示错误
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     */
    void onSplashAdShowError(int errorCode, String errorMessage);
}
