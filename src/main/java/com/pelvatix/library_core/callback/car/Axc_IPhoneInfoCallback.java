package com.pelvatix.library_core.callback.car;

/**
 * Outcome of an overseas car account registration: onSuccess, or an error code and message.
 */
public interface Axc_IPhoneInfoCallback {
    void onSuccess();

    void onError(int code, String msg);
}
