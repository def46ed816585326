package com.yd.saas.base.inner.nativead;

import com.yd.saas.base.adapter.MixNativeHandler;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): an advertiser's self-rendered native ads. */
public abstract class InnerNativeAdAdapter {
    public abstract MixNativeHandler loadNativeHandler();
}
