package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.Actions;

/**
 * Actions offered for a vehicle, or an error code and message.
 */
public interface Axc_Action {
    void onSuccess(Actions action);

    void onError(int code, String msg);
}
