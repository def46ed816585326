package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetCurrentVersionRes;

/**
 * The latest app version, or an error code and message.
 */
public interface IUpdateCallback {
    void onSuccess(GetCurrentVersionRes.AppVersion appVersion);

    void onError(int code, String msg);
}
