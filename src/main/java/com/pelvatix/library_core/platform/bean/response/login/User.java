/*
 * Holds the account fields that PreferenceManager turns to and from JSON with Gson, so the field
 * names are the JSON keys and renaming one loses that value in accounts already stored. Each
 * getter and setter reads or writes its field directly, with no checks.
 */
package com.pelvatix.library_core.platform.bean.response.login;

import com.pelvatix.library_core.platform.bean.response.AdvertPolicy;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The account as the platform returns it; stored by PreferenceManager.
 */
public class User implements Serializable {
    private String userId;
    private String phone;
    private String email;
    private String nickName;
    private String token;
    /**
     * Stays 0 when the JSON lacks it, since Gson leaves missing primitive fields at their default.
     */
    private int isRegister;
    private String wxId;
    /**
     * Null when the JSON has no such array, so callers must check before iterating.
     */
    private ArrayList<AdvertPolicy> advertPolicy;

    public User() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public String getWxId() {
        return wxId;
    }

    public void setWxId(String wxId) {
        this.wxId = wxId;
    }

    public ArrayList<AdvertPolicy> getAdvertPolicy() {
        return advertPolicy;
    }

    public void setAdvertPolicy(ArrayList<AdvertPolicy> advertPolicy) {
        this.advertPolicy = advertPolicy;
    }

    @Override
    public String toString() {
        // Only userId, phone and nickName are printed; token, email, wxId, isRegister and
        // advertPolicy are left out of the text.
        return "User{userId='" + userId + "', phone='" + phone + "', nickName='" + nickName + "'}";
    }
}
