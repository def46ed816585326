/*
 * The data is a single BindDeviceInfo holding uid, an int isBind flag and phone, all set by the
 * constructor and exposed through getters only.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Who a device is bound to, looked up before binding it.
 */
public class GetBindDeviceInfoRes extends BaseRes<GetBindDeviceInfoRes.BindDeviceInfo> {
    public static class BindDeviceInfo {
        private String uid;
        /**
         * An int rather than a boolean, so it is left at 0 by the no-argument constructor.
         */
        private int isBind;
        private String phone;

        public BindDeviceInfo() {
        }

        public BindDeviceInfo(String uid, int isBind, String phone) {
            this.uid = uid;
            this.isBind = isBind;
            this.phone = phone;
        }

        public String getUid() {
            return uid;
        }

        public int getIsBind() {
            return isBind;
        }

        public String getPhone() {
            return phone;
        }
    }
}
