package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.login.User;

/**
 * The signed-in user, or an error code and message.
 */
public interface ILoginCallback {
    void onSuccess(User user);

    void onError(int code, String msg);
}
