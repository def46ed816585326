package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetCardInvestPathRes;

/**
 * Result of a call: onSuccess with res, or onError with a code and a message.
 */
public interface ICardInvestPathCallback {
    void onSuccess(GetCardInvestPathRes res);

    void onError(int code, String error);
}
