/*
 * BaseRes carries one SystemMsgList, whose messages list holds a SystemMsg per message. Both
 * nested classes expose only getters, so their values come from the parser filling the fields or
 * from the five-argument constructor.
 */
package com.pelvatix.library_core.platform.bean.response.systemMessage;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import java.util.List;

/**
 * A page of system messages.
 */
public class GetSystemMsgRes extends BaseRes<GetSystemMsgRes.SystemMsgList> {
    public static class SystemMsgList {
        /**
         * Null when the answer carries no messages array.
         */
        private List<SystemMsg> messages;

        public SystemMsgList() {
        }

        public List<SystemMsg> getMessages() {
            return messages;
        }
    }

    public static class SystemMsg {
        private int id;
        private String title;
        private String content;
        private long time;
        private int flagRead;

        public SystemMsg() {
        }

        /**
         * Builds a message without parsing; the arguments follow the order of the getters.
         */
        public SystemMsg(int id, String title, String content, long time, int flagRead) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.time = time;
            this.flagRead = flagRead;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getTime() {
            return time;
        }

        public int getFlagRead() {
            return flagRead;
        }
    }
}
