package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.CarBrands;

/**
 * Vehicle brands of a kind, or an error code and message.
 */
public interface Axc_CarBrand {
    void onSuccess(CarBrands brands);

    void onError(int code, String msg);
}
