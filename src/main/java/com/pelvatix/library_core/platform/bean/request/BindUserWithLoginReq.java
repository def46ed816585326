/*
 * Holds account and password together with third-party identifiers for a bind-with-login call. The
 * five values are set once by the constructor and exposed only by getters, and with the
 * no-argument constructor the Strings stay null.
 */
package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class BindUserWithLoginReq {
    private String account;
    private String password;
    /**
     * thirdType is a plain int, so an unset value is 0, not null.
     */
    private int thirdType;
    private String openId;
    private String thirdToken;

    public BindUserWithLoginReq() {
    }

    public BindUserWithLoginReq(String account, String password, int thirdType, String openId, String thirdToken) {
        this.account = account;
        this.password = password;
        this.thirdType = thirdType;
        this.openId = openId;
        this.thirdToken = thirdToken;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public int getThirdType() {
        return thirdType;
    }

    public String getOpenId() {
        return openId;
    }

    public String getThirdToken() {
        return thirdToken;
    }
}
