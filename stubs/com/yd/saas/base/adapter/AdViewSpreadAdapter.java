package com.yd.saas.base.adapter;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.common.util.feature.Consumer;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): base of splash adapters. */
public abstract class AdViewSpreadAdapter extends AdViewAdapter {
    private float screenPercentage = 1f;
    private Consumer<ViewGroup> show;

    /** The share of the screen height the splash ad takes (the rest shows the app's own bottom bar). */
    public void setScreenPercentage(float screenPercentage) {
        if (screenPercentage > 0 && screenPercentage <= 1) this.screenPercentage = screenPercentage;
    }

    protected int getWidthDP() {
        DisplayMetrics m = getContext().getResources().getDisplayMetrics();
        return (int) (m.widthPixels / m.density);
    }

    protected int getHeightDP() {
        DisplayMetrics m = getContext().getResources().getDisplayMetrics();
        return (int) (m.heightPixels * screenPercentage / m.density);
    }

    /** The ad has loaded; show runs when the host hands over the container. */
    protected void onSpreadLoadedEvent(View adView, Consumer<ViewGroup> show) {
        this.show = show;
        onLoadedEvent();
    }

    public void show(ViewGroup container) {
        if (show != null) show.accept(container);
    }
}
