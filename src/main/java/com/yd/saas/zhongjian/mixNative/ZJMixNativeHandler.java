/*
 * Registers two loaders for ZJ native ads, chosen by their MixNativeLoad style: express, rendered
 * by the SDK, and native. Each loader waits for ZJAdManagerHolder to start the SDK, then builds a
 * wrapper that reports back to this handler and starts the SDK request. An init failure, a missing
 * context or an exception while starting the request becomes a 20412 failure.
 */
package com.yd.saas.zhongjian.mixNative;

import android.app.Activity;

import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.zhongjian.config.ZJAdManagerHolder;
import com.yd.saas.zj.api.v2.express.ZJNativeExpressAd;
import com.yd.saas.zj.api.v2.nativead.ZJNativeAd;

@Advertiser(keyClass = {ZJNativeExpressAd.class, ZJNativeAd.class}, value = 67)
public class ZJMixNativeHandler extends MixNativeHandler {


    @Override
    public void init() {

    }

    @MixNativeLoad(style = NativeStyle.EXPRESS)
    private void loadExpress(Activity activity, AdSource adSource) {
        ZJAdManagerHolder.init(getContext(), getAppId(), success->{
            // A null context also fails here, because both wrappers are built from it.
            if (success != Boolean.TRUE || getContext() == null) {
                onAdFailed(YdError.create(20412, "ZJ SDK init failed"));
                return;
            }
            try {
                ZJExpress zjExpress = new ZJExpress(getContext(), this);
                // Bound so that the wrapper can render with the requesting activity even when its
                // context is not an activity.
                zjExpress.bindActivity(activity);
                // The int cast drops any fraction of the configured express width and height, so
                // 320.8 becomes 320.
                int acceptedWidth = (int) getAdParams().getExpressWidth();
                int acceptedHeight = (int) getAdParams().getExpressHeight();
                ZJNativeExpressAd.loadAd(activity, getPosId(), 1, acceptedWidth, acceptedHeight, zjExpress);
            } catch (Throwable ignore) {
                LogcatUtil.debug(ignore);
                onAdFailed(YdError.create(20412, ignore.getMessage()));
            }
        });
    }

    @MixNativeLoad(style = NativeStyle.NATIVE)
    private void loadNative(Activity activity, AdSource adSource) {
        ZJAdManagerHolder.init(getContext(), getAppId(), success->{
            if (success != Boolean.TRUE || getContext() == null) {
                onAdFailed(YdError.create(20412, "ZJ SDK init failed"));
                return;
            }
            try {
                ZJNative zjNative = new ZJNative(getContext(), this);
                int acceptedWidth = getAdParams().getImageAcceptedWidth(); 
                int acceptedHeight = getAdParams().getImageAcceptedHeight();
                // The sized request needs an activity and two positive sizes; with a width of 0 or
                // no activity, the default-size request is used.
                if (activity != null && acceptedWidth > 0 && acceptedHeight > 0) {
                    // 方式1：指定素材规格
                    ZJNativeAd.loadAd(activity, getPosId(), 1, acceptedWidth, acceptedHeight, zjNative);
                } else {
                    // 方式2：使用默认规格（无需指定宽高）
                    ZJNativeAd.loadAd(getPosId(),  1, zjNative);
                }
            } catch (Throwable ignore) {
                LogcatUtil.debug(ignore);
                onAdFailed(YdError.create(20412, ignore.getMessage()));
            }
        });
    }
}
