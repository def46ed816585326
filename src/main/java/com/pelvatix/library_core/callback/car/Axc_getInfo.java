package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.Obtains;

/**
 * Information of a vehicle, or an error code and message.
 */
public interface Axc_getInfo {
    void onSuccess(Obtains info);

    void onError(int code, String msg);
}
