package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.alarmMessage.MessageListModel;

/**
 * A batch of alarm messages from the alarm host, or an error code and message.
 */
public interface IMessageListCallback {
    void onSuccess(MessageListModel messageListModel);

    void onError(int code, String msg);
}
