package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class OfflineReq {
    private String phone;
    private int appCode;

    public OfflineReq() {
    }

    public OfflineReq(String phone, int appCode) {
        this.phone = phone;
        this.appCode = appCode;
    }

    public String getPhone() {
        return phone;
    }

    public int getAppCode() {
        return appCode;
    }
}
