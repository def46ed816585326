package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetCardCustomerServiceContactRes;

/**
 * Result of a call: onSuccess with contact, or onError with a code and a message.
 */
public interface ICardCustomerServiceContactInfo {
    void onSuccess(GetCardCustomerServiceContactRes.Contact contact);

    void onError(int code, String error);
}
