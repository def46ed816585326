package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class GetCardInfoReq {
    private String iccid;
    private String type;

    public GetCardInfoReq() {
    }

    public GetCardInfoReq(String iccid, String type) {
        this.iccid = iccid;
        this.type = type;
    }

    public String getIccid() {
        return iccid;
    }

    public String getType() {
        return type;
    }
}
