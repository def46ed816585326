/*
 * Carries phone, cid, clientId and appCode for an online-or-offline call. The values are set only
 * in the four-argument constructor and are exposed by getters, with no setters.
 */
package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class OnlineOrOfflineReq {
    private String phone;
    private String cid;
    private String clientId;
    /**
     * appCode is an int, so it reads 0 when the no-argument constructor is used.
     */
    private int appCode;

    public OnlineOrOfflineReq() {
    }

    public OnlineOrOfflineReq(String phone, String cid, String clientId, int appCode) {
        this.phone = phone;
        this.cid = cid;
        this.clientId = clientId;
        this.appCode = appCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getCid() {
        return cid;
    }

    public String getClientId() {
        return clientId;
    }

    public int getAppCode() {
        return appCode;
    }
}
