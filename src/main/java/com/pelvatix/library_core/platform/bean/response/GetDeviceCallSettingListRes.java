/*
 * The data is a DeviceCallSettingList wrapping a List of DeviceCallSettingUserModel entries. Each
 * entry carries id, phone, userId, remarkName and a selected flag; only remarkName and selected
 * have setters, so the identity fields stay as built while code can rename an entry or toggle its
 * selection in place.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import java.util.List;

/**
 * Accounts a device calls, in its call-setting list.
 */
public class GetDeviceCallSettingListRes extends BaseRes<GetDeviceCallSettingListRes.DeviceCallSettingList> {
    public static class DeviceCallSettingList {
        /**
         * Null after the no-argument constructor, so check it before iterating.
         */
        private List<DeviceCallSettingUserModel> callSettings;

        public DeviceCallSettingList() {
        }

        public List<DeviceCallSettingUserModel> getCallSettings() {
            return callSettings;
        }
    }

    public static class DeviceCallSettingUserModel {
        private String id;
        private String phone;
        private String userId;
        private String remarkName;
        /**
         * Starts false with the no-argument constructor; setSelected changes it on the object
         * itself, so anyone holding the same list sees the new value.
         */
        private boolean selected;

        public DeviceCallSettingUserModel() {
        }

        public DeviceCallSettingUserModel(String id, String phone, String userId, String remarkName, boolean selected) {
            this.id = id;
            this.phone = phone;
            this.userId = userId;
            this.remarkName = remarkName;
            this.selected = selected;
        }

        public String getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getUserId() {
            return userId;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public void setRemarkName(String remarkName) {
            this.remarkName = remarkName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
