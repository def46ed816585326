package com.pelvatix.library_core.platform.bean.request.car;

/**
 * Car platform request body, sent as JSON.
 */
public class Unbindq {
    private String vid;

    public Unbindq() {
    }

    public Unbindq(String vid) {
        this.vid = vid;
    }

    public String getVid() {
        return vid;
    }
}
