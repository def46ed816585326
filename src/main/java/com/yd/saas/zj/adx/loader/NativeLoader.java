/*
 * Loads native ads. The request count is clamped with setAdNum and the download-confirm flag is
 * copied into each item's display config. Every item that constructs is kept. The resulting list
 * goes to the listener on the main thread without any prepare step.
 */
package com.yd.saas.zj.adx.loader;

import com.yd.saas.zj.adx.ad.DspNativeAd;
import com.yd.saas.zj.adx.api.DspLoadManager;
import com.yd.saas.zj.adx.model.AdDisplayConfig;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.nativeads.NativeAdImpl;
import com.yd.saas.zj.adx.request.DspNativeAdRequest;
import com.yd.saas.zj.adx.util.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

public class NativeLoader extends BaseAdLoader<DspNativeAd> {

    public DspLoadManager.NativeAdListener nativeListener;

    public void loadNative(DspNativeAdRequest request, DspLoadManager.NativeAdListener nativeListener) {
        initRequest(request, "Native");
        this.nativeListener = nativeListener;
        // requestAds reads adNum, so it must be set before load runs.
        setAdNum(request.getAdNum());
        load();
    }

    public List<DspNativeAd> buildAds(List<AdvertItem> items) {
        ArrayList<DspNativeAd> ads = new ArrayList<>();
        for (AdvertItem item : items) {
            try {
                ads.add(new NativeAdImpl(item));
            } catch (Throwable e) {
                // A failed item is reported and skipped, and the loop continues so several ads can
                // be returned.
                ErrorReporter.report(e);
            }
        }
        return ads;
    }

    @Override
    public void applyParams(List<? extends AdvertItem> items) {
        for (AdvertItem item : items) {
            AdDisplayConfig displayConfig = item.displayConfig;
            displayConfig.enabled = downloadConfirm;
        }
    }

    @Override
    public void onLoadError(int errorCode, String message) {
        if (nativeListener != null) nativeListener.onLoadError(errorCode, message);
    }

    @Override
    public void notifyLoaded(List<DspNativeAd> ads) {
        // The list is non-empty here, because handleLoadedAds reports an empty one as an error
        // instead.
        if (nativeListener != null) nativeListener.onNativeAdLoad(ads);
    }
}
