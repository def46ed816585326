/*
 * The payload wraps one string, phoneInfo, with no parsing. The string stays null when the answer
 * has no such value, since nothing sets a default.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * What the platform knows of a phone number.
 */
public class GetPhoneInfoRes extends BaseRes<GetPhoneInfoRes.PhoneInfoData> {
    public static class PhoneInfoData {
        private String phoneInfo;

        public PhoneInfoData() {
        }

        public PhoneInfoData(String phoneInfo) {
            this.phoneInfo = phoneInfo;
        }

        public String getPhoneInfo() {
            return phoneInfo;
        }
    }
}
