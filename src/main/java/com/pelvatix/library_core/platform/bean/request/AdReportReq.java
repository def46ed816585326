/*
 * Carries one ad event report whose eight values are fixed by the full constructor and read back
 * only through getters, so an instance does not change once built. With the no-argument
 * constructor every String stays null and duration stays 0.
 */
package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class AdReportReq {
    private String id;
    private String platform;
    private String action;
    private String position;
    private String adType;
    private String adSource;
    /**
     * duration is the only int field, so an unset value reads 0 rather than null, and its unit is
     * whatever the caller passes.
     */
    private int duration;
    private String eventPoint;

    public AdReportReq() {
    }

    public AdReportReq(String id, String platform, String action, String position, String adType, String adSource, int duration, String eventPoint) {
        this.id = id;
        this.platform = platform;
        this.action = action;
        this.position = position;
        this.adType = adType;
        this.adSource = adSource;
        this.duration = duration;
        this.eventPoint = eventPoint;
    }

    public String getId() {
        return id;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAction() {
        return action;
    }

    public String getPosition() {
        return position;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdSource() {
        return adSource;
    }

    public int getDuration() {
        return duration;
    }

    public String getEventPoint() {
        return eventPoint;
    }
}
