package com.valrerix.kanshijie.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One time section of a device's alarm message list (net_msglist): the section time in milliseconds (as a
 * string), its messages, and whether the section is expanded.
 */
public class MsgListBean implements Serializable {
    private String timer;
    private List<listSub> list;
    private boolean isshow;

    public String getTimer() {
        return timer;
    }

    public List<listSub> getList() {
        return list;
    }

    public boolean isIsshow() {
        return isshow;
    }

    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
    }

    /**
     * One alarm message. alarmTime is a millisecond string; nineGridAlarm holds the extra image URLs, or null.
     * islock and choose are kept by the list screen only.
     */
    public static class listSub implements Serializable {
        private String id;
        private String alarmMsg;
        private String alarmTime;
        private String alarmType;
        private int flagRead;
        private String imageUrl;
        private List<String> nineGridAlarm;
        private int aiOrderStatus;
        private boolean islock;
        private boolean choose;

        public String getId() {
            return id;
        }

        public String getAlarmMsg() {
            return alarmMsg;
        }

        public String getAlarmTime() {
            return alarmTime;
        }

        public String getAlarmType() {
            return alarmType;
        }

        public int getFlagRead() {
            return flagRead;
        }

        public void setFlagRead(int flagRead) {
            this.flagRead = flagRead;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public List<String> getNineGridAlarm() {
            return nineGridAlarm;
        }

        public int getAiOrderStatus() {
            return aiOrderStatus;
        }

        public boolean isIslock() {
            return islock;
        }

        public void setIslock(boolean islock) {
            this.islock = islock;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
