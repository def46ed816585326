package com.yd.saas.base.adapter;

import android.app.Activity;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): base of interstitial adapters. */
public abstract class AdViewInterstitialAdapter extends AdViewAdapter {

    protected abstract void showInterstitial(Activity activity);

    public void show(Activity activity) {
        showInterstitial(activity);
    }

    /** A full framework would refill its ad cache here; the stand-in keeps none. */
    protected void checkReRequest(Activity activity) {
    }
}
