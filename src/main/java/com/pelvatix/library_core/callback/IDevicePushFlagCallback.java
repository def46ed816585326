package com.pelvatix.library_core.callback;

/**
 * Result of a call: onSuccess with pushFlag, or onError with a code and a message.
 */
public interface IDevicePushFlagCallback {
    void onSuccess(Integer pushFlag);

    void onError(int code, String error);
}
