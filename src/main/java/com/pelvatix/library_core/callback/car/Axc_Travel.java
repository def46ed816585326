package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.Travels;

/**
 * Travel summary of a vehicle over a time span, or an error code and message.
 */
public interface Axc_Travel {
    void onSuccess(Travels travel);

    void onError(int code, String msg);
}
