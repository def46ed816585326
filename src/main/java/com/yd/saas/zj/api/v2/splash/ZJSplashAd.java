/*
 * Base type for a splash ad, with static loadAd entry points that hand the request to the AdApi
 * obtained from AdManager for the given activity. The loaded ad arrives through
 * ZJSplashAdLoadListener, after which the caller can check isValid, attach interaction and reward
 * listeners, and call show with a container.
 */
package com.yd.saas.zj.api.v2.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.yd.saas.zj.api.AdApi;
import com.yd.saas.zj.api.bid.IBid;
import com.yd.saas.zj.api.v2.ZJRewardListener;
import com.yd.saas.zj.sdk.manager.AdManager;

import java.util.Map;

/**
 * 开屏广告对象
 */
public abstract class ZJSplashAd implements IBid {
    /**
     * No state is set here; the AdApi implementation builds and returns the concrete subclass.
     */
    public ZJSplashAd() {
    }

    public static void loadAd(Activity activity, String adzoneId, int width, int height, ZJSplashAdLoadListener listener) {
        // When AdManager returns no AdApi, nothing is requested and the listener gets onError with
        // 999992 and an empty message.
        AdApi adApi = AdManager.getInstance().getAdApi(activity);
        if (adApi != null) {
            adApi.splashAd(activity, adzoneId, width, height, listener);
        } else {
            listener.onError(999992, "");
        }
    }

    public static void loadAd(Activity activity, String adzoneId, ZJSplashAdLoadListener listener) {
        // Passes -1 for both width and height, which the AdApi receives unchanged as the expected
        // size.
        loadAd(activity, adzoneId, -1, -1, listener);
    }

    /**
     * 从开屏加载成功后，获取该广告物料更详细的信息
     *
     * @return 开屏广告物料的具体信息
     */
    public abstract Map<String, Object> getExtraInfo();

    /**
     * 开屏广告是否有效
     *
     * @return true：有效，反之无效
     */
    public abstract boolean isValid();

    /**
     * 设置开屏广告交互事件监听器
     *
     * @param listener 开屏广告交互事件监听器
     */
    public abstract void setAdInteractionListener(ZJSplashAdInteractionListener listener);

    /**
     * 设置奖励监听器
     *
     * @param listener 奖励监听器
     */
    public abstract void setRewardListener(ZJRewardListener listener);

    /**
     * 展示开屏广告
     *
     * @param adContainer 广告需要填充的容器
     */
    public abstract void show(ViewGroup adContainer);
}
