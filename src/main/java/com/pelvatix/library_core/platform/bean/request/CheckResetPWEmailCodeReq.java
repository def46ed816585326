package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class CheckResetPWEmailCodeReq {
    private String email;
    private String code;

    public CheckResetPWEmailCodeReq() {
    }

    public CheckResetPWEmailCodeReq(String email, String code) {
        this.email = email;
        this.code = code;
    }

    public String getEmail() {
        return email;
    }

    public String getCode() {
        return code;
    }
}
