/*
 * Holds one group of ad units with its rate, max count and timeout, and converts it to and from a
 * JSON object keyed "a" to "d". A group is built either from a JSON object through fromJson or as
 * a header-bidding group from a bare unit array, which gets a 3000 ms timeout and a max count of
 * 3. The timeout is always set before units are parsed, because each unit takes it at
 * construction. A bidding group marks each unit passed to addUnit as header bidding.
 */
package com.yd.saas.zj.plug.internal.config;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdGroup implements JsonConvertible {

    public final boolean bidding;
    public final LinkedList<AdUnit> units;

    public float rate = 0;
    public int maxCount = 1;
    public int timeoutMs;

    public AdGroup(boolean bidding) {
        this.bidding = bidding;
        units = new LinkedList<>();
    }

    public static AdGroup createBiddingGroup(JSONArray jsonArray) {
        AdGroup grp = new AdGroup(true);
        // This must come before parseUnits because each AdUnit copies the group's timeoutMs when
        // it is built; a unit parsed first would keep 0.
        grp.timeoutMs = 3000;
        grp.maxCount = 3;
        if (jsonArray != null) {
            grp.parseUnits(jsonArray);
        }
        return grp;
    }

    public static AdGroup fromJson(JSONObject grpObj) {
        AdGroup grp = new AdGroup(false);
        if (grpObj != null) {
            // Read as a floating-point value, so a fractional "a" such as 0.7 is kept.
            grp.rate = (float) grpObj.optDouble("a", 0);
            grp.maxCount = grpObj.optInt("b", 1);
            // A missing "d" reads as 0, and toJson leaves out a timeout of 0, so the absent key
            // stays absent after a round trip.
            grp.timeoutMs = grpObj.optInt("d");
            grp.parseUnits(grpObj.optJSONArray("c"));
        }
        return grp;
    }

    public static AdGroup createEmptyBidding() {
        return createBiddingGroup(null);
    }

    public static AdGroup createEmptyGroup() {
        return fromJson(null);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("a", this.rate);
            json.put("b", this.maxCount);
            if (!this.units.isEmpty()) {
                JSONArray arr = new JSONArray();
                for (AdUnit u : units) {
                    arr.put(u.toJson());
                }
                json.put("c", arr);
            }
            if (timeoutMs > 0) {
                json.put("d", timeoutMs);
            }

        } catch (JSONException ignored) {
        }
        return json;
    }

    public void addUnit(AdUnit unit) {
        if (unit == null) {
            return;
        }
        if (bidding) {
            unit.setHeaderBidding(true);
        }
        this.units.add(unit);
    }

    /**
     * Only the settings are copied, so the new group starts with no units; copyWithUnits also adds
     * them.
     */
    public AdGroup copy() {
        AdGroup grp = new AdGroup(this.bidding);
        grp.rate = rate;
        grp.maxCount = maxCount;
        grp.timeoutMs = timeoutMs;
        return grp;
    }

    public final void parseUnits(JSONArray jsonArray) {
        // An entry that is not a JSON object makes getJSONObject throw and is skipped, so the
        // remaining entries still load.
        if (jsonArray == null || jsonArray.length() <= 0) return;
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj;
            try {
                obj = jsonArray.getJSONObject(i);
                addUnit(new AdUnit(obj, timeoutMs));
            } catch (JSONException ignored) {
            }
        }
    }

    public LinkedList<AdUnit> getUnits() {
        return units;
    }

    public int unitCount() {
        return units.size();
    }

    public boolean isEmpty() {
        return units.isEmpty();
    }

    public boolean isBidding() {
        return bidding;
    }

    public AdGroup copyWithUnits() {
        AdGroup copy = copy();
        // The copy holds the same AdUnit objects, so a change to a unit shows in both groups.
        copy.units.addAll(units);
        return copy;
    }
}
