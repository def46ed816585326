/*
 * Pairs the phone with password and newPassword. The three values are fixed by the constructor and
 * exposed through getters only.
 */
package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class ResetPasswordReq {
    private String phone;
    /**
     * password and newPassword sit in separate fields in that constructor order, and the class
     * does not compare them.
     */
    private String password;
    private String newPassword;

    public ResetPasswordReq() {
    }

    public ResetPasswordReq(String phone, String password, String newPassword) {
        this.phone = phone;
        this.password = password;
        this.newPassword = newPassword;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    public String getNewPassword() {
        return newPassword;
    }
}
