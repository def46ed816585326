package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.Vehicles;

/**
 * Result of binding a vehicle, or an error code and message.
 */
public interface Axc_Vehiclebind {
    void onSuccess(Vehicles vehicles);

    void onError(int code, String msg);
}
