package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.Shares;

/**
 * Plain answer of a car call, or an error code and message.
 */
public interface Axc_getshare {
    void onSuccess(Shares shares);

    void onError(int code, String msg);
}
