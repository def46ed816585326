/*
 * Extends BaseRes with DeviceBindInfo as its type argument. DeviceBindInfo carries three strings,
 * uuid, defaultName and wanip, set through setters or its three-argument constructor.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

public class BindDeviceRes extends BaseRes<BindDeviceRes.DeviceBindInfo>{

    /**
     * Static nested, so it can be created with new without a BindDeviceRes instance. Its fields
     * are public as well as having accessors, so writing a field directly has the same effect as
     * calling its setter.
     */
    public static class DeviceBindInfo{
        public String uuid;
        public String defaultName;
        public String wanip;

        public DeviceBindInfo() {
        }

        public String getDefaultName() {
            return defaultName;
        }

        public String getUuid() {
            return uuid;
        }

        public String getWanip() {
            return wanip;
        }

        public void setDefaultName(String defaultName) {
            this.defaultName = defaultName;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setWanip(String wanip) {
            this.wanip = wanip;
        }

        @Override
        public String toString() {
            return "DeviceBindInfo{" +
                    "uuid='" + uuid + "'" +
                    ", defaultName='" + defaultName + "'" +
                    ", wanip='" + wanip + "'" +
                    '}';
        }

        /**
         * Takes uuid, defaultName, wanip in that order; all are String, so the compiler cannot
         * catch a swap.
         */
        public DeviceBindInfo(String uuid, String defaultName, String wanip) {
            this.uuid = uuid;
            this.defaultName = defaultName;
            this.wanip = wanip;
        }
    }
}
