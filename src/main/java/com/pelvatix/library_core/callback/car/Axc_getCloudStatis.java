package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.Response;

/**
 * Cloud statistics of a vehicle, or an error code and message.
 */
public interface Axc_getCloudStatis {
    void onSuccess(Response response);

    void onError(int code, String msg);
}
