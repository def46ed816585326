/*
 * Pairs a vid with a phone string, both set by the two-argument constructor and read only through
 * getters.
 */
package com.pelvatix.library_core.platform.bean.request.car;

/**
 * Car platform request body, sent as JSON.
 */
public class Sharq {
    private String vid;
    private String phone;

    public Sharq() {
    }

    public Sharq(String vid, String phone) {
        this.vid = vid;
        this.phone = phone;
    }

    public String getVid() {
        return vid;
    }

    public String getPhone() {
        return phone;
    }
}
