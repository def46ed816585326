package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.RefreshTokenRes;

/**
 * A new token, or an error code and message.
 */
public interface IRefreshTokenCallback {
    void onSuccess(RefreshTokenRes.RefreshTokenModel model);

    void onError(int code, String msg);
}
