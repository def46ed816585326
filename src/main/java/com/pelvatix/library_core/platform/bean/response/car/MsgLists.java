/*
 * Types the response payload as a list of CarMsg. AlarmDetails carries the same CarMsg type, so a
 * message reads the same whether it comes in a page or on its own. A CarMsg has only getters, so
 * it does not change after it is built.
 */
package com.pelvatix.library_core.platform.bean.response.car;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import java.util.List;

/**
 * A page of car messages.
 */
public class MsgLists extends BaseRes<List<MsgLists.CarMsg>> {
    public static class CarMsg {
        private String id;
        private String vid;
        private String type;
        private String content;
        private long time;
        /**
         * read and saved are ints, not booleans, so callers compare numbers; this class gives
         * their values no meaning.
         */
        private int read;
        private int saved;

        public CarMsg() {
        }

        public CarMsg(String id, String vid, String type, String content, long time, int read, int saved) {
            this.id = id;
            this.vid = vid;
            this.type = type;
            this.content = content;
            this.time = time;
            this.read = read;
            this.saved = saved;
        }

        public String getId() {
            return id;
        }

        public String getVid() {
            return vid;
        }

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public long getTime() {
            return time;
        }

        public int getRead() {
            return read;
        }

        public int getSaved() {
            return saved;
        }
    }
}
