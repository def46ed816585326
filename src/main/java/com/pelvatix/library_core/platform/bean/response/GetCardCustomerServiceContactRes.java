/*
 * The data is a ContactList wrapping a List of Contact entries, each with mobile, wechat and
 * wechatQRCode strings. Contact has setters for all three strings, so entries can be edited after
 * parsing, while ContactList only exposes its list.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import java.util.List;

/**
 * Customer service contacts of a SIM card vendor; code 0 means success.
 */
public class GetCardCustomerServiceContactRes extends BaseRes<GetCardCustomerServiceContactRes.ContactList> {
    /**
     * This class keeps its own msg field with no setter or constructor argument; getMsg returns it
     * as held.
     */
    private String msg;

    public GetCardCustomerServiceContactRes() {
    }

    public String getMsg() {
        return msg;
    }

    public static class ContactList {
        /**
         * Null after the no-argument constructor, so check it before iterating.
         */
        private List<Contact> contact;

        public ContactList() {
        }

        public List<Contact> getContact() {
            return contact;
        }
    }

    public static class Contact {
        private String mobile;
        private String wechat;
        private String wechatQRCode;

        public Contact() {
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public String getWechatQRCode() {
            return wechatQRCode;
        }

        public void setWechatQRCode(String wechatQRCode) {
            this.wechatQRCode = wechatQRCode;
        }
    }
}
