package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;

/**
 * Result of a call: onSuccess with device, or onError with a code and a message.
 */
public interface IDeviceDetailInfoCallback {
    void onSuccess(GetDeviceListRes.CameraModel device);

    void onError(int code, String error);
}
