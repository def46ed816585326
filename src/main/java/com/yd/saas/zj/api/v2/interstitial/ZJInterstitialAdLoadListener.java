/*
 * Load callback delivering one loaded interstitial ad, or an error.
 */
package com.yd.saas.zj.api.v2.interstitial;

import com.yd.saas.zj.api.v2.ZJLoadListener;

public interface ZJInterstitialAdLoadListener extends ZJLoadListener<ZJInterstitialAd> {
}
