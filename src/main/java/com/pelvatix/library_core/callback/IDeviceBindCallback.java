package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetBindDeviceInfoRes;

/**
 * Result of a call: onSuccess with info, or onError with a code and a message.
 */
public interface IDeviceBindCallback {
    void onSuccess(GetBindDeviceInfoRes.BindDeviceInfo info);

    void onError(int code, String error);
}
