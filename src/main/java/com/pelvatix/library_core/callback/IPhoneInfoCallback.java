package com.pelvatix.library_core.callback;

/**
 * What the platform knows of a phone number, or an error code and message.
 */
public interface IPhoneInfoCallback {
    void onSuccess(String phoneInfo);

    void onError(int code, String msg);
}
