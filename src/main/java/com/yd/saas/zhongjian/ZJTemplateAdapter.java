/*
 * Supplies the template (native express) adapter with a mix-native handler: each loadNativeHandler
 * call returns a new ZJMixNativeHandler, the same handler type the native feed adapter uses, to
 * carry out the inherited template flow.
 */
package com.yd.saas.zhongjian;

import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.template.InnerNativeTemplateAdapter;
import com.yd.saas.zhongjian.mixNative.ZJMixNativeHandler;
import com.yd.saas.zj.api.v2.express.ZJNativeExpressAd;

/**
 * 模版
 */

@Advertiser(keyClass = ZJNativeExpressAd.class, value = 67)
public class ZJTemplateAdapter extends InnerNativeTemplateAdapter {

    @Override
    public MixNativeHandler loadNativeHandler() {
        return new ZJMixNativeHandler();
    }
}
