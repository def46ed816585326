/*
 * Describes one record file by a server id, an int type, begin and end times, and two path
 * strings, with getters only.
 */
package com.pelvatix.library_core.platform.bean.response.cloud;

/**
 * One cloud record file.
 */
public class RecordFile {
    private int serverId;
    private int type;
    /**
     * beginTime and endTime are longs. A clip's length is endTime minus beginTime: 5000 and 65000
     * give 60000 in their unit. Nothing here checks that they are in order.
     */
    private long beginTime;
    private long endTime;
    private String filePath;
    private String coverPath;

    public RecordFile() {
    }

    public RecordFile(int serverId, int type, long beginTime, long endTime, String filePath, String coverPath) {
        this.serverId = serverId;
        this.type = type;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.filePath = filePath;
        this.coverPath = coverPath;
    }

    public int getServerId() {
        return serverId;
    }

    public int getType() {
        return type;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getCoverPath() {
        return coverPath;
    }
}
