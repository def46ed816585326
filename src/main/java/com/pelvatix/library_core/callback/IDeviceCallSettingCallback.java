package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetDeviceCallSettingListRes;

/**
 * Result of a call: onSuccess with list, or onError with a code and a message.
 */
public interface IDeviceCallSettingCallback {
    void onSuccess(GetDeviceCallSettingListRes.DeviceCallSettingList list);

    void onError(int code, String error);
}
