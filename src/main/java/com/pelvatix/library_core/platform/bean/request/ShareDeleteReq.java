package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class ShareDeleteReq {
    private String uid;
    private String userId;

    public ShareDeleteReq() {
    }

    public ShareDeleteReq(String uid, String userId) {
        this.uid = uid;
        this.userId = userId;
    }

    public String getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }
}
