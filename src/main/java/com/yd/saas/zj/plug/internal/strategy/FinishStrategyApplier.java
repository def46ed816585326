/*
 * Sets a cooldown from finish_strategy once the unit's finish counter reaches its configured
 * count, then resets the counter and returns true; otherwise it leaves the state untouched.
 */
package com.yd.saas.zj.plug.internal.strategy;

import com.yd.saas.zj.plug.internal.config.AdUnit;
import com.yd.saas.zj.plug.internal.model.FrequencyState;

public class FinishStrategyApplier {

    public static boolean applyFinishStrategy(AdUnit adUnit, FrequencyState freq) {
        CountLimitStrategy cs = CountLimitStrategy.parse(adUnit.extras.getString("finish_strategy"));
        if (cs.reachedLimit(freq.finishCount)) {
            freq.cooldownUntil = Math.max(freq.cooldownUntil, System.currentTimeMillis() + cs.durationMs);
            freq.finishCount = 0;
            return true;
        }
        return false;
    }
}
