package com.yd.saas.zj.api.v2.splash;

import com.yd.saas.zj.api.v2.ZJLoadListener;

/**
 * 开屏广告加载监听回调
 */
public interface ZJSplashAdLoadListener extends ZJLoadListener<ZJSplashAd> {
}
