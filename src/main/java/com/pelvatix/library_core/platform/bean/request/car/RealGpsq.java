package com.pelvatix.library_core.platform.bean.request.car;

/**
 * Car platform request body, sent as JSON.
 */
public class RealGpsq {
    private String vid;

    public RealGpsq() {
    }

    public RealGpsq(String vid) {
        this.vid = vid;
    }

    public String getVid() {
        return vid;
    }
}
