/*
 * Holds the platform's device-list answer. GetDeviceListRes binds BaseRes to DeviceListModel,
 * which carries a list of CameraModel records and a total count. Each CameraModel describes one
 * device through its hosts, cloud, share, battery and network fields, and it can carry a
 * DeviceCapabilitySet together with the capabilityKey string that goes with it. These types only
 * hold values and check nothing, so any field the answer lacks keeps Java's default of null or 0.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import com.pelvatix.library_core.platform.bean.response.capabilitySet.DeviceCapabilitySet;
import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's devices.
 */
public class GetDeviceListRes extends BaseRes<GetDeviceListRes.DeviceListModel> {
    /**
     * Payload of one page. Its fields have no setters, so they are filled only through the
     * two-argument constructor or by reflection. An instance made with the no-argument constructor
     * and left unfilled returns null from getRecords and 0 from getTotal.
     */
    public static class DeviceListModel {
        private List<CameraModel> records;
        /**
         * total is stored apart from records and is never computed from records.size(), so the two
         * can differ. For example, a page of 20 records can come with a total of 57.
         */
        private int total;

        public DeviceListModel() {
        }

        public DeviceListModel(List<CameraModel> records, int total) {
            // Keeps the caller's list reference itself rather than a copy, so later changes to
            // that list show through getRecords.
            this.records = records;
            this.total = total;
        }

        public List<CameraModel> getRecords() {
            return records;
        }

        public int getTotal() {
            return total;
        }
    }

    /**
     * One device entry. The public fields and the getter/setter pairs reach the same storage, so a
     * write through either path is seen by the other. DeviceCapabilitySet and each class nested in
     * it also implement Serializable, which Java serialization of a CameraModel needs. Adding a
     * field of a non-serializable type would make serializing a non-null value of it throw
     * NotSerializableException.
     */
    public static class CameraModel implements Serializable {
        public String uid;
        public String name;
        public String model;
        public String version;
        public String userName;
        public String password;
        /**
         * cameraId and cameraType are plain ints, so a missing value reads as 0 and cannot be told
         * apart from a real 0.
         */
        public int cameraId;
        public int cameraType;
        public String ddnsHost;
        public int ddnsStatus;
        /**
         * ddnsStatusTime and ownerTime are long while the other numbers are int, so values past
         * the int maximum of 2147483647 still fit.
         */
        public long ddnsStatusTime;
        public String alarmHost;
        public String cloudHost;
        public int cloudDay;
        public int cloudPolicy;
        /**
         * isCloud, isShare, isWhite, isRemind and enable are ints rather than booleans, so callers
         * compare numbers, and an absent flag reads as 0.
         */
        public int isCloud;
        public long ownerTime;
        public int isShare;
        public int isWhite;
        public int isRemind;
        public int purview;
        public int enable;
        public int directCard;
        public int flowExpires;
        public int promoType;
        public String iccid;
        public int devNetType;
        public int devDormancy;
        /**
         * batteryLevel is held as text, unlike batteryStatus and the strength fields, so any
         * numeric use needs parsing by the caller first.
         */
        public String batteryLevel;
        public int batteryStatus;
        public int signalStrength;
        public int wifiStrength;
        public String customInfo;
        /**
         * capabilityKey is a plain string of the same kind the Capability cache row stores beside
         * its capability JSON.
         */
        public String capabilityKey;
        /**
         * Stays null when the answer has no capability object. When present, its getSelf gives the
         * JSON text form.
         */
        public DeviceCapabilitySet deviceCapabilitySet;

        /**
         * Only a no-argument constructor exists, so a CameraModel starts with every field null or
         * 0 and is filled field by field.
         */
        public CameraModel() {
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public int getCameraId() {
            return cameraId;
        }

        public void setCameraId(int cameraId) {
            this.cameraId = cameraId;
        }

        public int getCameraType() {
            return cameraType;
        }

        public void setCameraType(int cameraType) {
            this.cameraType = cameraType;
        }

        public String getDdnsHost() {
            return ddnsHost;
        }

        public void setDdnsHost(String ddnsHost) {
            this.ddnsHost = ddnsHost;
        }

        public int getDdnsStatus() {
            return ddnsStatus;
        }

        public void setDdnsStatus(int ddnsStatus) {
            this.ddnsStatus = ddnsStatus;
        }

        public long getDdnsStatusTime() {
            return ddnsStatusTime;
        }

        public void setDdnsStatusTime(long ddnsStatusTime) {
            this.ddnsStatusTime = ddnsStatusTime;
        }

        public String getAlarmHost() {
            return alarmHost;
        }

        public void setAlarmHost(String alarmHost) {
            this.alarmHost = alarmHost;
        }

        public String getCloudHost() {
            return cloudHost;
        }

        public void setCloudHost(String cloudHost) {
            this.cloudHost = cloudHost;
        }

        public int getCloudDay() {
            return cloudDay;
        }

        public void setCloudDay(int cloudDay) {
            this.cloudDay = cloudDay;
        }

        public int getCloudPolicy() {
            return cloudPolicy;
        }

        public void setCloudPolicy(int cloudPolicy) {
            this.cloudPolicy = cloudPolicy;
        }

        public int getIsCloud() {
            return isCloud;
        }

        public void setIsCloud(int isCloud) {
            this.isCloud = isCloud;
        }

        public long getOwnerTime() {
            return ownerTime;
        }

        public void setOwnerTime(long ownerTime) {
            this.ownerTime = ownerTime;
        }

        public int getIsShare() {
            return isShare;
        }

        public void setIsShare(int isShare) {
            this.isShare = isShare;
        }

        public int getIsWhite() {
            return isWhite;
        }

        public void setIsWhite(int isWhite) {
            this.isWhite = isWhite;
        }

        public int getIsRemind() {
            return isRemind;
        }

        public void setIsRemind(int isRemind) {
            this.isRemind = isRemind;
        }

        public int getPurview() {
            return purview;
        }

        public void setPurview(int purview) {
            this.purview = purview;
        }

        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public int getDirectCard() {
            return directCard;
        }

        public void setDirectCard(int directCard) {
            this.directCard = directCard;
        }

        public int getFlowExpires() {
            return flowExpires;
        }

        public void setFlowExpires(int flowExpires) {
            this.flowExpires = flowExpires;
        }

        public int getPromoType() {
            return promoType;
        }

        public void setPromoType(int promoType) {
            this.promoType = promoType;
        }

        public String getIccid() {
            return iccid;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public int getDevNetType() {
            return devNetType;
        }

        public void setDevNetType(int devNetType) {
            this.devNetType = devNetType;
        }

        public int getDevDormancy() {
            return devDormancy;
        }

        public void setDevDormancy(int devDormancy) {
            this.devDormancy = devDormancy;
        }

        public String getBatteryLevel() {
            return batteryLevel;
        }

        public void setBatteryLevel(String batteryLevel) {
            this.batteryLevel = batteryLevel;
        }

        public int getBatteryStatus() {
            return batteryStatus;
        }

        public void setBatteryStatus(int batteryStatus) {
            this.batteryStatus = batteryStatus;
        }

        public int getSignalStrength() {
            return signalStrength;
        }

        public void setSignalStrength(int signalStrength) {
            this.signalStrength = signalStrength;
        }

        public int getWifiStrength() {
            return wifiStrength;
        }

        public void setWifiStrength(int wifiStrength) {
            this.wifiStrength = wifiStrength;
        }

        public String getCustomInfo() {
            return customInfo;
        }

        public void setCustomInfo(String customInfo) {
            this.customInfo = customInfo;
        }

        public String getCapabilityKey() {
            return capabilityKey;
        }

        public void setCapabilityKey(String capabilityKey) {
            this.capabilityKey = capabilityKey;
        }

        /**
         * Returns null when no capability set was received, so callers check before calling
         * getCap.
         */
        public DeviceCapabilitySet getDeviceCapabilitySet() {
            return deviceCapabilitySet;
        }

        public void setDeviceCapabilitySet(DeviceCapabilitySet deviceCapabilitySet) {
            this.deviceCapabilitySet = deviceCapabilitySet;
        }
    }
}
