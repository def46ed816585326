/*
 * Holds seven registration values, all Strings, set in one constructor and exposed only by
 * getters, so an instance keeps whatever it was built with. The parameters run phone, password,
 * password2, nickname, gender, birthday, username. Because every parameter is a String, a swapped
 * argument still compiles, so callers must keep that order.
 */
package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class RegisterReq {
    private String phone;
    private String password;
    /**
     * password2 is kept as a separate field, and nothing here checks it against password.
     */
    private String password2;
    private String nickname;
    private String gender;
    private String birthday;
    private String username;

    public RegisterReq() {
    }

    public RegisterReq(String phone, String password, String password2, String nickname, String gender, String birthday, String username) {
        this.phone = phone;
        this.password = password;
        this.password2 = password2;
        this.nickname = nickname;
        this.gender = gender;
        this.birthday = birthday;
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    public String getPassword2() {
        return password2;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getUsername() {
        return username;
    }
}
