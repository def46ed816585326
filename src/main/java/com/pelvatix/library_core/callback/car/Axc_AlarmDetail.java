package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.AlarmDetails;

/**
 * Detail of a vehicle alarm, or an error code and message.
 */
public interface Axc_AlarmDetail {
    void onSuccess(AlarmDetails detail);

    void onError(int code, String msg);
}
