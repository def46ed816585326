package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.alarmMessage.LastMessageModel;

/**
 * A device's newest alarm message, or an error code and message.
 */
public interface ILastMessageCallback {
    void onSuccess(LastMessageModel lastMessage);

    void onError(int code, String msg);
}
