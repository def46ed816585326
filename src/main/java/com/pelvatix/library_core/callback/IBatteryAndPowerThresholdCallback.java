package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.manager.deviceControl.model.BatteryAndPowerThresholdStatusModel;

/**
 * Result of a call: onSuccess with model, or onError with a code and a message.
 */
public interface IBatteryAndPowerThresholdCallback {
    void onSuccess(BatteryAndPowerThresholdStatusModel model);

    void onError(int code, String error);
}
