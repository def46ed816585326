package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.Unbinds;

/**
 * Result of unbinding a vehicle, or an error code and message.
 */
public interface Axc_Unbind {
    void onSuccess(Unbinds unbind);

    void onError(int code, String msg);
}
