package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class UpdateUserNameReq {
    private String nickname;

    public UpdateUserNameReq() {
    }

    public UpdateUserNameReq(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
