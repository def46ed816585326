package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.ApplicationStatus;

/**
 * State of a vehicle share application, or an error code and message.
 */
public interface Axc_getApplyStatus {
    void onSuccess(ApplicationStatus status);

    void onError(int code, String msg);
}
