package com.pelvatix.library_core.callback;

/**
 * Progress state of a device firmware update, or an error code and message.
 */
public interface IDeviceUpdateStatusCallback {
    void onSuccess(int updateStatus);

    void onError(int code, String msg);
}
