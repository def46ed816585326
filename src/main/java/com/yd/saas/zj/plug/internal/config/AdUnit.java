/*
 * Holds one ad slot's settings, read from a JSON object with single-letter keys, plus an
 * ExtraParams wrapper for its "h" object, and writes them back. A timeout of 0 means unset.
 * getTimeoutMs then falls back to 3000 ms for header-bidding units and 3500 ms for the rest.
 */
package com.yd.saas.zj.plug.internal.config;

import org.json.JSONException;
import org.json.JSONObject;

public class AdUnit implements JsonConvertible {

    public String slotId;
    public int type;
    public float price;
    public int sortOrder;
    public int maxShow;
    public int dailyCap;
    public int delay;
    public int bidDelay;
    public int timeoutMs;  //超时时间
    public ExtraParams extras;
    public boolean headerBidding = false; //头部竞价开关

    public boolean isHeaderBidding() {
        return headerBidding;
    }

    public void setHeaderBidding(boolean headerBidding) {
        this.headerBidding = headerBidding;
        // Setting true also forces the extras' header-bidding flag, so isHb returns true without
        // reading "is_hb"; setting false leaves that flag as it was.
        if (headerBidding) {
            extras.setHbFlag(true);
        }
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public int getTimeoutMs() {
        if (timeoutMs != 0) {
            return timeoutMs;
        }
        if (extras.isHb()) {
            return 3000;
        }
        return 3500;
    }

    public AdUnit() {
        this.extras = new ExtraParams(null);
    }

    public AdUnit(JSONObject json) {
        this(json, 0);
    }

    public AdUnit(JSONObject json, int timeoutMs) {
        this.slotId = json.optString("a");
        this.type = json.optInt("b");
        // optDouble gives NaN when "c" is missing; since NaN > 0 is false, toJson then leaves the
        // price out.
        this.price = (float) json.optDouble("c");
        this.sortOrder = json.optInt("d");
        this.maxShow = json.optInt("e");
        this.dailyCap = json.optInt("f");
        this.delay = json.optInt("g");
        this.bidDelay = json.optInt("bg");
        this.extras = new ExtraParams(json.optJSONObject("h"));
        this.timeoutMs = timeoutMs;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("a", this.slotId);
            json.put("b", this.type);
            // Zero and negative values are left out; on read, optInt turns each missing key back
            // into 0.
            if (this.price > 0) {
                json.put("c", this.price);
            }
            if (this.sortOrder > 0) {
                json.put("d", this.sortOrder);
            }
            if (this.maxShow > 0) {
                json.put("e", this.maxShow);
            }
            if (this.dailyCap > 0) {
                json.put("f", this.dailyCap);
            }
            if (this.delay > 0) {
                json.put("g", this.delay);
            }
            if (this.bidDelay > 0) {
                json.put("bg", this.bidDelay);
            }
            // "h" is always written, because ExtraParams.toJson returns its wrapped object, which
            // is empty when none was given.
            json.put("h", this.extras.toJson());
        } catch (JSONException ignored) {
        }
        return json;
    }

}
