/*
 * Describes one ad plan: a name and numeric priority, the ordinary ad groups under "c", the
 * header-bidding units under "d", and retry, round, tag and threshold settings, all kept in a JSON
 * object with single-letter keys. The parsing constructor reads every field and then calls init.
 * init walks the bidding group and each ordinary group and stores the plan's threshold as the
 * cooperation value in every unit's extras. toJson writes the same keys back, leaving out "e" and
 * "f" when they hold their read defaults of false and 1.
 */
package com.yd.saas.zj.plug.internal.config;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdPlan implements JsonConvertible {

    public String name;
    public int priority;
    //保存广告组
    public LinkedList<AdGroup> groups;
    //保存头部竞价广告位
    public AdGroup bidGroup;
    public int minValue;
    public int threshold;
    public boolean skipRetry;
    public boolean silent;
    public int retryTimes;
    public int maxRounds;
    public String tag;
    public boolean enabled;


    /**
     * Keys "a" and "b" are required: getString and getInt throw JSONException when either is
     * missing, so no plan is built.
     */
    public AdPlan(JSONObject planObj) throws JSONException {
        this.groups = new LinkedList<>();
        this.bidGroup = AdGroup.createBiddingGroup(null);

        this.name = planObj.getString("a");
        this.priority = planObj.getInt("b");
        this.groups = parseGroups(planObj.optJSONArray("c"));
        this.bidGroup = AdGroup.createBiddingGroup(planObj.optJSONArray("d"));
        this.skipRetry = planObj.optBoolean("e", false);
        this.maxRounds = planObj.optInt("f", 1);
        this.retryTimes = planObj.optInt("h", 2);
        this.silent = planObj.optBoolean("i", false);
        this.tag = planObj.optString("j", "");
        this.minValue = planObj.optInt("k", 0);
        this.threshold = planObj.optInt("l", 0);
        // init runs last because it needs both the parsed groups and the threshold; if it ran
        // earlier it would find empty groups and a threshold of 0.
        init();
    }

    public AdPlan() {
        this.groups = new LinkedList<>();
        this.bidGroup = AdGroup.createBiddingGroup(null);
    }

    public final LinkedList<AdGroup> parseGroups(JSONArray groupArr) {
        LinkedList<AdGroup> grp = new LinkedList<>();
        if (groupArr != null && groupArr.length() > 0) {
            for (int i = 0; i < groupArr.length(); i++) {
                try {
                    grp.add(AdGroup.fromJson(groupArr.getJSONObject(i)));
                } catch (JSONException ignored) {
                }
            }
        }
        return grp;
    }

    public final <T extends JsonConvertible> JSONArray toJsonArray(LinkedList<T> arrayList) {
        JSONArray arr = new JSONArray();
        if (arrayList != null) {
            for (T t : arrayList) {
                if (t != null) {
                    arr.put(t.toJson());
                }
            }
        }
        return arr;
    }

    @Override
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("a", this.name);
            obj.put("b", this.priority);
            obj.put("c", toJsonArray(this.groups));
            // Only the bidding group's units are written, because on read createBiddingGroup sets
            // that group's timeout and max count from fixed values.
            obj.put("d", toJsonArray(this.bidGroup.getUnits()));
            if (this.skipRetry) {
                obj.put("e", true);
            }
            if (this.maxRounds > 1) {
                obj.put("f", maxRounds);
            }
            obj.put("h", this.retryTimes);
            obj.put("i", silent);
            obj.put("j", tag);
            obj.put("k", minValue);
            obj.put("l", threshold);
        } catch (JSONException ignored) {
        }
        return obj;
    }

    public final void applyGroup(AdGroup group) {
        if (group == null || group.isEmpty()) {
            return;
        }
        for (AdUnit unit : group.getUnits()) {
            ExtraParams extraParams = unit.extras;
            if (extraParams != null) {
                // If the unit's extras hold their own "co" key, that value wins over this
                // threshold; see ExtraParams.setCooperation.
                extraParams.setCooperation(threshold);
            }
        }
    }

    /**
     * The copy gets empty groups and an empty bidding group from the no-argument constructor, and
     * init is not called on it.
     */
    public AdPlan copy() {
        AdPlan copy = new AdPlan();
        copy.name = name;
        copy.priority = priority;
        copy.skipRetry = skipRetry;
        copy.silent = silent;
        copy.maxRounds = maxRounds;
        copy.retryTimes = retryTimes;
        copy.tag = tag;
        copy.minValue = minValue;
        copy.threshold = threshold;
        return copy;
    }


    public void init() {
        applyGroup(bidGroup);
        if (groups != null) {
            for (AdGroup group : groups) {
                applyGroup(group);
            }
        }
    }

}
