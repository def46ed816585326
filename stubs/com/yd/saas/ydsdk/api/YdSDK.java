package com.yd.saas.ydsdk.api;

import android.app.Activity;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.base.adapter.AdapterRegistry;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.inner.nativead.InnerNativeAdAdapter;
import com.yd.saas.base.inner.template.InnerNativeTemplateAdapter;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): native feed requests. A slot with an express
 *  width asks the advertiser's template adapter, else its self-rendered one. */
public class YdSDK {

    public static void loadMixNative(Activity activity, AdParams params, NativeLoadListener listener) {
        DeviceUtil.watch(activity);
        AdSource source = AdSource.of(activity, params.getKey());
        boolean express = params.getExpressWidth() > 0;
        MixNativeHandler handler = null;
        if (express) {
            InnerNativeTemplateAdapter a = AdapterRegistry.create(InnerNativeTemplateAdapter.class, source.advertiser);
            if (a != null) handler = a.loadNativeHandler();
        } else {
            InnerNativeAdAdapter a = AdapterRegistry.create(InnerNativeAdAdapter.class, source.advertiser);
            if (a != null) handler = a.loadNativeHandler();
        }
        if (handler == null) {
            listener.onAdFailed(YdError.create(20407, "ad no fill"));
            return;
        }
        handler.load(activity, express ? NativeStyle.EXPRESS : NativeStyle.NATIVE, source, params, listener);
    }
}
