package com.yd.saas.zj.api.v2.rewarded;

import android.app.Activity;

import com.yd.saas.zj.api.AdApi;
import com.yd.saas.zj.api.bid.IBid;
import com.yd.saas.zj.sdk.manager.AdManager;

import java.util.Map;

/**
 * 激励视频广告对象
 */
public abstract class ZJRewardedAd implements IBid {
   public ZJRewardedAd() {
    }

    public static void loadAd(Activity activity, String posId, String placement, ZJRewardedAdLoadListener listener) {
        loadAd(activity, posId, placement, null, true, listener);
    }

    /**
     *
     * @deprecated 该方法已废弃，请使用{@link #loadAd(Activity, String, String, String, boolean, ZJRewardedAdLoadListener)}
     * @param activity 上下文
     * @param posId 广告位ID
     * @param placement 放置信息
     * @param customData 服务端奖励验证自定义数据
     * @param vertical 是否竖屏播放
     * @param templateType 已不再使用
     * @param listener 激励视频广告加载回调
     */
    @Deprecated
    public static void loadAd(Activity activity, String posId, String placement, String customData, boolean vertical, int templateType, ZJRewardedAdLoadListener listener) {
        loadAd(activity, posId, placement, customData, vertical, listener);
    }

    /**
     * 请求激励视频广告，并且设置激励视频加载的事件监听器
     *
     * @param activity    上下文
     * @param posId       广告位ID
     * @param placement       放置信息
     * @param customData  服务端奖励验证自定义数据
     * @param vertical 是否竖屏播放
     * @param listener    激励视频广告加载回调
     */
    public static void loadAd(Activity activity, String posId, String placement, String customData, boolean vertical, ZJRewardedAdLoadListener listener) {
        AdApi adApi = AdManager.getInstance().getAdApi(activity);
        if (adApi != null) {
            adApi.rewardedAd(activity, posId, placement, customData, vertical, listener);
        } else {
            listener.onError(999992, "");
        }
    }

    /**
     * 从激励视频加载成功后，获取该广告物料更详细的信息
     *
     * @return 激励视频广告物料的具体信息（Map形式）
     */
    public abstract Map<String, Object> getExtraInfo();

    /**
     * 激励视频广告是否有效
     *
     * @return true：有效，反之无效
     */
    public abstract boolean isValid();

    /**
     * 设置激励视频广告交互事件监听器
     *
     * @param listener 激励视频广告交互事件监听器
     */
    public abstract void setAdInteractionListener(ZJRewardedAdInteractionListener listener);

    /**
     * 设置激励视频广告服务端奖励验证结果监听器
     *
     * @param listener 激励视频广告服务端奖励验证结果监听器
     */
    public abstract void setSSVListener(ZJRewardedAdSSVListener listener);

    /**
     * 展示激励视频广告
     *
     * @param activity 上下文
     */
    public abstract void show(Activity activity);
}
