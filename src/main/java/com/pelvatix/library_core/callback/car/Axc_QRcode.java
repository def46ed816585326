package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.QRcodes;

/**
 * Share QR code of a vehicle, or an error code and message.
 */
public interface Axc_QRcode {
    void onSuccess(QRcodes qrCode);

    void onError(int code, String msg);
}
