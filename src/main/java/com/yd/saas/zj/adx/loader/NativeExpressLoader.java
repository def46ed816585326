/*
 * Loads a batch of feed express ads. The request's count is clamped through setAdNum before a
 * plain load. Only the download-confirm flag is copied into each item's display config. Every item
 * that constructs is kept, and each AdWrapper ad is prepared before the whole list goes to the
 * listener on the main thread.
 */
package com.yd.saas.zj.adx.loader;

import com.yd.saas.zj.adx.ad.DspNativeExpressAd;
import com.yd.saas.zj.adx.api.DspLoadManager;
import com.yd.saas.zj.adx.model.AdDisplayConfig;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.nativeads.AdWrapper;
import com.yd.saas.zj.adx.nativeads.NativeExpressAdImpl;
import com.yd.saas.zj.adx.request.DspNativeExpressAdRequest;
import com.yd.saas.zj.adx.util.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressLoader extends BaseAdLoader<DspNativeExpressAd> {

    public DspLoadManager.NativeExpressAdListener nativeExpressListener;

    public void loadNativeExpress(DspNativeExpressAdRequest request, DspLoadManager.NativeExpressAdListener nativeExpressListener) {
        initRequest(request, "Feed");
        // The clamped count, 1 to 6, is sent as ad_num only when it is above 1.
        setAdNum(request.getAdNum());
        this.nativeExpressListener = nativeExpressListener;
        load();
    }

    public List<DspNativeExpressAd> buildAds(List<AdvertItem> items) {
        ArrayList<DspNativeExpressAd> ads = new ArrayList<>();
        for (AdvertItem item : items) {
            try {
                ads.add(new NativeExpressAdImpl(item));
            } catch (Throwable e) {
                // There is no break here, so a failing item is reported and skipped while the
                // remaining items are still built.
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
        if (nativeExpressListener != null) nativeExpressListener.onLoadError(errorCode, message);
    }

    @Override
    public void notifyLoaded(List<DspNativeExpressAd> ads) {
        if (nativeExpressListener != null) {
            for (DspNativeExpressAd ad : ads) {
                if (ad instanceof AdWrapper) {
                    // Prepare failures are ignored per ad, and that ad stays in the delivered
                    // list.
                    try {
                        ((AdWrapper) ad).prepare();
                    } catch (Throwable ignored) {
                    }
                }
            }
            nativeExpressListener.onNativeExpressAdLoad(ads);
        }
    }
}
