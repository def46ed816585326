package com.pelvatix.library_core.callback.car;

import com.pelvatix.library_core.platform.bean.response.car.MsgLists;

/**
 * A page of car messages, or an error code and message.
 */
public interface CaxcMsgList {
    void onSuccess(MsgLists msgLists);

    void onError(int code, String msg);
}
