package com.yd.saas.api.mixNative;

import com.yd.saas.config.exception.YdError;

/** Stand-in for the ad mediation framework (ad services are not rebuilt). */
public interface NativeEventListener {
    void onAdImpressed(NativeAdView view);

    void onAdClicked(NativeAdView view);

    void onAdFailed(NativeAdView view, YdError error);

    void onAdClose(NativeAdView view);

    void onAdVideoStart(NativeAdView view);

    void onAdVideoProgress(NativeAdView view, long progress);

    void onAdVideoEnd(NativeAdView view);
}
