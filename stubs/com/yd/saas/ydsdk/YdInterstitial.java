package com.yd.saas.ydsdk;

import android.app.Activity;

import com.yd.saas.base.adapter.AdViewAdapter;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.adapter.AdapterRegistry;
import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): an interstitial ad slot. The request goes to
 *  the interstitial adapter of the slot's advertiser; a loaded ad is ready until it is shown. */
public class YdInterstitial implements AdViewAdapter.Events {
    private final Activity activity;
    private final String key;
    private final AdViewInterstitialListener listener;
    private AdViewInterstitialAdapter adapter;
    private boolean ready;

    private YdInterstitial(Builder b) {
        activity = b.activity;
        key = b.key;
        listener = b.listener;
    }

    public void requestInterstitial() {
        ready = false;
        AdSource source = AdSource.of(activity, key);
        adapter = AdapterRegistry.create(AdViewInterstitialAdapter.class, source.advertiser);
        if (adapter == null) {
            onFailed(YdError.create(20407, "ad no fill"));
            return;
        }
        adapter.request(activity, source, this);
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        adapter.show(activity);
    }

    public void destroy() {
        ready = false;
        if (adapter != null) adapter.destroy();
    }

    @Override
    public void onLoaded() {
        ready = true;
        if (listener != null) listener.onAdReady();
    }

    @Override
    public void onFailed(YdError error) {
        if (listener != null) listener.onAdFailed(error);
    }

    @Override
    public void onShow() {
        if (listener != null) listener.onAdDisplay();
    }

    @Override
    public void onClick() {
        if (listener != null) listener.onAdClick("");
    }

    @Override
    public void onClose() {
        if (listener != null) listener.onAdClosed();
    }

    public static class Builder {
        private final Activity activity;
        private String key;
        private AdViewInterstitialListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setInterstitialListener(AdViewInterstitialListener listener) {
            this.listener = listener;
            return this;
        }

        public YdInterstitial build() {
            return new YdInterstitial(this);
        }
    }
}
