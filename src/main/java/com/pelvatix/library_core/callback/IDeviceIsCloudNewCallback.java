package com.pelvatix.library_core.callback;

/**
 * Result of a call: onSuccess with isNew, or onError with a code and a message.
 */
public interface IDeviceIsCloudNewCallback {
    void onSuccess(Integer isNew);

    void onError(int code, String error);
}
