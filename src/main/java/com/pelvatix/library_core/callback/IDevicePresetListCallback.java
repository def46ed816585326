package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetPresetPointListRes;

/**
 * Result of a call: onSuccess with info, or onError with a code and a message.
 */
public interface IDevicePresetListCallback {
    void onSuccess(GetPresetPointListRes.PresetPointInfo info);

    void onError(int code, String error);
}
