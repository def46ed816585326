package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.systemMessage.GetSystemMsgRes;
import java.util.List;

/**
 * A page of system messages, or an error code and message.
 */
public interface ISystemMessageListCallback {
    void onSuccess(List<GetSystemMsgRes.SystemMsg> messages);

    void onError(int code, String msg);
}
