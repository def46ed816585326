package com.pelvatix.library_core.platform.bean.request.car;

/**
 * Car platform request body, sent as JSON.
 */
public class Obtainq {
    private String vid;

    public Obtainq() {
    }

    public Obtainq(String vid) {
        this.vid = vid;
    }

    public String getVid() {
        return vid;
    }
}
