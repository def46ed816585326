package com.yd.saas.base.adapter;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): loads native ads of one advertiser through
 *  its @MixNativeLoad method for the wanted style, and passes the result on. */
public abstract class MixNativeHandler implements NativeLoadListener {
    private WeakReference<Context> context = new WeakReference<>(null);
    private AdSource adSource;
    private AdParams adParams;
    private NativeLoadListener listener;

    public abstract void init();

    public void load(Activity activity, NativeStyle style, AdSource source, AdParams params, NativeLoadListener listener) {
        this.context = new WeakReference<>(activity);
        this.adSource = source;
        this.adParams = params;
        this.listener = listener;
        init();
        for (Method m : getClass().getDeclaredMethods()) {
            MixNativeLoad load = m.getAnnotation(MixNativeLoad.class);
            if (load != null && load.style() == style) {
                try {
                    m.setAccessible(true);
                    m.invoke(this, activity, source);
                } catch (ReflectiveOperationException e) {
                    onAdFailed(YdError.create(20412, String.valueOf(e.getCause())));
                }
                return;
            }
        }
        onAdFailed(YdError.create(20407, "ad no fill"));
    }

    protected Context getContext() {
        return context.get();
    }

    protected AdParams getAdParams() {
        return adParams;
    }

    protected String getAppId() {
        return adSource.appId;
    }

    protected String getPosId() {
        return adSource.posId;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        listener.onNativeAdLoaded(ad);
    }

    @Override
    public void onAdFailed(YdError error) {
        listener.onAdFailed(error);
    }
}
