/*
 * Declares the ad backend calls. None of them returns a value; each hands its outcome to the
 * callback passed last, as success or as an error code with a message.
 */
package com.pelvatix.library_core.manager.ad;

import com.pelvatix.library_core.callback.IBannerListCallback;
import com.pelvatix.library_core.callback.IBooleanCallback;
import com.pelvatix.library_core.callback.IIncentiveAdReceiveCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.platform.bean.request.ReportIncentiveAdReq;

/**
 * The platform's ad backend: ad switch, ad event reports, banners and incentive-ad rewards.
 */
public interface IAdManager {
    /**
     * Every event field goes in as a separate string, apart from the int duration; the only
     * feedback is success or failure.
     */
    void adReport(String userId, String id, String action, String position, String adType, String adSource, int duration, String eventPoint, IResultCallback callback);

    void delayAdvert(int delay, IBooleanCallback callback);

    void getAdStatus(String userId, IBooleanCallback callback);

    void getBannerADList(IBannerListCallback iBannerADListCallback);

    /**
     * Rewards arrive as an ArrayList for the given uid.
     */
    void getIncentiveAdReceiveList(String uid, IIncentiveAdReceiveCallback callback);

    void reportIncentiveAd(ReportIncentiveAdReq req, IResultCallback callback);
}
