package com.pelvatix.library_core.callback;

/**
 * Result of a call: onSuccess with status, or onError with a code and a message.
 */
public interface ICloudStatusCallback {
    void onSuccess(Integer status);

    void onError(int code, String error);
}
