/*
 * Carries four strings, name, email, password and phone, all set by one constructor and read only
 * by getters; the password is kept as given in a plain String field.
 */
package com.pelvatix.library_core.platform.bean.request.car;

/**
 * Car platform request body, sent as JSON.
 */
public class SaveOverseasq {
    private String name;
    private String email;
    private String password;
    private String phone;

    public SaveOverseasq() {
    }

    public SaveOverseasq(String name, String email, String password, String phone) {
        this.name = name;
        this.email = email;
        this.password = password;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }
}
