/*
 * Holds the network part of a capability set, read by Gson from the keys "NetList", "switch_ap"
 * and "NetInfo". When keys are missing, netType stays 0, supportSwitchWifi stays false and netInfo
 * stays null.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Network implements Serializable {
    /**
     * "NetList" is read into a single int, so the JSON must carry a number under that key. An
     * array or object there makes Gson parsing fail.
     */
    @SerializedName("NetList")
    private int netType;
    @SerializedName("switch_ap")
    private boolean supportSwitchWifi;
    @SerializedName("NetInfo")
    private String netInfo;

    public String getNetInfo() {
        return netInfo;
    }

    public int getNetType() {
        return netType;
    }

    public boolean isSupportSwitchWifi() {
        return supportSwitchWifi;
    }

    public void setNetInfo(String netInfo) {
        this.netInfo = netInfo;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public void setSupportSwitchWifi(boolean supportSwitchWifi) {
        this.supportSwitchWifi = supportSwitchWifi;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Network{");
        sb.append("netType=").append(netType);
        sb.append(", netInfo=").append(netInfo);
        sb.append(", supportSwitchWifi=").append(supportSwitchWifi);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Arguments follow declaration order: the int type, the Wi-Fi switch flag, then the info text.
     */
    public Network(int netType, boolean supportSwitchWifi, String netInfo) {
        this.netType = netType;
        this.supportSwitchWifi = supportSwitchWifi;
        this.netInfo = netInfo;
    }

    public Network() {
    }
}
