package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class UpdateDeviceNameReq {
    private String uid;
    private String name;

    public UpdateDeviceNameReq() {
    }

    public UpdateDeviceNameReq(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
