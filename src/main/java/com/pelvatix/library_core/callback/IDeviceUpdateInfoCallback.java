package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetDeviceSoftInfoRes;

/**
 * A device's firmware state, or an error code and message.
 */
public interface IDeviceUpdateInfoCallback {
    void onSuccess(GetDeviceSoftInfoRes result);

    void onError(int code, String msg);
}
