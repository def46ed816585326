package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.manager.deviceControl.model.CameraSDStatusAndSdStorageModel;

/**
 * Result of a call: onSuccess with model, or onError with a code and a message.
 */
public interface ICameraSDStatusAndSdStorageModelCallback {
    void onSuccess(CameraSDStatusAndSdStorageModel model);

    void onError(int code, String error);
}
