package com.yd.saas.api.mixNative;

import android.view.View;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): a loaded native ad (template or self-rendered). */
public interface NativeAd {
    NativeMaterial getAdMaterial();

    boolean isNativeExpress();

    /** The container the ad is shown in, and the self-rendered layout inside it (null for a template ad). */
    void renderAdContainer(NativeAdView container, View adView);

    /** Registers the host's views (click, close, call to action) with the ad. */
    void prepare(NativePrepareInfo info);

    void setNativeEventListener(NativeEventListener listener);

    void destroy();
}
