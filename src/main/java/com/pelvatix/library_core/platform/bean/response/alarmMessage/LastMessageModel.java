package com.pelvatix.library_core.platform.bean.response.alarmMessage;

/**
 * The newest alarm message of a device and whether any of its messages is unread.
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

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public MessageModel getMessage() {
        return message;
    }

    public void setMessage(MessageModel message) {
        this.message = message;
    }
}
