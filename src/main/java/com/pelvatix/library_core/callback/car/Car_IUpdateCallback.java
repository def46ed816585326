package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.GetCurrentVersionRes;

/**
 * Latest car app version, or an error code and message.
 */
public interface Car_IUpdateCallback {
    void onSuccess(GetCurrentVersionRes version);

    void onError(int code, String msg);
}
