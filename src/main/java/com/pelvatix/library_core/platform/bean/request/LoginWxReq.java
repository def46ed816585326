package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class LoginWxReq {
    private String openId;

    public LoginWxReq() {
    }

    public LoginWxReq(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
