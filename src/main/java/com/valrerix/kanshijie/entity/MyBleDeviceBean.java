/*
 * Wraps one Bluetooth device found through the FastBle library, together with the account, network
 * and version details kept about it, as plain fields with getters and setters and no logic.
 * Because it implements Serializable, Java serialization writes every non-transient field, so the
 * wrapped BleDevice must itself be serializable, or null, whenever a bean is serialized.
 */
package com.valrerix.kanshijie.entity;

import com.clj.fastble.data.BleDevice;

import java.io.Serializable;

public class MyBleDeviceBean implements Serializable {
    /**
     * The library's own device object; nothing here requires it to be set, so it may stay null.
     */
    private BleDevice bledevice;
    private String devid;//当前设备所属ipc设备号
    private String model;//当前蓝牙设备号
    /**
     * Starts false; the accessor pair isNetWorkData/setNetWorkData names the bean property
     * netWorkData, without the is prefix.
     */
    private boolean isNetWorkData;
    private boolean isWareHouse;//是否存在仓库
    private String ddnsHost;//设备ddns
    /**
     * Boxed so it can be absent: unboxing a null wifiType or status into an int throws
     * NullPointerException.
     */
    private Integer wifiType;//配网方式
    private String logoPath;//设备logo
    private boolean isBind;//是否绑定
    private String bindUserId;//绑定设备的账号的id
    private Integer status;
    private String version;//设备版本

    public BleDevice getBledevice() {
        return bledevice;
    }

    public void setBledevice(BleDevice bledevice) {
        this.bledevice = bledevice;
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public boolean isNetWorkData() {
        return isNetWorkData;
    }

    public void setNetWorkData(boolean netWorkData) {
        isNetWorkData = netWorkData;
    }

    public boolean isWareHouse() {
        return isWareHouse;
    }

    public void setWareHouse(boolean wareHouse) {
        isWareHouse = wareHouse;
    }

    public String getDdnsHost() {
        return ddnsHost;
    }

    public void setDdnsHost(String ddnsHost) {
        this.ddnsHost = ddnsHost;
    }

    public Integer getWifiType() {
        return wifiType;
    }

    public void setWifiType(Integer wifiType) {
        this.wifiType = wifiType;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public String getBindUserId() {
        return bindUserId;
    }

    public void setBindUserId(String bindUserId) {
        this.bindUserId = bindUserId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
