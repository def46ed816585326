package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.BindDeviceRes;

/**
 * Result of a call: onSuccess with info, or onError with a code and a message.
 */
public interface IBindDeviceCallback {
    void onSuccess(BindDeviceRes.DeviceBindInfo info);

    void onError(int code, String error);
}
