/*
 * Holds an account, two password strings and a code as a request bean. The fields are set through
 * setters or the four-argument constructor and read back unchanged through the getters, and the
 * two passwords are stored independently of each other.
 */
package com.pelvatix.library_core.platform.bean.request;

public class RegisterOrForgetReq {
    private String account;
    private String password;
    private String password2;
    private String code;

    public RegisterOrForgetReq() {
    }

    public String getAccount() {
        return account;
    }

    public String getCode() {
        return code;
    }

    public String getPassword() {
        return password;
    }

    public String getPassword2() {
        return password2;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPassword2(String password2) {
        this.password2 = password2;
    }

    /**
     * Prints *** in place of both password fields, so the password values never appear in this
     * output while account and code are printed as stored.
     */
    @Override
    public String toString() {
        return "RegisterOrForgetReq{" +
                ", account='" + account +
                "', password='***" +
                "', password2='***" +
                "'code='" + code + "'" +
                '}';
    }

    /**
     * Takes account, password, password2, code in that order. All four are String, so a misplaced
     * argument still compiles and lands in the wrong field.
     */
    public RegisterOrForgetReq(String account, String password, String password2, String code) {
        this.account = account;
        this.password = password;
        this.password2 = password2;
        this.code = code;
    }
}
