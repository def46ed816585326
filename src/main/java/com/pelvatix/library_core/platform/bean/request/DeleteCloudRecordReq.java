/*
 * Carries appId, uid, startTime, a list of time strings and a sign as one request bean. The fields
 * are set through setters or the five-argument constructor, read back unchanged through the
 * getters, and all five are printed by toString.
 */
package com.pelvatix.library_core.platform.bean.request;

import java.util.ArrayList;

public class DeleteCloudRecordReq {
    private String appId;
    private String uid;
    private String startTime;
    /**
     * Both setTimeList and the constructor keep the caller's list reference itself, so later
     * changes the caller makes to that list show up through getTimeList and in toString.
     */
    private ArrayList<String> timeList;
    private String sign;

    public DeleteCloudRecordReq() {
    }

    public String getAppId() {
        return appId;
    }

    public String getSign() {
        return sign;
    }

    public String getStartTime() {
        return startTime;
    }

    public ArrayList<String> getTimeList() {
        return timeList;
    }

    public String getUid() {
        return uid;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimeList(ArrayList<String> timeList) {
        this.timeList = timeList;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "DeleteRecordReq{" +
                "appId=" + appId +
                ", uid='" + uid + '\'' +
                ", startTime=" + startTime +
                ", timeList=" + timeList +
                ", sign='" + sign + "'" +
                '}';
    }

    /**
     * Takes appId, uid, startTime, timeList, sign in that order. The three leading String
     * arguments can be swapped without a compile error, so callers must keep this order.
     */
    public DeleteCloudRecordReq(String appId, String uid, String startTime, ArrayList<String> timeList, String sign) {
        this.appId = appId;
        this.uid = uid;
        this.startTime = startTime;
        this.timeList = timeList;
        this.sign = sign;
    }
}
