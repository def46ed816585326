package com.yd.saas.base.adapter;

import android.app.Activity;

import com.yd.saas.base.base.builder.InnerVideoBuilder;
import com.yd.saas.config.exception.YdError;

import java.util.Optional;
import java.util.function.Function;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): base of rewarded-video adapters. */
public abstract class AdViewVideoAdapter extends AdViewAdapter {

    protected abstract void showRewardVideo();

    public void show() {
        showRewardVideo();
    }

    protected Optional<Activity> getActivityValid() {
        Activity a = getActivity();
        return a == null || a.isFinishing() ? Optional.empty() : Optional.of(a);
    }

    /** No request of this stand-in carries rewarded-video settings (the app requests no rewarded video). */
    protected <T> Optional<T> getBuilderFieldOptional(Function<InnerVideoBuilder, T> field) {
        return Optional.empty();
    }

    protected void onAdFailed(YdError error) {
        disposeError(error);
    }
}
