/*
 * Runs the same check as the finish strategy, but on loadCount with load_strategy: "10;60" cools
 * the unit for an hour once loadCount reaches 10, then zeroes the counter.
 */
package com.yd.saas.zj.plug.internal.strategy;

import com.yd.saas.zj.plug.internal.config.AdUnit;
import com.yd.saas.zj.plug.internal.model.FrequencyState;

public class LoadStrategyApplier {

    public static boolean applyLoadStrategy(AdUnit adUnit, FrequencyState freq) {
        CountLimitStrategy cs = CountLimitStrategy.parse(adUnit.extras.getString("load_strategy"));
        if (cs.reachedLimit(freq.loadCount)) {
            freq.cooldownUntil = Math.max(freq.cooldownUntil, System.currentTimeMillis() + cs.durationMs);
            freq.loadCount = 0;
            return true;
        }
        return false;
    }
}
