package com.pelvatix.library_core.platform.bean.response.alarmMessage;

/**
 * The newest alarm message of a device and whether it is unread.
 */
public class LastMessageModel {
    private boolean isNew;
    private MessageModel message;

    public LastMessageModel() {
    }

    public LastMessageModel(boolean isNew, MessageModel message) {
        this.isNew = isNew;
        this.message = message;
    }

    public boolean isIsNew() {
        return isNew;
    }

    public MessageModel getMessage() {
        return message;
    }
}
