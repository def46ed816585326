package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForPostRes;

/**
 * Result of a call: onSuccess with param, or onError with a code and a message.
 */
public interface IDeviceUploadParamCallback {
    void onSuccess(IpcTransmitForPostRes.DeviceUploadParam param);

    void onError(int code, String error);
}
