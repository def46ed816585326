package com.yd.saas.base.innterNative;

import android.content.Context;
import android.view.View;

import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.config.exception.YdError;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): a native ad backed by one advertiser ad T.
 *  Subclasses map T to the material, hook its events in init() and register the host's views in render(). */
public abstract class BaseLoadNativeAd<T> implements NativeAd {
    private final Context context;
    private final NativeLoadListener loadListener;
    private T nativeAd;
    private NativeMaterial material;
    private NativeAdView nativeAdView;
    private NativeEventListener eventListener;

    public BaseLoadNativeAd(Context context, NativeLoadListener loadListener) {
        this.context = context;
        this.loadListener = loadListener;
    }

    protected abstract NativeMaterial createNativeMaterial(T ad);

    protected abstract void init(T ad);

    protected abstract void render(T ad, NativePrepareInfo info);

    public Context getContext() {
        return context;
    }

    public T getNativeAd() {
        return nativeAd;
    }

    public Optional<T> getNativeAdOpt() {
        return Optional.ofNullable(nativeAd);
    }

    public NativeAdView getNativeAdView() {
        return nativeAdView;
    }

    /** The ad is delivered when it passes the check; otherwise the load fails with no fill. */
    protected void handleAd(T ad, Predicate<T> valid) {
        if (!valid.test(ad)) {
            onLoadFailed(YdError.create(20407, "ad no fill"));
            return;
        }
        nativeAd = ad;
        material = createNativeMaterial(ad);
        init(ad);
        loadListener.onNativeAdLoaded(this);
    }

    /** The first ad of the list that passes the check is delivered. */
    protected void handleListAd(List<T> ads, Predicate<T> valid) {
        if (ads != null) for (T ad : ads) if (valid.test(ad)) {
            handleAd(ad, valid);
            return;
        }
        onLoadFailed(YdError.create(20407, "ad no fill"));
    }

    protected void onLoadFailed(YdError error) {
        loadListener.onAdFailed(error);
    }

    @Override
    public NativeMaterial getAdMaterial() {
        return material;
    }

    @Override
    public void renderAdContainer(NativeAdView container, View adView) {
        nativeAdView = container;
    }

    @Override
    public void prepare(NativePrepareInfo info) {
        if (nativeAd != null) render(nativeAd, info);
    }

    @Override
    public void setNativeEventListener(NativeEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void destroy() {
        eventListener = null;
        nativeAdView = null;
    }

    protected void onAdImpressedEvent() {
        if (eventListener != null) eventListener.onAdImpressed(nativeAdView);
    }

    protected void onAdClickedEvent() {
        if (eventListener != null) eventListener.onAdClicked(nativeAdView);
    }

    protected void onAdCloseEvent() {
        if (eventListener != null) eventListener.onAdClose(nativeAdView);
    }

    protected void onAdFailedEvent(YdError error) {
        if (eventListener != null) eventListener.onAdFailed(nativeAdView, error);
    }

    protected void onAdVideoStartEvent() {
        if (eventListener != null) eventListener.onAdVideoStart(nativeAdView);
    }

    protected void onAdVideoEndEvent() {
        if (eventListener != null) eventListener.onAdVideoEnd(nativeAdView);
    }
}
