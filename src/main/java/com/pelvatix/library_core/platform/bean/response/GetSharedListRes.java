/*
 * The payload is a SharedUserInfoList whose list holds DeviceShareUser entries, one per account
 * the device is shared with. Each entry carries an id, a phone, a remark name and an int purview.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import java.util.List;

/**
 * Accounts a device is shared with.
 */
public class GetSharedListRes extends BaseRes<GetSharedListRes.SharedUserInfoList> {
    public static class SharedUserInfoList {
        private List<DeviceShareUser> list;

        public SharedUserInfoList() {
        }

        public List<DeviceShareUser> getList() {
            return list;
        }
    }

    /**
     * Implements Serializable through its fully qualified name. Its fields are Strings and an int,
     * all serializable, so an entry can be written whole with Java serialization.
     */
    public static class DeviceShareUser implements java.io.Serializable {
        private String id;
        private String phone;
        private String remarkName;
        private int purview;

        public DeviceShareUser() {
        }

        public DeviceShareUser(String id, String phone, String remarkName, int purview) {
            this.id = id;
            this.phone = phone;
            this.remarkName = remarkName;
            this.purview = purview;
        }

        public String getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public int getPurview() {
            return purview;
        }
    }
}
