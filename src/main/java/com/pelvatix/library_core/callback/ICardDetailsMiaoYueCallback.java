package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetCardInfoMiaoYueRes;

/**
 * Result of a call: onSuccess with res, or onError with a code and a message.
 */
public interface ICardDetailsMiaoYueCallback {
    void onSuccess(GetCardInfoMiaoYueRes res);

    void onError(int code, String error);
}
