package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class SendCaptchaReq {
    private String account;

    public SendCaptchaReq() {
    }

    public SendCaptchaReq(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
