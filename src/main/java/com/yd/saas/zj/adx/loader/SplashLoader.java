/*
 * Loads one splash ad. loadSplash copies the base request plus the sensor, falling-rate and slide
 * options, then starts a load whose configLoadTime is the request's fetch timeout. On response the
 * options are written into every item's display config, and the first item that constructs becomes
 * a SplashAd. That ad is prepared if it is an AdWrapper and is then given to the listener on the
 * main thread.
 */
package com.yd.saas.zj.adx.loader;

import com.yd.saas.zj.adx.ad.DspSplashAd;
import com.yd.saas.zj.adx.api.DspLoadManager;
import com.yd.saas.zj.adx.model.AdDisplayConfig;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.nativeads.AdWrapper;
import com.yd.saas.zj.adx.nativeads.SplashAd;
import com.yd.saas.zj.adx.request.DspSplashAdRequest;
import com.yd.saas.zj.adx.util.AppInfo;
import com.yd.saas.zj.adx.util.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

public class SplashLoader extends BaseAdLoader<DspSplashAd> {

    public DspLoadManager.SplashAdListener splashListener;
    public int sensorType;
    public int sensorThreshold = 15;
    public int fallingRate = 0;
    public boolean enableSlideView;

    public void loadSplash(DspSplashAdRequest request, DspLoadManager.SplashAdListener splashListener) {
        initRequest(request, "Splash");
        this.sensorType = request.sensorType();
        this.sensorThreshold = request.getSensorThreshold();
        this.fallingRate = request.getFallingRate();
        this.enableSlideView = request.isEnableSlideView();
        this.splashListener = splashListener;
        // The fetch timeout replaces the default configLoadTime of 5 that load() would pass.
        loadWithCount(request.getFetchTimeOut());
    }

    public List<DspSplashAd> buildAds(List<AdvertItem> items) {
        ArrayList<DspSplashAd> ads = new ArrayList<>();
        // keeps only the first item that builds successfully
        for (AdvertItem item : items) {
            try {
                ads.add(new SplashAd(item));
            } catch (Throwable e) {
                // A failed build is reported and the next item is tried.
                ErrorReporter.report(e);
                continue;
            }
            break;
        }
        return ads;
    }

    @Override
    public void applyParams(List<? extends AdvertItem> items) {
        for (AdvertItem item : items) {
            AdDisplayConfig displayConfig = item.displayConfig;
            displayConfig.enabled = downloadConfirm;
            // For example, with no custom controller, threshold 15 and sensor type 2, the mode is
            // 2; a controller that refuses sensors gives -1 for any threshold.
            displayConfig.mode = ((AppInfo.getInstance().getCustomController() == null || AppInfo.getInstance().getCustomController().canUseSensor()) && sensorThreshold > 0 ? sensorType : -1);
            displayConfig.durationLimit = sensorThreshold;
            displayConfig.orientation = fallingRate;
            displayConfig.replayable = enableSlideView;
        }
    }

    @Override
    public void onLoadError(int errorCode, String message) {
        if (splashListener != null) splashListener.onLoadError(errorCode, message);
    }

    @Override
    public void notifyLoaded(List<DspSplashAd> ads) {
        if (splashListener != null) {
            // handleLoadedAds guarantees at least one ad; a prepare failure below does not stop
            // delivery.
            DspSplashAd ad = ads.get(0);
            if (ad instanceof AdWrapper) {
                try {
                    ((AdWrapper) ad).prepare();
                } catch (Throwable ignored) {
                }
            }
            splashListener.onSplashAdLoad(ad);
        }
    }
}
