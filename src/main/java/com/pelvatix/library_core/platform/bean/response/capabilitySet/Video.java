/*
 * Holds a device's video capability block as Gson reads it from JSON. Seven fields are bound to
 * capitalized keys by @SerializedName, while isVideoSplit and splitItems match JSON keys spelled
 * exactly like the fields. The class is a mutable bean filled by Gson, by setters, or by the
 * all-fields constructor. It is Serializable, so every nested value must be serializable too.
 */
package com.pelvatix.library_core.platform.bean.response.capabilitySet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 视频信息
 */
public class Video implements Serializable {
    /**
     * 摄像头数量
     */
    @SerializedName("Camnum")
    private int camNum;
    /**
     * 通道序号
     */
    @SerializedName("Channelnum")
    private int channelNum;
    /**
     * 编码信息
     */
    @SerializedName("Streams")
    private List<Streams> streams;

    @SerializedName("VideoOut")
    private VideoOutBean videoOut;

    /**
     * Typed as Object, so Gson picks the runtime class from the JSON value: "Flip": 1 arrives as
     * Double 1.0, an object as a map and true as Boolean, so callers must check the type before
     * use.
     */
    @SerializedName("Flip")
    private Object flip;

    /**
     * Typed as Object like flip, so its runtime class also depends on the JSON value.
     */
    @SerializedName("Mirror")
    private Object mirror;

    /**
     * A missing SupportWDR key leaves this false, because Gson sets only the fields present in the
     * JSON.
     */
    @SerializedName("SupportWDR")
    private boolean supportWDR;
    /**
     * 是否分屏
     * 0: 不分屏
     * 1：分屏
     */
    private int isVideoSplit;
    /**
     * 分屏方式
     */
    private ArrayList<SplitItem> splitItems;

    /**
     * Gson can use this to create instances before filling them, so any field absent from the JSON
     * keeps its default of 0, false or null.
     */
    public Video() {
    }

    /**
     * Arguments come in a different order from the field declarations, with supportWDR last. The
     * lists are stored by reference, so later changes to the caller's lists show here.
     */
    public Video(int camNum, int channelNum, List<Streams> streams, VideoOutBean videoOut,
                 Object Flip, Object mirror, int isVideoSplit, ArrayList<SplitItem> splitItems, boolean supportWDR) {
        this.camNum = camNum;
        this.channelNum = channelNum;
        this.streams = streams;
        this.videoOut = videoOut;
        this.flip = Flip;
        this.mirror = mirror;
        this.isVideoSplit = isVideoSplit;
        this.splitItems = splitItems;
        this.supportWDR = supportWDR;
    }

    public int getCamNum() {
        return camNum;
    }

    public void setCamNum(int camNum) {
        this.camNum = camNum;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public List<Streams> getStreams() {
        return streams;
    }

    public void setStreams(List<Streams> streams) {
        this.streams = streams;
    }

    public VideoOutBean getVideoOut() {
        return videoOut;
    }

    public void setVideoOut(VideoOutBean videoOut) {
        this.videoOut = videoOut;
    }

    public Object getFlip() {
        return flip;
    }

    public void setFlip(Object flip) {
        this.flip = flip;
    }

    public Object getMirror() {
        return mirror;
    }

    public void setMirror(Object mirror) {
        this.mirror = mirror;
    }

    /**
     * Returns the same value as getFlip, as an Object rather than a boolean.
     */
    public Object isFlip() {
        return flip;
    }

    public Object isMirror() {
        return mirror;
    }

    public int getIsVideoSplit() {
        return isVideoSplit;
    }

    public void setIsVideoSplit(int isVideoSplit) {
        this.isVideoSplit = isVideoSplit;
    }

    public ArrayList<SplitItem> getSplitItems() {
        return splitItems;
    }

    public void setSplitItems(ArrayList<SplitItem> splitItems) {
        this.splitItems = splitItems;
    }

    public boolean isSupportWDR() {
        return supportWDR;
    }

    public void setSupportWDR(boolean supportWDR) {
        this.supportWDR = supportWDR;
    }

    @Override
    public String toString() {
        // Nested beans and lists are rendered through their own toString, and null fields print as
        // null.
        final StringBuffer sb = new StringBuffer("Video{");
        sb.append("camNum=").append(camNum);
        sb.append(", channelNum=").append(channelNum);
        sb.append(", streams=").append(streams);
        sb.append(", videoOut=").append(videoOut);
        sb.append(", flip=").append(flip);
        sb.append(", mirror=").append(mirror);
        sb.append(", isVideoSplit=").append(isVideoSplit);
        sb.append(", splitItems=").append(splitItems);
        sb.append(", supportWDR=").append(supportWDR);
        sb.append('}');
        return sb.toString();
    }
}
