/*
 * Wraps an ad item as a template-rendered native ad whose view is built by
 * NativeExpressAdController. getNativeExpressView resolves a context, creates the controller once
 * with the ecpm known at that moment, and on every call pushes the current volume flag and
 * listener to it. It then builds the view and detaches it from any previous parent before
 * returning it. Bid callbacks store ecpm and report to AdTracker.
 */
package com.yd.saas.zj.adx.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.zj.adx.ad.DspNativeExpressAd;
import com.yd.saas.zj.adx.adview.NativeExpressAdController;
import com.yd.saas.zj.adx.api.BidFailedReason;
import com.yd.saas.zj.adx.error.AdCache;
import com.yd.saas.zj.adx.event.AdTracker;
import com.yd.saas.zj.adx.ipd.IpdDsp;
import com.yd.saas.zj.adx.model.AdvertItem;
import com.yd.saas.zj.adx.open.IPDGlideHelper;
import com.yd.saas.zj.adx.tracking.AdConfig;
import com.yd.saas.zj.adx.util.ActivityTracker;
import com.yd.saas.zj.adx.util.StringUtils;

/**
 * 原生广告显示
 */
public class NativeExpressAdImpl implements DspNativeExpressAd, AdWrapper {

    public final AdvertItem adData;
    public final AdConfig tracker;
    public InteractionListener expressListener;
    public NativeExpressAdController expressView;
    /**
     * Defaults to false, unlike the interstitial wrapper; it is passed to the controller's
     * setSuspended on each getNativeExpressView call.
     */
    public boolean volumeOn;
    public int ecpm;

    public NativeExpressAdImpl(AdvertItem ipdResponse) {
        adData = ipdResponse;
        tracker = new AdConfig(ipdResponse);
    }

    @Override
    public void preload() {
        IPDGlideHelper.preload(IpdDsp.getInstance().getContext(), adData.image);
        IPDGlideHelper.preload(IpdDsp.getInstance().getContext(), adData.logo);
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        expressListener = listener;
    }

    @Override
    public Object getExtraInfo(int index) {
        return AdExtraInfo.get(adData, index);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public View getNativeExpressView(Context ctx) {
        Context context = ctx;
        // With no context given, the application context of the top activity is used.
        if (context == null) {
            try {
                Context current = ActivityTracker.getInstance().getTopActivity();
                if (current != null) context = current.getApplicationContext();
            } catch (Throwable ignore) {
            }
        }
        // Without any context, SHOW_FAIL is reported, the render-fail callback runs if a listener
        // is set, and null is returned.
        if (context == null) {
            AdCache cache = AdCache.emptyContext();
            // 上报失败事件
            AdTracker.reportEventWithParam(
                    tracker, AdTracker.TrackEvents.SHOW_FAIL, cache.toString());
            // 回调异常
            if (expressListener != null)
                expressListener.onNativeExpressAdRenderFail(cache.code, cache.message);
            return null;
        }
        // The controller is created once, and setStage receives ecpm only at creation, so an
        // onBiddingSuccess that arrives later does not reach it.
        if (expressView == null) {
            expressView = new NativeExpressAdController(adData, tracker);
            expressView.setStage(ecpm);
        }
        expressView.setSuspended(volumeOn);
        expressView.setInteractionListener(expressListener);
        expressView.createView(context);
        View v = expressView.getView();
        // Removing the view from its old parent lets the caller add it to a new one, since Android
        // throws IllegalStateException when adding a view that already has a parent.
        if (v.getParent() instanceof ViewGroup) {
            try {
                ((ViewGroup) v.getParent()).removeView(v);
            } catch (Throwable ignore) {
            }
        }
        return v;
    }

    @Override
    public int getEcpm() {
        return adData != null ? adData.price : 0;
    }

    @Override
    public String getRequestId() {
        return StringUtils.emptyIfNull(adData != null ? adData.tradeId : null);
    }

    @Override
    public void onBiddingFailed(BidFailedReason reason) {
        AdTracker.reportBidFailed(tracker, reason, null);
    }

    @Override
    public void onBiddingSuccess(int ecpm, int dspId) {
        this.ecpm = ecpm;
        AdTracker.reportBidResult(tracker, ecpm, dspId, null);
    }

    @Override
    public void setVolumeOn(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }

}
