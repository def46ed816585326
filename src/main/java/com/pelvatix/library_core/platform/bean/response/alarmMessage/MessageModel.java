/*
 * Holds one alarm message both as a Gson-parsed server response and as a LitePal database row,
 * because it extends LitePalSupport. Gson fills the fields from server JSON, and the saved row is
 * kept unique by the server's message id and indexed by alarm time. Three image references
 * (imageUrl, proxyImageUrl, localImageUrl) are kept side by side. The selection flag lives only in
 * memory, and everything else is stored.
 */
package com.pelvatix.library_core.platform.bean.response.alarmMessage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class MessageModel extends LitePalSupport implements Serializable {

    private String uid;
    private String deviceName;
    private String alarmType;
    /**
     * The index speeds up queries that filter or sort by alarmTime. The value is a String, so
     * sorting compares text, and that matches time order only when every value uses one
     * fixed-width format.
     */
    @Column(index = true)
    private String alarmTime;
    private String imageUrl;
    private String proxyImageUrl;
    private String localImageUrl;
    /**
     * The JSON key "id" is bound here, which keeps it apart from the id column that LitePal
     * manages itself. Because the column is unique, saving a second row with the same remoteId
     * breaks the constraint and the save fails instead of storing a duplicate. Because it is not
     * nullable, a model with a null remoteId cannot be saved.
     */
    @Column(unique = true, nullable = false)
    @SerializedName("id")
    private String remoteId;//服务端消息ID
    private int flagRead;
    private int channelNo;
    /**
     * This field is left out of the table, so a selection set here is lost once rows are reloaded
     * from the database. Java serialization still carries it, because the field is not transient.
     */
    @Column(ignore = true)
    private boolean choose;
    private String tag;

    public String getAlarmTime() {
        return alarmTime;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getFlagRead() {
        return flagRead;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLocalImageUrl() {
        return localImageUrl;
    }

    public String getProxyImageUrl() {
        return proxyImageUrl;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public String getTag() {
        return tag;
    }

    public String getUid() {
        return uid;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setFlagRead(int flagRead) {
        this.flagRead = flagRead;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLocalImageUrl(String localImageUrl) {
        this.localImageUrl = localImageUrl;
    }

    public void setProxyImageUrl(String proxyImageUrl) {
        this.proxyImageUrl = proxyImageUrl;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Builds a debug string of every field. The string fields are wrapped in quotes, but tag
        // is appended without them.
        final StringBuffer sb = new StringBuffer("MessageModel{");
        sb.append("uid='").append(uid).append('\'');
        sb.append(", deviceName='").append(deviceName).append('\'');
        sb.append(", alarmType='").append(alarmType).append('\'');
        sb.append(", alarmTime='").append(alarmTime).append('\'');
        sb.append(", imageUrl='").append(imageUrl).append('\'');
        sb.append(", proxyImageUrl='").append(proxyImageUrl).append('\'');
        sb.append(", localImageUrl='").append(localImageUrl).append('\'');
        sb.append(", remoteId='").append(remoteId).append('\'');
        sb.append(", flagRead=").append(flagRead);
        sb.append(", channelNo=").append(channelNo);
        sb.append(", choose=").append(choose);
        sb.append(", tag=").append(tag);
        sb.append('}');
        return sb.toString();
    }
}
