package com.yd.saas.zj.adx.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.zj.adx.ad.DspSplashAd;
import com.yd.saas.zj.adx.adview.SplashAdController;
import com.yd.saas.zj.adx.api.BidFailedReason;
import com.yd.saas.zj.adx.error.AdCache;
import com.yd.saas.zj.adx.event.AdTracker;
import com.yd.saas.zj.adx.ipd.IpdDsp;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.open.IPDGlideHelper;
import com.yd.saas.zj.adx.tracking.AdConfig;
import com.yd.saas.zj.adx.util.StringUtils;

/** Stand-in: a loaded DSP splash ad, shown through SplashAdController (after NativeExpressAdImpl). */
public class SplashAd implements DspSplashAd, AdWrapper {
    public final AdvertItem adData;
    public final AdConfig tracker;
    public InteractionListener listener;
    public SplashAdController controller;
    public int ecpm;

    public SplashAd(AdvertItem item) {
        adData = item;
        tracker = new AdConfig(item);
    }

    @Override
    public void preload() {
        IPDGlideHelper.preload(IpdDsp.getInstance().getContext(), adData.image);
    }

    @Override
    public void setInteractionListener(InteractionListener l) {
        listener = l;
    }

    @Override
    public void show(Context context, ViewGroup root) {
        if (context == null || root == null) {
            AdCache e = context == null ? AdCache.emptyContext() : AdCache.emptyContainer();
            AdTracker.reportEventWithParam(tracker, AdTracker.TrackEvents.SHOW_FAIL, e.toString());
            if (listener != null) listener.onSplashAdShowError(e.code, e.message);
            return;
        }
        controller = new SplashAdController(adData, tracker);
        controller.setStage(ecpm);
        controller.setSplashListener(listener);
        controller.createView(context);
        View v = controller.getView();
        root.removeAllViews();
        root.addView(v, new ViewGroup.LayoutParams(-1, -1));
    }

    @Override
    public Object getExtraInfo(int type) {
        return AdExtraInfo.get(adData, type);
    }

    @Override
    public String getRequestId() {
        return StringUtils.emptyIfNull(adData.tradeId);
    }

    @Override
    public int getEcpm() {
        return adData.price;
    }

    @Override
    public void onBiddingSuccess(int ecpm, int secondEcpm) {
        this.ecpm = ecpm;
        AdTracker.reportBidResult(tracker, ecpm, secondEcpm, null);
    }

    @Override
    public void onBiddingFailed(BidFailedReason reason) {
        AdTracker.reportBidFailed(tracker, reason, null);
    }
}
