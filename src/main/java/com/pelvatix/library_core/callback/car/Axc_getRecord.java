package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.Records;

/**
 * Recordings of a vehicle camera, or an error code and message.
 */
public interface Axc_getRecord {
    void onSuccess(Records records);

    void onError(int code, String msg);
}
