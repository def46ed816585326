/*
 * Load callback for native ads, delivering a list of loaded ads.
 */
package com.yd.saas.zj.api.v2.nativead;

import com.yd.saas.zj.api.v2.ZJLoadListener;

import java.util.List;

public interface ZJNativeAdLoadListener extends ZJLoadListener<List<ZJNativeAd>> {

}
