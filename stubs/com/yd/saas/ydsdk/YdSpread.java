package com.yd.saas.ydsdk;

import android.app.Activity;

import com.yd.saas.base.adapter.AdViewAdapter;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.adapter.AdapterRegistry;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.interfaces.SpreadLoadListener;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): a splash ad slot. The request goes to the
 *  splash adapter of the slot's advertiser. */
public class YdSpread implements AdViewAdapter.Events {
    private final Activity activity;
    private final String key;
    private final float screenPercentage;
    private final SpreadLoadListener loadListener;
    private final AdViewSpreadListener listener;
    private AdViewSpreadAdapter adapter;

    private YdSpread(Builder b) {
        activity = b.activity;
        key = b.key;
        screenPercentage = b.screenPercentage;
        loadListener = b.loadListener;
        listener = b.listener;
    }

    public void requestSpread() {
        AdSource source = AdSource.of(activity, key);
        adapter = AdapterRegistry.create(AdViewSpreadAdapter.class, source.advertiser);
        if (adapter == null) {
            onFailed(YdError.create(20407, "ad no fill"));
            return;
        }
        adapter.setScreenPercentage(screenPercentage);
        adapter.request(activity, source, this);
    }

    public void destroy() {
        if (adapter != null) adapter.destroy();
    }

    @Override
    public void onLoaded() {
        if (loadListener != null) loadListener.onLoaded(adapter::show);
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
        if (listener != null) listener.onAdClose();
    }

    public static class Builder {
        private final Activity activity;
        private String key;
        private float screenPercentage = 1f;
        private SpreadLoadListener loadListener;
        private AdViewSpreadListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setScreenPercentage(float screenPercentage) {
            this.screenPercentage = screenPercentage;
            return this;
        }

        public Builder setSpreadLoadListener(SpreadLoadListener loadListener) {
            this.loadListener = loadListener;
            return this;
        }

        public Builder setSpreadListener(AdViewSpreadListener listener) {
            this.listener = listener;
            return this;
        }

        public YdSpread build() {
            return new YdSpread(this);
        }
    }
}
