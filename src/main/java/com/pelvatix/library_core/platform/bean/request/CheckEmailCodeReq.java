package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class CheckEmailCodeReq {
    private String email;
    private String code;

    public CheckEmailCodeReq() {
    }

    public CheckEmailCodeReq(String email, String code) {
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
