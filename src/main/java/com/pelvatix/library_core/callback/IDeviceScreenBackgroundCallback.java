package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetDeviceScreenBackgroundRes;

/**
 * Result of a call: onSuccess with list, or onError with a code and a message.
 */
public interface IDeviceScreenBackgroundCallback {
    void onSuccess(GetDeviceScreenBackgroundRes.DeviceScreenImageList list);

    void onError(int code, String error);
}
