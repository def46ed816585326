package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class UnBindThirdReq {
    private int thirdType;

    public UnBindThirdReq() {
    }

    public UnBindThirdReq(int thirdType) {
        this.thirdType = thirdType;
    }

    public int getThirdType() {
        return thirdType;
    }
}
