package com.valrerix.kanshijie.entity;

/**
 * One MQTT message from a device, as posted on the EventBus and handed to act_device_call.
 * flag and value stay strings; readers parse them with ConvertUtils.safeParseInt.
 * flag: 0 incoming call, 1 hang-up, 2 battery level, 3 charging status, 4 SD format done, 6 device status.
 */
public class MqttMsgBean {
    private String deviceId;
    private String flag;
    private String value;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
