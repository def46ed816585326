package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class BindDeviceReq {
    private String uid;

    public BindDeviceReq() {
    }

    public BindDeviceReq(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
