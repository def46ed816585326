package com.pelvatix.library_core.callback;

/**
 * A yes/no result, or an error code and message.
 */
public interface IBooleanCallback {
    void onSuccess(boolean value);

    void onError(int code, String msg);
}
