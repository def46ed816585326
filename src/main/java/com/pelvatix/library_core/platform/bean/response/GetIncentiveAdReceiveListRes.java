/*
 * The payload is an ArrayList of IncentiveAdReceive entries directly, with no wrapper object. Each
 * entry holds a uid, an order id and two time values.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import java.util.ArrayList;

/**
 * Rewards a user received for watching incentive ads.
 */
public class GetIncentiveAdReceiveListRes extends BaseRes<ArrayList<GetIncentiveAdReceiveListRes.IncentiveAdReceive>> {
    public static class IncentiveAdReceive {
        private String uid;
        private String orderId;
        /**
         * curTime and accTime are kept as strings, so any comparison or arithmetic on them needs
         * parsing first.
         */
        private String curTime;
        private String accTime;

        public IncentiveAdReceive() {
        }

        public IncentiveAdReceive(String uid, String orderId, String curTime, String accTime) {
            this.uid = uid;
            this.orderId = orderId;
            this.curTime = curTime;
            this.accTime = accTime;
        }

        public String getUid() {
            return uid;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getCurTime() {
            return curTime;
        }

        public String getAccTime() {
            return accTime;
        }
    }
}
