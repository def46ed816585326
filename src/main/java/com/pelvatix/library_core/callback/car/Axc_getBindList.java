package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;

/**
 * Devices bound to the car account, or an error code and message.
 */
public interface Axc_getBindList {
    void onSuccess(GetDeviceListRes bindList);

    void onError(int code, String msg);
}
