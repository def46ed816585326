/*
 * Pairs vid with userId; both strings are set by the two-argument constructor and only read back,
 * and both are null after the no-argument one.
 */
package com.pelvatix.library_core.platform.bean.request.car;

/**
 * Car platform request body, sent as JSON.
 */
public class BindAgree {
    private String vid;
    private String userId;

    public BindAgree() {
    }

    public BindAgree(String vid, String userId) {
        this.vid = vid;
        this.userId = userId;
    }

    public String getVid() {
        return vid;
    }

    public String getUserId() {
        return userId;
    }
}
