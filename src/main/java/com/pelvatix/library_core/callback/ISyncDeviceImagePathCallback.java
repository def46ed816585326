package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.deviceImagePath.SyncDeviceImagePathRes;

/**
 * Result of a call: onSuccess with data, or onError with a code and a message.
 */
public interface ISyncDeviceImagePathCallback {
    void onSuccess(SyncDeviceImagePathRes.Data data);

    void onError(int code, String error);
}
