package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.Responses;

/**
 * Unread car message count, or an error code and message.
 */
public interface Axc_Responses {
    void onSuccess(Responses responses);

    void onError(int code, String msg);
}
