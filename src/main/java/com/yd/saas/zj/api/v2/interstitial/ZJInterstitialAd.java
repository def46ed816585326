/*
 * Interstitial ad base type whose static loadAd overloads default their arguments and converge on
 * one method. That method fetches the activity's AdApi from AdManager and calls interstitialAd.
 * Subclasses implement display, validity, listeners and IBid bidding.
 */
package com.yd.saas.zj.api.v2.interstitial;

import android.app.Activity;

import com.yd.saas.zj.api.AdApi;
import com.yd.saas.zj.api.bid.IBid;
import com.yd.saas.zj.api.v2.ZJRewardListener;
import com.yd.saas.zj.sdk.manager.AdManager;

import java.util.Map;

public abstract class ZJInterstitialAd implements IBid {

    /**
     * Kept for compatibility; the direction argument is ignored.
     */
    @Deprecated
    public static void loadAd(Activity activity, String adSpaceId, String adm, boolean showWhenLocked, int direction, ZJInterstitialAdLoadListener listener) {
        loadAd(activity, adSpaceId, adm, showWhenLocked, listener);
    }

    public static void loadAd(Activity activity, String adSpaceId, boolean showWhenLocked, ZJInterstitialAdLoadListener listener) {
        loadAd(activity, adSpaceId, null, showWhenLocked, listener);
    }

    /**
     * A missing AdApi reports error 999992 to the listener immediately; adm goes in as the adId
     * argument and showWhenLocked as isFullScreen.
     */
    public static void loadAd(Activity activity, String adSpaceId, String adm, boolean showWhenLocked, ZJInterstitialAdLoadListener listener) {
        AdApi adApi = AdManager.getInstance().getAdApi(activity);
        if (adApi != null) {
            adApi.interstitialAd(activity, adSpaceId, adm, showWhenLocked, listener);
        } else {
            listener.onError(999992, "SDK初始化异常");
        }
    }

    /**
     * Defaults showWhenLocked to true and adm to null.
     */
    public static void loadAd(Activity activity, String adSpaceId, ZJInterstitialAdLoadListener listener) {
        loadAd(activity, adSpaceId, true, listener);
    }

    public abstract boolean isValid();

    public abstract void show(Activity activity);

    public abstract Map<String, Object> getExtraInfo();

    public abstract void setAdInteractionListener(ZJInterstitialAdInteractionListener listener);

    public abstract void setRewardListener(ZJRewardListener listener);
}
