/*
 * Types the payload as LoginData, which pairs a User with a list of AdvertPolicy entries; both are
 * fixed after construction.
 */
package com.pelvatix.library_core.platform.bean.response.login;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import com.pelvatix.library_core.platform.bean.response.AdvertPolicy;
import java.util.ArrayList;

/**
 * Login answer: the user (with its token) and the ad policy.
 */
public class LoginRes extends BaseRes<LoginRes.LoginData> {
    public static class LoginData {
        private User user;
        private ArrayList<AdvertPolicy> advertPolicy;

        public LoginData() {
        }

        public LoginData(User user, ArrayList<AdvertPolicy> advertPolicy) {
            this.user = user;
            this.advertPolicy = advertPolicy;
        }

        public User getUser() {
            return user;
        }

        public ArrayList<AdvertPolicy> getAdvertPolicy() {
            return advertPolicy;
        }

        /**
         * Builds the text from each field's own toString: a null user and an empty list give
         * LoginData{user=null, advertPolicy=[]}.
         */
        @Override
        public String toString() {
            return "LoginData{user=" + user + ", advertPolicy=" + advertPolicy + '}';
        }
    }
}
