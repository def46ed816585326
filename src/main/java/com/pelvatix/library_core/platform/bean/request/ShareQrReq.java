/*
 * Holds four strings, uid, phone, userName and qrCode, set together by the four-argument
 * constructor and read back only through getters; the no-argument constructor leaves all four
 * null, and without setters a change needs a new instance.
 */
package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class ShareQrReq {
    private String uid;
    private String phone;
    private String userName;
    private String qrCode;

    public ShareQrReq() {
    }

    public ShareQrReq(String uid, String phone, String userName, String qrCode) {
        this.uid = uid;
        this.phone = phone;
        this.userName = userName;
        this.qrCode = qrCode;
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

    public String getQrCode() {
        return qrCode;
    }
}
