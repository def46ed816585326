package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class BindThirdReq {
    private int thirdType;
    private String openId;
    private String wxName;

    public BindThirdReq() {
    }

    public BindThirdReq(int thirdType, String openId, String wxName) {
        this.thirdType = thirdType;
        this.openId = openId;
        this.wxName = wxName;
    }

    public int getThirdType() {
        return thirdType;
    }

    public String getOpenId() {
        return openId;
    }

    public String getWxName() {
        return wxName;
    }
}
