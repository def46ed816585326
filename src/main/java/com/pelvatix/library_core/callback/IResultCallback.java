package com.pelvatix.library_core.callback;

/**
 * Outcome of a call that returns nothing: onSuccess, or an error code and message.
 */
public interface IResultCallback {
    void onSuccess();

    void onError(int code, String msg);
}
