package com.pelvatix.library_core.callback;

/**
 * Result of a call: onSuccess with status, or onError with a code and a message.
 */
public interface ICameraStatusCallback {
    void onSuccess(int status);

    void onError(int code, String error);
}
