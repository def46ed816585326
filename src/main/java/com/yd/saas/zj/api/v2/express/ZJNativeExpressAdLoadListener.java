/*
 * Load callback for express ads, delivering a list of loaded ads.
 */
package com.yd.saas.zj.api.v2.express;

import com.yd.saas.zj.api.v2.ZJLoadListener;

import java.util.List;

public interface ZJNativeExpressAdLoadListener extends ZJLoadListener<List<ZJNativeExpressAd>> {
}
