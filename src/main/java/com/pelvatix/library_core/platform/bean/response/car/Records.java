/*
 * Types the payload as a list of Record entries, each holding six strings fixed at construction
 * and read through getters. This nested Record has the same simple name as deviceImagePath.Record,
 * so an import must pick the right one.
 */
package com.pelvatix.library_core.platform.bean.response.car;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import java.util.List;

/**
 * Recordings of a vehicle camera.
 */
public class Records extends BaseRes<List<Records.Record>> {
    public static class Record {
        private String id;
        private String uid;
        private String channelNo;
        private String type;
        /**
         * The date is kept as text, unlike the long times of the other car types, so sorting by it
         * follows string order unless a caller parses it.
         */
        private String date;
        private String filePath;

        public Record() {
        }

        public Record(String id, String uid, String channelNo, String type, String date, String filePath) {
            this.id = id;
            this.uid = uid;
            this.channelNo = channelNo;
            this.type = type;
            this.date = date;
            this.filePath = filePath;
        }

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getChannelNo() {
            return channelNo;
        }

        public String getType() {
            return type;
        }

        public String getDate() {
            return date;
        }

        public String getFilePath() {
            return filePath;
        }
    }
}
