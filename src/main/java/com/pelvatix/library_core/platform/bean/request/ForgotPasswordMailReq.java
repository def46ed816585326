/*
 * Bundles the emailed code, the email address and the new password pair for a forgotten-password
 * reset. The four values are fixed by the constructor and read back through getters only.
 */
package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class ForgotPasswordMailReq {
    private String code;
    private String email;
    private String newPassword;
    /**
     * confirmPassword is stored apart from newPassword, and nothing here compares the two.
     */
    private String confirmPassword;

    public ForgotPasswordMailReq() {
    }

    public ForgotPasswordMailReq(String code, String email, String newPassword, String confirmPassword) {
        this.code = code;
        this.email = email;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }

    public String getCode() {
        return code;
    }

    public String getEmail() {
        return email;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }
}
