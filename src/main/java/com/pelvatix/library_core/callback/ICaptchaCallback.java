package com.pelvatix.library_core.callback;

import android.graphics.Bitmap;

/**
 * A captcha image, or an error code and message.
 */
public interface ICaptchaCallback {
    void onSuccess(Bitmap bitmap);

    void onError(int code, String msg);
}
