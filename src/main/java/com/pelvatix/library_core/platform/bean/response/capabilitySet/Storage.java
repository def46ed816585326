/*
 * Describes the recording and storage part of a capability set. Each boolean is bound by
 * @SerializedName to a JSON key and says whether a card or cloud recording feature is offered.
 * Gson fills the fields through the public no-argument constructor, so any key the JSON omits
 * reads as false. Field names mix "SD" and "sD" prefixes, which produces accessors such as
 * isSDInfoReport beside issDThumbnail. Gson goes by the annotated keys, not by these names or
 * accessors.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Storage implements Serializable {
    /**
     * 是否支持本地录像
     */
    @SerializedName("TFCard")
    private boolean supportTFCard;
    /**
     * 是否支持云录像
     */
    @SerializedName("Cloud")
    private boolean supportCloud;
    /**
     * 改变录像流
     */
    @SerializedName("RecordStreamChangable")
    private boolean recordStreamChangeable;
    /**
     * 是否上报SD信息
     */
    @SerializedName("SDInfoReport")
    private boolean SDInfoReport;
    /**
     * 是否支持文件下载
     */
    @SerializedName("SDRecordDownload")
    private boolean SDRecordDownload;
    /**
     * This flag has only an annotation. Like the others, it is false when the JSON lacks the key
     * "SDRecordSpeed".
     */
    @SerializedName("SDRecordSpeed")
    private boolean SDRecordSpeed;
    /**
     * 是否支持录像检索事件
     */
    @SerializedName("SDRecordEventQuery")
    private boolean sDRecordEventQuery;
    /**
     * 是否支持录像缩略图接口
     */
    @SerializedName("SDThumbnail")
    private boolean sDThumbnail;
    /**
     * 是否支持录像，多端同时播放
     */
    @SerializedName("SDRecordMultiCilent")
    private boolean sDRecordMultiCilent;
    /**
     * The two cloud flags are read from their own keys and do not depend on the card flags above
     * them. Each defaults to false when absent.
     */
    @SerializedName("CloudRecordWithCover")
    private boolean cloudRecordWithCover;
    @SerializedName("CloudVideoMultiplex")
    private boolean cloudVideoMultiplex;

    public boolean isCloudRecordWithCover() {
        return cloudRecordWithCover;
    }

    public boolean isCloudVideoMultiplex() {
        return cloudVideoMultiplex;
    }

    /**
     * Reads the flag that Gson fills from the key "RecordStreamChangable", spelled that way in the
     * annotation. Changing that key string changes which JSON key is read.
     */
    public boolean isRecordStreamChangeable() {
        return recordStreamChangeable;
    }

    public boolean isSDInfoReport() {
        return SDInfoReport;
    }

    public boolean isSDRecordDownload() {
        return SDRecordDownload;
    }

    public boolean isSDRecordSpeed() {
        return SDRecordSpeed;
    }

    public boolean isSupportCloud() {
        return supportCloud;
    }

    public boolean isSupportTFCard() {
        return supportTFCard;
    }

    /**
     * This getter and the two below keep the field's lower-case s after "is", and their setters do
     * the same after "set". Search for issD and setsD when looking for these three flags.
     */
    public boolean issDRecordEventQuery() {
        return sDRecordEventQuery;
    }

    public boolean issDRecordMultiCilent() {
        return sDRecordMultiCilent;
    }

    public boolean issDThumbnail() {
        return sDThumbnail;
    }

    public void setCloudRecordWithCover(boolean cloudRecordWithCover) {
        this.cloudRecordWithCover = cloudRecordWithCover;
    }

    public void setCloudVideoMultiplex(boolean cloudVideoMultiplex) {
        this.cloudVideoMultiplex = cloudVideoMultiplex;
    }

    public void setRecordStreamChangeable(boolean recordStreamChangeable) {
        this.recordStreamChangeable = recordStreamChangeable;
    }

    public void setSDInfoReport(boolean SDInfoReport) {
        this.SDInfoReport = SDInfoReport;
    }

    public void setSDRecordDownload(boolean SDRecordDownload) {
        this.SDRecordDownload = SDRecordDownload;
    }

    public void setSDRecordSpeed(boolean SDRecordSpeed) {
        this.SDRecordSpeed = SDRecordSpeed;
    }

    public void setSupportCloud(boolean supportCloud) {
        this.supportCloud = supportCloud;
    }

    public void setSupportTFCard(boolean supportTFCard) {
        this.supportTFCard = supportTFCard;
    }

    public void setsDRecordEventQuery(boolean sDRecordEventQuery) {
        this.sDRecordEventQuery = sDRecordEventQuery;
    }

    public void setsDRecordMultiCilent(boolean sDRecordMultiCilent) {
        this.sDRecordMultiCilent = sDRecordMultiCilent;
    }

    public void setsDThumbnail(boolean sDThumbnail) {
        this.sDThumbnail = sDThumbnail;
    }

    @Override
    public String toString() {
        // Prints the flags in declaration order, the same order the constructor takes them.
        final StringBuffer sb = new StringBuffer("Storage{");
        sb.append("supportTFCard=").append(supportTFCard);
        sb.append(", supportCloud=").append(supportCloud);
        sb.append(", recordStreamChangeable=").append(recordStreamChangeable);
        sb.append(", SDInfoReport=").append(SDInfoReport);
        sb.append(", SDRecordDownload=").append(SDRecordDownload);
        sb.append(", SDRecordSpeed=").append(SDRecordSpeed);
        sb.append(", sDRecordEventQuery=").append(sDRecordEventQuery);
        sb.append(", sDThumbnail=").append(sDThumbnail);
        sb.append(", sDRecordMultiCilent=").append(sDRecordMultiCilent);
        sb.append(", cloudRecordWithCover=").append(cloudRecordWithCover);
        sb.append(", cloudVideoMultiplex=").append(cloudVideoMultiplex);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Takes eleven booleans in declaration order. Because every parameter has the same type, a
     * swapped argument compiles without error, so count positions: the fourth is SDInfoReport and
     * the eighth is sDThumbnail.
     */
    public Storage(boolean supportTFCard, boolean supportCloud, boolean recordStreamChangeable, boolean SDInfoReport, boolean SDRecordDownload, boolean SDRecordSpeed, boolean sDRecordEventQuery, boolean sDThumbnail, boolean sDRecordMultiCilent, boolean cloudRecordWithCover, boolean cloudVideoMultiplex) {
        this.supportTFCard = supportTFCard;
        this.supportCloud = supportCloud;
        this.recordStreamChangeable = recordStreamChangeable;
        this.SDInfoReport = SDInfoReport;
        this.SDRecordDownload = SDRecordDownload;
        this.SDRecordSpeed = SDRecordSpeed;
        this.sDRecordEventQuery = sDRecordEventQuery;
        this.sDThumbnail = sDThumbnail;
        this.sDRecordMultiCilent = sDRecordMultiCilent;
        this.cloudRecordWithCover = cloudRecordWithCover;
        this.cloudVideoMultiplex = cloudVideoMultiplex;
    }

    /**
     * Used by Gson, and it leaves all eleven flags false.
     */
    public Storage() {
    }
}
