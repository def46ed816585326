/*
 * Indexes ad plans by name, with each plan's priority in typeById and the plan itself in planById.
 * Plans come either from a JSONArray through AdConfigParser or from a JSON string parsed into
 * AdPlan objects. Plans whose name fails Codec.isNotBlank are left out, and a later plan with the
 * same name replaces an earlier one. Lookups check an id against an expected type, and each plan
 * handed out first passes through FrequencyCache.updateRecord.
 */
package com.yd.saas.zj.plug.internal.config;

import android.util.Pair;

import com.yd.saas.zj.plug.internal.config2.AdConfigParser;
import com.yd.saas.zj.plug.internal.model.FrequencyCache;
import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanRegistry {

    public static final String TAG = "ac";

    public final HashMap<String, Integer> typeById = new HashMap<>();
    public HashMap<String, AdPlan> planById;

    public PlanRegistry(JSONArray jsonArray) {
        try {
            List<AdPlan> plans = AdConfigParser.parseAdConfigs(jsonArray);
            this.planById = new HashMap<String, AdPlan>();
            for (AdPlan plan : plans) {
                try {
                    String slotId = plan.name;
                    int typeId = plan.priority;
                    if (Codec.isNotBlank(slotId)) {
                        typeById.put(slotId, typeId);
                        planById.put(slotId, plan);
                    }
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable t) {
            SdkLog.logWarnMessageTrace(TAG, "parse error", t);
        }
    }

    public PlanRegistry(String jsonArray) throws JSONException {
        try {
            loadPlans(new JSONArray(jsonArray));
        } catch (Throwable t) {
            SdkLog.logWarnMessageTrace(TAG, "parse error", t);
            // Unlike the JSONArray constructor, this one rethrows a parse failure after logging
            // it, so a caller never gets a registry from an unreadable string.
            throw t;
        }
    }

    // 1: id 不存在，2: 类型不匹配，3: 匹配成功
    public Pair<Integer, AdPlan> matchType(int expectedType, String adId) {
        Integer actualType = typeById.get(adId);
        if (actualType == null) {
            return new Pair<>(1, null);
        }
        // expectedType is autoboxed, so equals compares the two values, not the objects.
        if (!actualType.equals(expectedType)) {
            return new Pair<>(2, null);
        }
        // Only code 3 carries a plan, and that plan is the result of FrequencyCache.updateRecord.
        return new Pair<>(3, FrequencyCache.updateRecord(planById.get(adId)));
    }

    public Pair<Integer, AdPlan> checkPlan(AdPlan plan) {
        Integer actualType = typeById.get(plan.name);
        if (actualType == null) {
            return new Pair<>(1, null);
        }
        if (!actualType.equals(plan.priority)) {
            return new Pair<>(2, null);
        }
        return new Pair<>(3, FrequencyCache.updateRecord(plan));
    }

    public AdPlan getPlan(String adId) {
        return FrequencyCache.updateRecord(planById.get(adId));
    }

    public String toJson() {
        JSONArray arr = new JSONArray();
        if (planById != null) {
            for (AdPlan plan : planById.values()) {
                arr.put(plan.toJson());
            }
        }
        return arr.toString();
    }

    public String findIdByType(int type) {
        // HashMap order is unspecified, so when several ids share a type any one of them may be
        // returned; no match gives an empty string.
        for (Map.Entry<String, Integer> entry : typeById.entrySet()) {
            if (type == entry.getValue()) {
                return entry.getKey();
            }
        }
        return "";
    }

    public final void loadPlans(JSONArray jsonArray) {
        // An empty array returns before planById is created, so planById keeps its earlier value.
        if (jsonArray.length() <= 0) {
            SdkLog.logInfo("ZjSdk", SdkLog.formatMessage(TAG, "empty JSONArray"));
            return;
        }
        this.planById = new HashMap<String, AdPlan>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject planJson = jsonArray.optJSONObject(i);
            if (planJson != null) {
                AdPlan plan;
                try {
                    // A plan missing its required "a" or "b" key throws here and is skipped; the
                    // other plans still load.
                    plan = new AdPlan(planJson);
                    String slotId = plan.name;
                    if (Codec.isNotBlank(slotId)) {
                        typeById.put(slotId, plan.priority);
                        planById.put(slotId, plan);
                    }
                } catch (JSONException ignored) {
                }
            }
        }
    }

}
