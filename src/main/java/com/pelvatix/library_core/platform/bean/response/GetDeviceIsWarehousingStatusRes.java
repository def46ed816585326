/*
 * Extends BaseRes with DeviceIsWarehousingModel as its type argument. The model holds device
 * details as strings together with a boolean flag and an int status, and exposes each of them both
 * as a public field and through a getter and setter pair, so direct field writes and setter calls
 * have the same effect.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

public class GetDeviceIsWarehousingStatusRes extends BaseRes<GetDeviceIsWarehousingStatusRes.DeviceIsWarehousingModel> {

    /**
     * Inner, non-static class: creating one with new needs an enclosing
     * GetDeviceIsWarehousingStatusRes instance. With no explicit constructor, flag starts false,
     * status starts 0 and every String starts null.
     */
    public class DeviceIsWarehousingModel{

        public String modelName;

        public boolean flag;

        public String ddnsHost;

        public String version;

        public String bindUserId;

        public String cameraType;

        /**
         * Primitive int, so an unset status reads as 0 and cannot be told apart from a stored 0.
         */
        public int status;
        public String defaultName;

        public String getBindUserId() {
            return bindUserId;
        }

        public String getCameraType() {
            return cameraType;
        }

        public String getDdnsHost() {
            return ddnsHost;
        }

        public String getDefaultName() {
            return defaultName;
        }

        public String getModelName() {
            return modelName;
        }

        public int getStatus() {
            return status;
        }

        public String getVersion() {
            return version;
        }

        /**
         * Uses the is prefix, which makes this the getter for the boolean bean property flag.
         */
        public boolean isFlag() {
            return flag;
        }

        public void setBindUserId(String bindUserId) {
            this.bindUserId = bindUserId;
        }

        public void setCameraType(String cameraType) {
            this.cameraType = cameraType;
        }

        public void setDdnsHost(String ddnsHost) {
            this.ddnsHost = ddnsHost;
        }

        public void setDefaultName(String defaultName) {
            this.defaultName = defaultName;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        @Override
        public String toString() {
            // Appends the fields in declaration order. A null String is printed as the word null,
            // so an unset modelName gives modelName='null'.
            StringBuffer sb = new StringBuffer("DeviceIsWarehousingModel{");
            sb.append("modelName='").append(modelName).append('\'');
            sb.append(", flag=").append(flag);
            sb.append(", ddnsHost='").append(ddnsHost).append('\'');
            sb.append(", version='").append(version).append('\'');
            sb.append(", bindUserId='").append(bindUserId).append('\'');
            sb.append(", cameraType='").append(cameraType).append('\'');
            sb.append(", status=").append(status);
            sb.append(", defaultName=").append(defaultName);
            sb.append('}');
            return sb.toString();
        }
    }
}
