/*
 * Supplies the native feed adapter with its mix-native handler: loadNativeHandler creates a new
 * ZJMixNativeHandler on each call, and the inherited native flow uses that handler for the
 * ZJ-specific work.
 */
package com.yd.saas.zhongjian;

import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.nativead.InnerNativeAdAdapter;
import com.yd.saas.zhongjian.mixNative.ZJMixNativeHandler;
import com.yd.saas.zj.api.v2.nativead.ZJNativeAd;

/**
 * 信息流
 */
@Advertiser(keyClass = ZJNativeAd.class, value = 67)
public class ZJNativeAdapter extends InnerNativeAdAdapter {
    @Override
    public MixNativeHandler loadNativeHandler() {
        return new ZJMixNativeHandler();
    }
}
