/*
 * Holds an account and a code as a plain bean, filled either through setters after the no-argument
 * constructor or all at once through the two-argument constructor, and read back unchanged through
 * the getters.
 */
package com.pelvatix.library_core.platform.bean.request;

public class CheckForgetCaptchaReq {
    private String account;
    private String code;

    public CheckForgetCaptchaReq() {
    }

    public String getAccount() {
        return account;
    }

    public String getCode() {
        return code;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "CheckForgetCaptchaReq{" +
                ", account='" + account +
                "'code='" + code + "'" +
                '}';
    }

    /**
     * Takes account first and code second. Both are String, so swapped arguments still compile,
     * and each value is stored as given, null included.
     */
    public CheckForgetCaptchaReq(String account, String code) {
        this.account = account;
        this.code = code;
    }
}
