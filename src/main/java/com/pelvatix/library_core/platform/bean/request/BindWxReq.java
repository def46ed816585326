/*
 * Groups openId with the profile fields sex, nickName and city. The four-argument constructor is
 * the only place they are set, and each getter returns the stored value unchanged. All four are
 * Strings, so unset ones stay null.
 */
package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class BindWxReq {
    private String openId;
    private String sex;
    private String nickName;
    private String city;

    public BindWxReq() {
    }

    public BindWxReq(String openId, String sex, String nickName, String city) {
        this.openId = openId;
        this.sex = sex;
        this.nickName = nickName;
        this.city = city;
    }

    public String getOpenId() {
        return openId;
    }

    public String getSex() {
        return sex;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCity() {
        return city;
    }
}
