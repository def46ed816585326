/*
 * Loads a single interstitial ad. loadInterstitial copies the base request plus its sensor,
 * falling-rate, slide and close options into fields, then starts a plain load. On response,
 * applyParams writes those options into each item's display config, and buildAds keeps the first
 * item that constructs. notifyLoaded then prepares that ad and hands it to the listener on the
 * main thread.
 */
package com.yd.saas.zj.adx.loader;

import com.yd.saas.zj.adx.ad.DspInterstitialAd;
import com.yd.saas.zj.adx.api.DspLoadManager;
import com.yd.saas.zj.adx.model.AdDisplayConfig;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.nativeads.AdWrapper;
import com.yd.saas.zj.adx.nativeads.InterstitialRewardAdImpl;
import com.yd.saas.zj.adx.request.DspInterstitialAdRequest;
import com.yd.saas.zj.adx.util.AppInfo;
import com.yd.saas.zj.adx.util.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

public class InterstitialLoader extends BaseAdLoader<DspInterstitialAd> {
    public DspLoadManager.InterstitialAdListener listener;
    public int sensorType;
    /**
     * Default used until loadInterstitial overwrites it from the request.
     */
    public int sensorThreshold = 15;
    public int fallingRate;
    public boolean enableSlideView;
    public boolean oneClickShutdown;
    public boolean clickToClose;

    public void loadInterstitial(DspInterstitialAdRequest request, DspLoadManager.InterstitialAdListener listener) {
        initRequest(request, "Interstitial");
        this.sensorType = request.sensorType();
        this.sensorThreshold = request.getSensorThreshold();
        this.fallingRate = request.getFallingRate();
        this.enableSlideView = request.isEnableSlideView();
        this.oneClickShutdown = request.isOneClickShutdown();
        this.clickToClose = request.isClickToClose();
        this.listener = listener;
        load();
    }

    public List<DspInterstitialAd> buildAds(List<AdvertItem> items) {
        ArrayList<DspInterstitialAd> ads = new ArrayList<>();
        // keeps only the first item that builds successfully
        for (AdvertItem item : items) {
            try {
                ads.add(new InterstitialRewardAdImpl(item));
            } catch (Throwable e) {
                // Build errors are reported through ErrorReporter and do not abort the load.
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
            // The mode is the sensor type only when no custom controller is set or it allows
            // sensors, and the threshold is positive; otherwise it is -1. For example, threshold 0
            // gives -1 whatever the type.
            displayConfig.mode = (AppInfo.getInstance().getCustomController() == null || AppInfo.getInstance().getCustomController().canUseSensor()) && sensorThreshold > 0 ? sensorType : -1;
            displayConfig.durationLimit = sensorThreshold;
            displayConfig.orientation = fallingRate;
            displayConfig.replayable = enableSlideView;
            displayConfig.interactive = oneClickShutdown;
            displayConfig.muted = clickToClose;
        }
    }

    @Override
    public void onLoadError(int errorCode, String message) {
        if (listener != null) listener.onLoadError(errorCode, message);
    }

    @Override
    public void notifyLoaded(List<DspInterstitialAd> ads) {
        if (listener != null) {
            // handleLoadedAds only calls this with a non-empty list, so index 0 exists.
            DspInterstitialAd ad = ads.get(0);
            if (ad instanceof AdWrapper) {
                // A failed prepare is ignored, and the ad is still delivered.
                try {
                    ((AdWrapper) ad).prepare();
                } catch (Throwable ignored) {
                }
            }
            listener.onInterstitialAdLoad(ad);
        }
    }
}
