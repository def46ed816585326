package com.pelvatix.library_core.platform.bean.request.car;

/**
 * Car platform request body, sent as JSON.
 */
public class CaxTrackBackq {
    private String vid;
    private long startTime;
    private long endTime;

    public CaxTrackBackq() {
    }

    public CaxTrackBackq(String vid, long startTime, long endTime) {
        this.vid = vid;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getVid() {
        return vid;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
