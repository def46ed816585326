package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class CheckCaptchaReq {
    private String email;
    private String uuid;
    private String captcha;

    public CheckCaptchaReq() {
    }

    public CheckCaptchaReq(String email, String uuid, String captcha) {
        this.email = email;
        this.uuid = uuid;
        this.captcha = captcha;
    }

    public String getEmail() {
        return email;
    }

    public String getUuid() {
        return uuid;
    }

    public String getCaptcha() {
        return captcha;
    }
}
