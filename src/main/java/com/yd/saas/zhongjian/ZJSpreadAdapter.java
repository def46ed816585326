/*
 * Loads a splash ad through the ZJ SDK and shows it into a view handed back by the framework.
 * handle initializes the SDK via ZJAdManagerHolder, then loads with the position id and the width
 * and height in dp. On load, the ad is stored in mSplashAd, its ECPM is recorded for client-side
 * bid sources, and onSpreadLoadedEvent is given a callback. When that callback runs with a view,
 * it attaches the interaction listener and shows the stored ad there, forwarding show, click,
 * close and show errors to the base class events.
 */
package com.yd.saas.zhongjian;

import android.app.Activity;

import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.zhongjian.config.ZJAdManagerHolder;
import com.yd.saas.zj.api.v2.splash.ZJSplashAd;
import com.yd.saas.zj.api.v2.splash.ZJSplashAdInteractionListener;
import com.yd.saas.zj.api.v2.splash.ZJSplashAdLoadListener;

/**
 * 开屏
 */
@Advertiser(keyClass = ZJSplashAd.class, value = 67)
public class ZJSpreadAdapter extends AdViewSpreadAdapter {

    private static final String TAG = CommConstant.getClassTag("ZJ", ZJSpreadAdapter.class);


    /**
     * Set by the load callback and read inside the show callback; destroy clears it unless the
     * adapter is cached.
     */
    private ZJSplashAd mSplashAd;
    @Override
    public void destroy() {
        super.destroy();
        // Cached adapters keep the splash ad so it can be shown after destroy.
        if (!isCache()){
            mSplashAd = null;
        }
    }

    @Override
    public void handle(final Activity activity) {
        LogcatUtil.d(TAG, "handle");

        ZJAdManagerHolder.init(getContext(),  getAppId(), success -> {
            // Only Boolean.TRUE continues; false or null reports 20412 and skips loading.
            if (success != Boolean.TRUE) {
                disposeError(YdError.create(20412, "ZJ SDK init failed"));
                return;
            }
            // Catches exceptions thrown directly by loadAd, reporting them like load errors with
            // code 20412.
            try {
                ZJSplashAd.loadAd(activity, getPosId(), getWidthDP(), getHeightDP(), new ZJSplashAdLoadListener() {
                    @Override
                    public void onAdLoaded(ZJSplashAd ad) {
                        LogcatUtil.d(TAG, "onSplashAdLoad");
                        mSplashAd = ad;

                        if (getAdSource().isC2SBidAd) {
                            setECPM(ad.getECPM());
                        }

                        // The first argument is null; the lambda receives the view to render into,
                        // so showing waits until the framework calls it.
                        onSpreadLoadedEvent(null, view -> {
                            // The ad is checked again here because it may be null after destroy or
                            // no longer valid by the time the view arrives; failing that reports
                            // 20407.
                            if (mSplashAd != null && mSplashAd.isValid()){
                                mSplashAd.setAdInteractionListener(new ZJSplashAdInteractionListener() {

                                    @Override
                                    public void onSplashAdShow() {
                                        LogcatUtil.d(TAG, "onAdShow");
                                        onShowEvent();
                                    }

                                    @Override
                                    public void onSplashAdClick() {
                                        LogcatUtil.d(TAG, "onAdClicked");
                                        onClickedEvent();
                                    }

                                    @Override
                                    public void onSplashAdClose() {
                                        LogcatUtil.d(TAG, "onAdClose");
                                        onClosedEvent();
                                    }

                                    @Override
                                    public void onSplashAdShowError(int code, String message) {
                                        LogcatUtil.d(TAG, "code:"+ code+"_showError: " + message);
                                        disposeError(YdError.create(20412, code, message));
                                    }


                                });
                                mSplashAd.show(view);
                            }else {
                                disposeError(YdError.create(20407, "ad no fill"));
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String message) {
                        LogcatUtil.d(TAG, "code:"+ code+"_loadError: " + message);
                        disposeError(YdError.create(20412, code, message));
                    }

                });
            }catch (Throwable e){
                LogcatUtil.debug(e);
                disposeError(YdError.create(20412, e.getMessage()));
            }
        });
    }
}
