package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;

/**
 * Result of a call: onSuccess with model, or onError with a code and a message.
 */
public interface IDeviceListCallback {
    void onSuccess(GetDeviceListRes.DeviceListModel model);

    void onError(int code, String error);
}
