package com.yd.saas.api.mixNative;

import com.yd.saas.config.exception.YdError;

/** Stand-in for the ad mediation framework (ad services are not rebuilt). */
public interface NativeLoadListener {
    void onNativeAdLoaded(NativeAd ad);

    void onAdFailed(YdError error);
}
