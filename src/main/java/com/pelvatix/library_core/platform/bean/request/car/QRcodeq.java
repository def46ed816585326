package com.pelvatix.library_core.platform.bean.request.car;

/**
 * Car platform request body, sent as JSON.
 */
public class QRcodeq {
    private String vid;

    public QRcodeq() {
    }

    public QRcodeq(String vid) {
        this.vid = vid;
    }

    public String getVid() {
        return vid;
    }
}
