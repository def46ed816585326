package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.Maps;

/**
 * Address of a position, or an error code and message.
 */
public interface Axc_map {
    void onSuccess(Maps map);

    void onError(int code, String msg);
}
