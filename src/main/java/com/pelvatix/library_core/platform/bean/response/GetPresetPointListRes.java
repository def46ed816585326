/*
 * The payload is a PresetPointInfo whose records list holds one CollectionModel per preset point.
 * Each point carries its id, presetIndex, isDefault flag, name, device uid and picture path.
 * getRecords returns null, not an empty list, when the answer has no records.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import java.util.List;

/**
 * PTZ preset points of a device.
 */
public class GetPresetPointListRes extends BaseRes<GetPresetPointListRes.PresetPointInfo> {
    public static class PresetPointInfo {
        private List<CollectionModel> records;

        public PresetPointInfo() {
        }

        public List<CollectionModel> getRecords() {
            return records;
        }
    }

    public static class CollectionModel {
        private int id;
        private int presetIndex;
        /**
         * isDefault is an int rather than a boolean, so an absent value reads as 0.
         */
        private int isDefault;
        private String name;
        private String uid;
        private String picPath;

        public CollectionModel() {
        }

        public CollectionModel(int id, int presetIndex, int isDefault, String name, String uid, String picPath) {
            this.id = id;
            this.presetIndex = presetIndex;
            this.isDefault = isDefault;
            this.name = name;
            this.uid = uid;
            this.picPath = picPath;
        }

        public int getId() {
            return id;
        }

        public int getPresetIndex() {
            return presetIndex;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public String getName() {
            return name;
        }

        /**
         * name is the only field with a setter, so a renamed preset can be updated in place while
         * its other fields stay as received.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getUid() {
            return uid;
        }

        public String getPicPath() {
            return picPath;
        }
    }
}
