package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetDeviceIsWarehousingStatusRes;

/**
 * Result of a call: onSuccess with model, or onError with a code and a message.
 */
public interface IDeviceIsWarehousingModelCallback {
    void onSuccess(GetDeviceIsWarehousingStatusRes.DeviceIsWarehousingModel model);

    void onError(int code, String error);
}
