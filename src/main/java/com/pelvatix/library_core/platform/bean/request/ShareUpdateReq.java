/*
 * Like ShareReq but keyed by userId instead of phone: uid, userId, userName and an int
 * shareStatus, filled together by the constructor and exposed through getters only.
 */
package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class ShareUpdateReq {
    private String uid;
    private String userId;
    private String userName;
    /**
     * Defaults to 0 when built with the no-argument constructor.
     */
    private int shareStatus;

    public ShareUpdateReq() {
    }

    public ShareUpdateReq(String uid, String userId, String userName, int shareStatus) {
        this.uid = uid;
        this.userId = userId;
        this.userName = userName;
        this.shareStatus = shareStatus;
    }

    public String getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getShareStatus() {
        return shareStatus;
    }
}
