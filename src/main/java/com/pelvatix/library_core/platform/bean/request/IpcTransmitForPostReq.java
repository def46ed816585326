package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class IpcTransmitForPostReq {
    private String uid;
    private String[] paramKey;

    public IpcTransmitForPostReq() {
    }

    public IpcTransmitForPostReq(String uid, String[] paramKey) {
        this.uid = uid;
        this.paramKey = paramKey;
    }

    public String getUid() {
        return uid;
    }

    public String[] getParamKey() {
        return paramKey;
    }
}
