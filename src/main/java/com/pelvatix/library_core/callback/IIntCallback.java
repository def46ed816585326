package com.pelvatix.library_core.callback;

/**
 * An int result, or an error code and message.
 */
public interface IIntCallback {
    void onSuccess(int value);

    void onError(int code, String msg);
}
