package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetCustomerContactRes;

/**
 * Result of a call: onSuccess with res, or onError with a code and a message.
 */
public interface ICustomerContactInfoCallback {
    void onSuccess(GetCustomerContactRes res);

    void onError(int code, String error);
}
