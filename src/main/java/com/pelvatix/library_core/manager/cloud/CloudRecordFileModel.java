/*
 * Holds one cloud recording segment: its begin and end times, file and cover paths, server id and
 * CloudServer, type, and an optional m3u8 playlist path. It also keeps a list of child segments of
 * the same class, so one segment can group others. Most fields are public and also have getters
 * and setters, so direct writes and setters change the same state. isProxyMode, totalDuration and
 * isLocalBlackScreen are private and can only be reached through their accessors.
 */
package com.pelvatix.library_core.manager.cloud;

import com.pelvatix.library_core.platform.bean.response.cloud.CloudServer;

import java.util.ArrayList;

public class CloudRecordFileModel {
    public long beginTime;
    public long endTime;
    public String filePath;
    public String coverPath;
    public int serverId;
    public int type;
    public CloudServer cloudServer;
    /**
     * Starts as an empty list, so children can be added without a null check; setSubList replaces
     * the list and may set it to null.
     */
    public ArrayList<CloudRecordFileModel> subList = new ArrayList<>();
    /**
     * This flag is separate from m3u8Path: setting either one never updates the other, so callers
     * must keep the two consistent.
     */
    public boolean hasM3u8Path = false;

    public String m3u8Path;
    private boolean isProxyMode = false;
    /**
     * Set only through setTotalDuration; neither constructor computes it from beginTime and
     * endTime.
     */
    private long totalDuration;
    private boolean isLocalBlackScreen;

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CloudServer getCloudServer() {
        return cloudServer;
    }

    public void setCloudServer(CloudServer cloudServer) {
        this.cloudServer = cloudServer;
    }

    public ArrayList<CloudRecordFileModel> getSubList() {
        return subList;
    }

    public void setSubList(ArrayList<CloudRecordFileModel> subList) {
        this.subList = subList;
    }

    public boolean isHasM3u8Path() {
        return hasM3u8Path;
    }

    public void setHasM3u8Path(boolean hasM3u8Path) {
        this.hasM3u8Path = hasM3u8Path;
    }

    public String getM3u8Path() {
        return m3u8Path;
    }

    public void setM3u8Path(String m3u8Path) {
        this.m3u8Path = m3u8Path;
    }

    public boolean isProxyMode() {
        return isProxyMode;
    }

    public void setProxyMode(boolean proxyMode) {
        isProxyMode = proxyMode;
    }

    /**
     * Every field other than subList and hasM3u8Path is left at its Java default: 0, null or
     * false. isLocalBlackScreen is set to false explicitly, even though that is already its
     * default.
     */
    public CloudRecordFileModel(){
        isLocalBlackScreen = false;
    }

    /**
     * The url argument is stored as filePath. serverId, m3u8Path, totalDuration and proxy mode
     * stay at their defaults, and subList keeps its empty initial list.
     */
    public CloudRecordFileModel(long beginTime, long endTime, int type, String coverPath, String url, CloudServer cloudServer,boolean isLocalBlackScreen) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.type = type;
        this.coverPath = coverPath;
        this.filePath = url;
        this.cloudServer = cloudServer;
        this.isLocalBlackScreen = isLocalBlackScreen;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public boolean isLocalBlackScreen() {
        return isLocalBlackScreen;
    }

    public void setLocalBlackScreen(boolean localBlackScreen) {
        isLocalBlackScreen = localBlackScreen;
    }

    /**
     * Prints every field, and each child in subList is printed through its own toString, so the
     * output grows with the size and depth of the nesting.
     */
    @Override
    public String toString() {
        return "CloudRecordFileModel{" +
                "beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", filePath='" + filePath + '\'' +
                ", coverPath='" + coverPath + '\'' +
                ", serverId=" + serverId +
                ", type=" + type +
                ", cloudServer=" + cloudServer +
                ", subList=" + subList +
                ", hasM3u8Path=" + hasM3u8Path +
                ", m3u8Path='" + m3u8Path + '\'' +
                ", isProxyMode=" + isProxyMode +
                ", totalDuration=" + totalDuration +
                ", isLocalBlackScreen=" + isLocalBlackScreen +
                '}';
    }
}
