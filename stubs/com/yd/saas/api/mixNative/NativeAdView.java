package com.yd.saas.api.mixNative;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): the container a native ad is shown in. */
public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }
}
