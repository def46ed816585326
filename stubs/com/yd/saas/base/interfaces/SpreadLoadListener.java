package com.yd.saas.base.interfaces;

import android.view.ViewGroup;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): a splash ad has loaded and can be shown. */
public interface SpreadLoadListener {
    void onLoaded(SpreadAd ad);

    interface SpreadAd {
        void show(ViewGroup container);
    }
}
