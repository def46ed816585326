package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class GetDeviceDetailInfoReq {
    private String uid;

    public GetDeviceDetailInfoReq() {
    }

    public GetDeviceDetailInfoReq(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
