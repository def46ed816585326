package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.ScanKinds;

/**
 * What a scanned vehicle code identifies, or an error code and message.
 */
public interface Axc_GetVehicleInfo {
    void onSuccess(ScanKinds kinds);

    void onError(int code, String msg);
}
