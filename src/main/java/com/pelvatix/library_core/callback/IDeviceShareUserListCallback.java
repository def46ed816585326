package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetSharedListRes;

/**
 * Result of a call: onSuccess with list, or onError with a code and a message.
 */
public interface IDeviceShareUserListCallback {
    void onSuccess(GetSharedListRes.SharedUserInfoList list);

    void onError(int code, String error);
}
