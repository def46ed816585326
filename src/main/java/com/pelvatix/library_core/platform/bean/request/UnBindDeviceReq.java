package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class UnBindDeviceReq {
    private String uid;

    public UnBindDeviceReq() {
    }

    public UnBindDeviceReq(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
