/*
 * Loads and shows one rewarded video through the ZJ SDK for the mediation layer. handle waits for
 * the shared SDK start in ZJAdManagerHolder, then requests an ad and keeps it in mRewardVideoAd.
 * showRewardVideo later reads that field, links the SDK's playback callbacks to the base adapter's
 * show, click, reward and close events, and plays the ad. Load problems go to disposeError and
 * pre-playback problems to onAdFailed, and destroy releases the ad only when the adapter is not
 * cached.
 */
package com.yd.saas.zhongjian;

import android.app.Activity;

import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.builder.InnerVideoBuilder;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.zhongjian.config.ZJAdManagerHolder;
import com.yd.saas.zj.api.v2.rewarded.ZJRewardedAd;
import com.yd.saas.zj.api.v2.rewarded.ZJRewardedAdInteractionListener;
import com.yd.saas.zj.api.v2.rewarded.ZJRewardedAdLoadListener;

@Advertiser(keyClass = ZJRewardedAd.class, value = 67)
public class ZJVideoAdapter extends AdViewVideoAdapter {
    private static final String TAG = CommConstant.getClassTag("ZJ", ZJVideoAdapter.class);
    /**
     * Set only by a successful load, and null before that or after destroy of a non-cached
     * adapter; while it is null, showRewardVideo reports that no ad is available.
     */
    private ZJRewardedAd mRewardVideoAd;

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its loaded ad so that it can still be shown after destroy.
        if (!isCache()) {
            mRewardVideoAd = null;
        }
    }

    @Override
    public void handle(Activity activity) {
        LogcatUtil.d(TAG, "handle");
        ZJAdManagerHolder.init(getContext(), getAppId(), success -> {
            // This compares by identity, so false and null both count as failure; a reported true
            // autoboxes to Boolean.TRUE and passes.
            if (success != Boolean.TRUE) {
                disposeError(YdError.create(20412, "ZJ SDK init failed"));
                return;
            }
            try {
                // An empty user id is used when the builder has none.
                String userId = getBuilderFieldOptional(InnerVideoBuilder::getUserId).orElse("");
                ZJRewardedAd.loadAd(activity, getPosId(), userId, new ZJRewardedAdLoadListener() {
                    @Override
                    public void onAdLoaded(ZJRewardedAd ad) {
                        LogcatUtil.d(TAG, "onRewardVideoAdLoad");
                        mRewardVideoAd = ad;
                        // Only client-side bidding sources take the SDK's eCPM as their price, and
                        // it is set before the loaded event fires.
                        if (getAdSource().isC2SBidAd) {
                            setECPM(ad.getECPM());
                        }
                        onLoadedEvent();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        LogcatUtil.d(TAG, "code:" + code + "_loadError: " + msg);
                        disposeError(YdError.create(20412, code, msg));
                    }
                });
            } catch (Throwable ignore) {
                // Any exception while starting the load becomes the same 20412 load error that an
                // SDK load error produces.
                LogcatUtil.debug(ignore);
                disposeError(YdError.create(20412, ignore.getMessage()));
            }
        });

    }

    @Override
    protected void showRewardVideo() {
        try {
            Activity activity = getActivityValid().orElse(null);
            // The ad must be loaded, still valid according to the SDK, and have a live activity to
            // show in; otherwise the caller gets a 20407 no-ad error.
            if (mRewardVideoAd != null && mRewardVideoAd.isValid() && activity != null) {
                // The listener is attached just before show, so each playback reports through this
                // adapter's events.
                mRewardVideoAd.setAdInteractionListener(new ZJRewardedAdInteractionListener() {
                    @Override
                    public void onRewardedAdShow() {
                        LogcatUtil.d(TAG, "onAdShow");
                        onShowEvent();
                    }

                    @Override
                    public void onRewardedAdClick() {
                        LogcatUtil.d(TAG, "onAdClicked");
                        onClickedEvent();
                    }

                    @Override
                    public void onRewardVerify(String info) {
                        LogcatUtil.d(TAG, "onReward");
                        onRewardEvent();
                    }

                    @Override
                    public void onRewardedAdClose() {
                        LogcatUtil.d(TAG, "onAdClose");
                        onClosedEvent();
                    }

                    @Override
                    public void onRewardedAdShowError(int code, String msg) {
                        LogcatUtil.d(TAG, "code:" + code + "_showError: " + msg);
                        // Errors during playback go through disposeError with 20412, unlike the
                        // 20407 failures raised before playback starts.
                        disposeError(YdError.create(20412, code, msg));
                    }
                });
                mRewardVideoAd.show(activity);
            } else {
                onAdFailed(new YdError(20407, "暂无可用激励视频广告，请等待缓存加载或者重新刷新"));
            }
        } catch (Throwable ignore) {
            LogcatUtil.debug(ignore);
            onAdFailed(new YdError(20407, "激励视频展示异常"));
        }
    }

}
