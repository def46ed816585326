package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.CaxTravels;

/**
 * Trips of a vehicle over a time span, or an error code and message.
 */
public interface Axc_Travels {
    void onSuccess(CaxTravels travels);

    void onError(int code, String msg);
}
