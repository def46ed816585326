/*
 * Describes the screen-background answer: the payload is a DeviceScreenImageList whose list holds
 * DeviceScreenImageModel entries, each with an id, a picture path and a sortId.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import java.util.List;

/**
 * Background pictures a device screen can show.
 */
public class GetDeviceScreenBackgroundRes extends BaseRes<GetDeviceScreenBackgroundRes.DeviceScreenImageList> {
    public static class DeviceScreenImageList {
        private List<DeviceScreenImageModel> list;

        public DeviceScreenImageList() {
        }

        public List<DeviceScreenImageModel> getList() {
            return list;
        }
    }

    public static class DeviceScreenImageModel {
        private int id;
        private String path;
        /**
         * sortId is carried as received and nothing here orders the list by it, so a caller that
         * needs that order sorts the list itself.
         */
        private int sortId;

        public DeviceScreenImageModel() {
        }

        public DeviceScreenImageModel(int id, String path, int sortId) {
            this.id = id;
            this.path = path;
            this.sortId = sortId;
        }

        public int getId() {
            return id;
        }

        public String getPath() {
            return path;
        }

        public int getSortId() {
            return sortId;
        }
    }
}
