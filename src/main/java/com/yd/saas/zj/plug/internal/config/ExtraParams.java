/*
 * Wraps a unit's extra-parameter JSON object and reads flags and numbers from it by key, using
 * defaults for missing keys. Several values are read once and cached in fields that start as null
 * or -1, so later changes to the JSON do not reach them. Cooperation comes from the plan threshold
 * unless the JSON holds its own "co" value.
 */
package com.yd.saas.zj.plug.internal.config;

import org.json.JSONObject;

public class ExtraParams implements JsonConvertible {
    public boolean isBidding() { return getInt("is_bidding", 0) == 1; }
    public boolean isBiddingEnabled() { return isBidding(); }
    public boolean isDirect() { return getInt("direct", 0) == 1; }
    public boolean isReportEnabled() { return getInt("report", 0) == 1; }
    public boolean isTimingEnabled() { return getInt("timing", 0) == 1; }
    public int getBidPrice() { return getInt("bid_price", 0); }
    public int getMinEcpm() { return getInt("min_ecpm", 0); }
    public int getThreshold() { return getInt("threshold", 0); }
    public final JSONObject json;
    public int weight = -1;
    public int cooperation;  //判断是否参与请求
    public Boolean confirmDialog = null;
    public Boolean hbFlag = null;
    public int bidFloor = -1;

    public ExtraParams(JSONObject json) {
        // A null argument becomes an empty object, so every getter can read json without a null
        // check.
        this.json = json == null ? new JSONObject() : json;
    }

    public float getFloat(String key) {
        return getFloat(key, 0.0F);
    }

    public float getFloat(String key, float defaultValue) {
        return (float) json.optDouble(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return json.optInt(key, defaultValue);
    }

    @Override
    public JSONObject toJson() {
        return json;
    }

    public int getInt(String key) {
        return getInt(key, -1);
    }

    public String getString(String key, String defaultValue) {
        return json.optString(key, defaultValue);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public boolean isConfirmDialog() {
        if (confirmDialog == null) {
            // getInt(key) defaults to -1, so a missing "confirm_dialog" gives false.
            confirmDialog = getInt("confirm_dialog") == 1;
        }
        return confirmDialog;
    }

    public int getWeight() {
        if (weight == -1) {
            // Values below 1 are raised to 1, so "weight": 0 gives 1; the result is never -1, so
            // it is computed only once.
            weight = Math.max(1, getInt("weight", 1));
        }
        return weight;
    }

    public String getString2(String key) {
        return getString(key, "");
    }

    /**
     * 是否可以参与请求
     */
    public boolean isCooperative() {
        // Only a cooperation value of exactly 1 excludes the unit: a threshold of 1 with no "co"
        // key gives false, while 0 or 2 gives true.
        return cooperation != 1;
    }

    public void setCooperation(int threshold) {
        // The threshold passed in is only the default; a "co" value in the JSON takes its place.
        this.cooperation = getInt("co", threshold);
    }

    public void putIfAbsent(String key, Object value) {
        try {
            if (!json.has(key)) {
                json.put(key, value);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 是否需要走头部竞价
     */
    public boolean isHb() {
        if (hbFlag == null) {
            hbFlag = getInt("is_hb") == 1;
        }
        return hbFlag;
    }

    /**
     * 设置是否需要走头部竞价
     */
    public void setHbFlag(boolean isHb) {
         hbFlag = isHb;
    }

    /**
     * 取得最低竞价阈值
     */
    public int getBidFloor() {
        if (bidFloor == -1) {
            bidFloor = Math.max(0, getInt("bid_floor", 0));
        }
        return bidFloor;
    }
}
