/*
 * The data is a CardInfo with iccid, status and expireDate, all strings with getters only; status
 * and expireDate stay as text and are not parsed here.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * SIM card state; code 0 means success.
 */
public class GetCardInfoRes extends BaseRes<GetCardInfoRes.CardInfo> {
    /**
     * This class keeps its own msg field, read by getMsg and never set by its constructor.
     */
    private String msg;

    public GetCardInfoRes() {
    }

    public String getMsg() {
        return msg;
    }

    public static class CardInfo {
        private String iccid;
        private String status;
        private String expireDate;

        public CardInfo() {
        }

        public String getIccid() {
            return iccid;
        }

        public String getStatus() {
            return status;
        }

        public String getExpireDate() {
            return expireDate;
        }
    }
}
