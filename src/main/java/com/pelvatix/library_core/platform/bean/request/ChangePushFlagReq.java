package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class ChangePushFlagReq {
    private String uid;
    private int pushFlag;

    public ChangePushFlagReq() {
    }

    public ChangePushFlagReq(String uid, int pushFlag) {
        this.uid = uid;
        this.pushFlag = pushFlag;
    }

    public String getUid() {
        return uid;
    }

    public int getPushFlag() {
        return pushFlag;
    }
}
