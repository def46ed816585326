/*
 * Carries uid, orderId and the two time values curTime and accTime for an incentive-ad report. All
 * four are set by the constructor and never changed afterwards.
 */
package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class ReportIncentiveAdReq {
    private String uid;
    private String orderId;
    /**
     * Both times are Strings, so their format is whatever the caller passes, and no parsing
     * happens here.
     */
    private String curTime;
    private String accTime;

    public ReportIncentiveAdReq() {
    }

    public ReportIncentiveAdReq(String uid, String orderId, String curTime, String accTime) {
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
