package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.alarmMessage.MessageModel;
import java.util.List;

/**
 * Alarm messages from the local store, or an error code and message.
 */
public interface ILocalMessageListCallback {
    void onSuccess(List<MessageModel> messages);

    void onError(int code, String msg);
}
