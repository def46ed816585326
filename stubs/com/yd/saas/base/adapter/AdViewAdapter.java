package com.yd.saas.base.adapter;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;

import java.lang.ref.WeakReference;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): base of the advertisers' adapters. It holds one
 *  request (activity, source) and passes the adapter's events to the ad object that started it. */
public abstract class AdViewAdapter {

    /** What the ad object that owns an adapter hears from it. */
    public interface Events {
        void onLoaded();

        void onFailed(YdError error);

        void onShow();

        void onClick();

        void onClose();

        default void onReward() {
        }
    }

    private WeakReference<Activity> activity = new WeakReference<>(null);
    private AdSource adSource;
    private Events events;
    private int ecpm;

    /** Starts the request: the adapter loads from its advertiser SDK in handle(). */
    public void request(Activity activity, AdSource source, Events events) {
        this.activity = new WeakReference<>(activity);
        this.adSource = source;
        this.events = events;
        DeviceUtil.watch(activity);
        handle(activity);
    }

    public abstract void handle(Activity activity);

    /** After destroy the owner hears nothing more. */
    public void destroy() {
        events = null;
    }

    protected Activity getActivity() {
        return activity.get();
    }

    protected Context getContext() {
        return activity.get();
    }

    protected AdSource getAdSource() {
        return adSource;
    }

    protected String getAppId() {
        return adSource.appId;
    }

    protected String getPosId() {
        return adSource.posId;
    }

    /** The stand-in keeps no loaded ads in a cache. */
    protected boolean isCache() {
        return false;
    }

    public int getECPM() {
        return ecpm;
    }

    protected void setECPM(int ecpm) {
        this.ecpm = ecpm;
    }

    protected void disposeError(YdError error) {
        if (events != null) events.onFailed(error);
    }

    protected void onLoadedEvent() {
        if (events != null) events.onLoaded();
    }

    protected void onShowEvent() {
        if (events != null) events.onShow();
    }

    protected void onClickedEvent() {
        if (events != null) events.onClick();
    }

    protected void onClosedEvent() {
        if (events != null) events.onClose();
    }

    protected void onRewardEvent() {
        if (events != null) events.onReward();
    }
}
