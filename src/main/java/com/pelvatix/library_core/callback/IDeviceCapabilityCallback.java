package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.capabilitySet.DeviceCapabilitySet;

/**
 * Result of a call: onSuccess with capabilitySet, or onError with a code and a message.
 */
public interface IDeviceCapabilityCallback {
    void onSuccess(DeviceCapabilitySet capabilitySet);

    void onError(int code, String error);
}
