package com.yd.saas.zj.adx.interact;

import android.content.Context;

import com.yd.saas.zj.adx.widget.BaseAdView;

/** Stand-in: an interactive overlay of an ad (tap to act); stop() ends it and tells the stop listener. */
public abstract class InteractiveView extends BaseAdView {
    private Runnable onStop;

    public InteractiveView(Context context) {
        super(context);
    }

    public void setOnStopListener(Runnable listener) {
        onStop = listener;
    }

    public void start() {
        setVisibility(VISIBLE);
    }

    public void stop() {
        setVisibility(GONE);
        if (onStop != null) onStop.run();
    }
}
