package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetCardInfoRes;

/**
 * Result of a call: onSuccess with info, or onError with a code and a message.
 */
public interface ICardDetailsCallback {
    void onSuccess(GetCardInfoRes.CardInfo info);

    void onError(int code, String error);
}
