/*
 * The payload holds the new token string and its expireTime as a long.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * A new token and when it expires (epoch milliseconds).
 */
public class RefreshTokenRes extends BaseRes<RefreshTokenRes.RefreshTokenModel> {
    public static class RefreshTokenModel {
        private String token;
        /**
         * expireTime is a long because epoch milliseconds pass the int maximum of 2147483647 about
         * 25 days after the epoch.
         */
        private long expireTime;

        public RefreshTokenModel() {
        }

        public RefreshTokenModel(String token, long expireTime) {
            this.token = token;
            this.expireTime = expireTime;
        }

        public String getToken() {
            return token;
        }

        public long getExpireTime() {
            return expireTime;
        }
    }
}
