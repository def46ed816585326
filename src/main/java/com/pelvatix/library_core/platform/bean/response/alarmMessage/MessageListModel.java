package com.pelvatix.library_core.platform.bean.response.alarmMessage;

import java.util.List;

/**
 * Alarm messages with the prefix their image paths are relative to and the optional proxy server.
 */
public class MessageListModel {
    private List<MessageModel> messages;
    private String ossPrefix;
    private String speedServer;

    public MessageListModel() {
    }

    public MessageListModel(List<MessageModel> messages, String ossPrefix, String speedServer) {
        this.messages = messages;
        this.ossPrefix = ossPrefix;
        this.speedServer = speedServer;
    }

    public List<MessageModel> getMessages() {
        return messages;
    }

    public String getOssPrefix() {
        return ossPrefix;
    }

    public String getSpeedServer() {
        return speedServer;
    }
}
