/*
 * Holds uid, phone and userName strings plus an int shareStatus, all set at once by the
 * four-argument constructor and read only through getters.
 */
package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class ShareReq {
    private String uid;
    private String phone;
    private String userName;
    /**
     * Stays 0 when the no-argument constructor is used, since int fields default to zero.
     */
    private int shareStatus;

    public ShareReq() {
    }

    public ShareReq(String uid, String phone, String userName, int shareStatus) {
        this.uid = uid;
        this.phone = phone;
        this.userName = userName;
        this.shareStatus = shareStatus;
    }

    public String getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserName() {
        return userName;
    }

    public int getShareStatus() {
        return shareStatus;
    }
}
