package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.Setting;

/**
 * Car account settings, or an error code and message.
 */
public interface Axc_Setting {
    void onSuccess(Setting setting);

    void onError(int code, String msg);
}
