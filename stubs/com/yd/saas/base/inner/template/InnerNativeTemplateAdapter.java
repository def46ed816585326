package com.yd.saas.base.inner.template;

import com.yd.saas.base.adapter.MixNativeHandler;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): an advertiser's template (express) native ads. */
public abstract class InnerNativeTemplateAdapter {
    public abstract MixNativeHandler loadNativeHandler();
}
