package com.yd.saas.zj.api.v2.rewarded;

public interface ZJRewardedAdInteractionListener {

    /**
     * 广告展示
     */
    void onRewardedAdShow();

    /**
     * 广告点击
     */
    void onRewardedAdClick();

    /**
     * 广告点击关闭
     */
    void onRewardedAdClose();

    /**
     * 广告展示错误
     *
     * @param errorCode    错误码
     * @param errorMessage 错误信息
     */
    void onRewardedAdShowError(int errorCode, String errorMessage);

    /**
     * 用户对广告产生奖励行为，获得激励视频奖励回调
     *
     * @param reasonCode 奖励结果CODE
     */
    void onRewardVerify(String reasonCode);
}
