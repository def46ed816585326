package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.TrackBacks;

/**
 * Track points of a vehicle over a time span, or an error code and message.
 */
public interface Axc_TrackBack {
    void onSuccess(TrackBacks trackBack);

    void onError(int code, String msg);
}
