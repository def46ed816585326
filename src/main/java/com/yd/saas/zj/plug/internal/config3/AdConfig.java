/*
 * Holds one ad network entry's settings and converts them to and from a JSON object whose keys are
 * single letters. The JSON constructor reads each key, copy duplicates an instance field by field,
 * and toJson writes the same keys back, so toJson output can be fed to the constructor again. Only
 * key b is mandatory; every other field falls back to an empty string, zero or false, except
 * autoRetry.
 */
package com.yd.saas.zj.plug.internal.config3;

import com.yd.saas.zj.plug.internal.util.Codec;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {
    public String  adId;
    public int     adnType;
    public String  adnSlotId;
    public String  price;
    public int     priority;
    public int     weight;
    public int     floor;
    public int     timeout;
    public String  appKey;
    public String  placement;
    public String  nativeParams;
    public boolean enabled;
    public String  token;
    public boolean autoRetry;
    public int     sortIndex;
    public int     ttl;
    public String  extraInfo;

    public AdConfig() {
    }

    /**
     * Key b is read with getInt, so a missing or non-numeric b throws JSONException; the manager's
     * parse loop catches that and skips the entry. Every other key uses an opt getter, which does
     * not throw on a missing key.
     */
    public AdConfig(JSONObject json) throws JSONException {
        adId = json.optString("a");
        adnType = json.getInt("b");
        adnSlotId = json.optString("c");
        price = json.optString("d");

        priority = json.optInt("e");
        weight = json.optInt("f");
        floor = json.optInt("g");
        timeout = json.optInt("h");
        appKey = json.optString("j");

        placement = json.optString("k");
        token = json.optString("l");

        enabled = json.optBoolean("m");
        nativeParams = json.optString("n");
        // autoRetry defaults to true when o is absent, unlike enabled, which defaults to false
        // when m is absent.
        autoRetry = json.optBoolean("o", true);
        sortIndex = json.optInt("q");
        ttl = json.optInt("r");
        extraInfo= json.optString("x");
    }

    /**
     * Copies all seventeen fields into a fresh instance. They are primitives and Strings, so
     * changing the copy's adId or adnSlotId, as refreshAdapter does, leaves the original
     * unchanged. A null origin throws NullPointerException.
     */
    public static AdConfig copy(AdConfig origin) {
        AdConfig config = new AdConfig();
        config.adId = origin.adId;
        config.adnType = origin.adnType;
        config.adnSlotId = origin.adnSlotId;
        config.nativeParams = origin.nativeParams;
        config.price = origin.price;
        config.priority = origin.priority;
        config.weight = origin.weight;
        config.floor = origin.floor;
        config.timeout = origin.timeout;
        config.appKey = origin.appKey;
        config.placement = origin.placement;
        config.token = origin.token;
        config.enabled = origin.enabled;
        config.autoRetry = origin.autoRetry;
        config.sortIndex = origin.sortIndex;
        config.ttl = origin.ttl;
        config.extraInfo = origin.extraInfo;
        return config;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("a", adId);
            json.put("b", adnType);
            // Keys c, d and n are written only when Codec.isNotBlank accepts the value. When one
            // is skipped, the constructor's optString later reads it back as an empty string.
            if (Codec.isNotBlank(adnSlotId)) {
                json.put("c", adnSlotId);
            }
            if (Codec.isNotBlank(price)) {
                json.put("d", price);
            }
            json.put("e", priority);
            json.put("f", weight);
            json.put("g", floor);
            json.put("h", timeout);
            json.put("j", appKey);
            json.put("k", placement);
            json.put("l", token);
            json.put("m", enabled);
            if (Codec.isNotBlank(nativeParams)) {
                json.put("n", nativeParams);
            }
            json.put("o", autoRetry);
            json.put("q", sortIndex);
            json.put("r", ttl);
            json.put("x", extraInfo);
        } catch (JSONException e) {
            //ignore
        }
        return json;
    }
}
