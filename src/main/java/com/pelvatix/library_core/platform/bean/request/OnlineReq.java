/*
 * Carries phone, token, appCode and appFlag. The four-argument constructor sets them once, and the
 * getters return them unchanged because there are no setters.
 */
package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class OnlineReq {
    private String phone;
    private String token;
    /**
     * Both appCode and appFlag are ints and read 0 if left unset.
     */
    private int appCode;
    private int appFlag;

    public OnlineReq() {
    }

    public OnlineReq(String phone, String token, int appCode, int appFlag) {
        this.phone = phone;
        this.token = token;
        this.appCode = appCode;
        this.appFlag = appFlag;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public int getAppCode() {
        return appCode;
    }

    public int getAppFlag() {
        return appFlag;
    }
}
