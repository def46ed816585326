/*
 * The payload wraps one User object. getUser returns null when the answer has no user, so callers
 * check before reading from it.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import com.pelvatix.library_core.platform.bean.response.login.User;

/**
 * The signed-in user.
 */
public class GetUserInfoRes extends BaseRes<GetUserInfoRes.UserInfo> {
    public static class UserInfo {
        private User user;

        public UserInfo() {
        }

        public UserInfo(User user) {
            this.user = user;
        }

        public User getUser() {
            return user;
        }
    }
}
