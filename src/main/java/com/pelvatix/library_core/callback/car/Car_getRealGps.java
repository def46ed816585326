package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.RealGpss;

/**
 * Current position of a vehicle, or an error code and message.
 */
public interface Car_getRealGps {
    void onSuccess(RealGpss gps);

    void onError(int code, String msg);
}
