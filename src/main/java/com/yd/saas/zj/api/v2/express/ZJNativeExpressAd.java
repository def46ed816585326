/*
 * Express ad base type whose static loadAd overloads fill in defaults and funnel into one method.
 * That method fetches the activity's AdApi from AdManager and calls nativeExpressAd, which reports
 * a list of ads to the listener. Subclasses supply rendering, display, validity, cleanup and IBid
 * bidding.
 */
package com.yd.saas.zj.api.v2.express;

import android.app.Activity;
import android.view.ViewGroup;

import com.yd.saas.zj.api.AdApi;
import com.yd.saas.zj.api.bid.IBid;
import com.yd.saas.zj.sdk.manager.AdManager;

import java.util.Map;

public abstract class ZJNativeExpressAd implements IBid {

    public static void loadAd(Activity activity, String adSpaceId, int loadSize, int width, int height, ZJNativeExpressAdLoadListener listener) {
        loadAd(activity, adSpaceId, loadSize, width, height, false, listener);
    }

    /**
     * With no AdApi, the listener gets error 999992 synchronously, so it must be non-null on that
     * path; showDislikeBtn is passed as the withLogo argument.
     */
    public static void loadAd(Activity activity, String adSpaceId, int loadSize, int width, int height, boolean showDislikeBtn, ZJNativeExpressAdLoadListener listener) {
        AdApi adApi = AdManager.getInstance().getAdApi(activity);
        if (adApi != null) {
            adApi.nativeExpressAd(activity, adSpaceId, loadSize, width, height, showDislikeBtn, listener);
        } else {
            listener.onError(999992, "SDK初始化异常");
        }
    }

    public static void loadAd(Activity activity, String adSpaceId, int loadSize, ZJNativeExpressAdLoadListener listener) {
        loadAd(activity, adSpaceId, loadSize, false, listener);
    }

    /**
     * Sends width and height 0 when no size is given.
     */
    public static void loadAd(Activity activity, String adSpaceId, int loadSize, boolean showDislikeBtn, ZJNativeExpressAdLoadListener listener) {
        loadAd(activity, adSpaceId, loadSize, 0, 0, showDislikeBtn, listener);
    }

    /**
     * Passes null layout params to the abstract three-argument showAd.
     */
    public void showAd(Activity activity, ViewGroup container) {
        showAd(activity, container, null);
    }

    public abstract Map<String, Object> getExtraInfo();

    public abstract boolean isValid();

    public abstract void setInteractionListener(ZJNativeExpressAdInteractionListener interactionListener);

    public abstract void render(Activity activity);

    public abstract void showAd(Activity activity, ViewGroup container, ViewGroup.LayoutParams params);

    public abstract void destroy();
}
