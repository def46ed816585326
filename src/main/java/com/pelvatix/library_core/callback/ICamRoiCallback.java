package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.manager.deviceControl.model.CamRoiModel;

/**
 * Result of a call: onSuccess with model, or onError with a code and a message.
 */
public interface ICamRoiCallback {
    void onSuccess(CamRoiModel model);

    void onError(int code, String error);
}
