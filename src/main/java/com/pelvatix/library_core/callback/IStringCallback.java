package com.pelvatix.library_core.callback;

/**
 * Result of a call: onSuccess with value, or onError with a code and a message.
 */
public interface IStringCallback {
    void onSuccess(String value);

    void onError(int code, String error);
}
