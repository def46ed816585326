/*
 * Updates a unit's frequency state after an error of a classified type and returns true when it
 * changed that state. Types 1 and 5 count errors in sliding windows configured by error_strategy,
 * types 2, 3 and 6 set fixed cooldowns, and type 4 escalates on every third occurrence. Cooldowns
 * only ever move later.
 */
package com.yd.saas.zj.plug.internal.strategy;

import com.yd.saas.zj.plug.internal.config.AdUnit;
import com.yd.saas.zj.plug.internal.model.FrequencyState;

import java.util.ArrayList;

public class ErrorStrategyApplier {

    public static boolean applyErrorStrategy(AdUnit adUnit, FrequencyState freq, int errorType) {
        if (errorType == 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        switch (errorType) {
            case 1:
                // Type 1 reads the first three fields of error_strategy; an absent or unparseable
                // string disables it, and the error is then not recorded.
                SlidingWindowStrategy strategy = SlidingWindowStrategy.parse(adUnit.extras.getString("error_strategy"));
                if (strategy.isDisabled()) {
                    return false;
                }
                if (freq.errorTimes == null) {
                    freq.errorTimes = new ArrayList<>();
                }
                ArrayList<Long> errorTimes = strategy.filterTimestamps(freq.errorTimes, now);
                // On reaching the limit, the old history and the load counter are reset; the
                // result is true only if the cooldown moved or something was actually cleared.
                if (errorTimes.size() >= strategy.count) {
                    long limitUntil = now + strategy.cooldownMs;
                    boolean changed = false;
                    if (limitUntil > freq.cooldownUntil) {
                        freq.cooldownUntil = limitUntil;
                        changed  = true;
                    }
                    changed |= !freq.errorTimes.isEmpty();
                    freq.errorTimes.clear();

                    changed |= freq.loadCount != 0;
                    freq.loadCount = 0;
                    return changed;
                } else {
                    // Below the limit, the pruned list, which includes this error, replaces the
                    // stored one.
                    freq.errorTimes = errorTimes;
                    return true;
                }
            case 2:
                // Fixed cooldowns: one hour here, 24 hours for type 3 and five minutes for type 6.
                return applyCooldownUntil(freq, now + 3600000L);
            case 3:
                return applyCooldownUntil(freq, now + 86400000L);
            case 4:
                // Every third type-4 error triggers a two-hour cooldown: steps 1 and 2 only count,
                // and step 3 triggers and resets to 0.
                freq.errorStep++;
                if (freq.errorStep > 2) {
                    freq.cooldownUntil = Math.max(freq.cooldownUntil, now + 7200000L);
                    freq.errorStep = 0;
                }
                return true;
            case 5:
                // Type 5 uses fields 3 to 5 of a six-field error_strategy, falling back to DEFAULT
                // (5 errors in a minute, one-minute cooldown). It keeps its own history and,
                // unlike type 1, leaves loadCount alone.
                SlidingWindowStrategy strategyNew = SlidingWindowStrategy.parseErrorStrategy(adUnit.extras.getString("error_strategy"));
                if (strategyNew.isDisabled()) {
                    return false;
                }
                if (freq.errorTimesAlt == null) {
                    freq.errorTimesAlt = new ArrayList<>();
                }
                ArrayList<Long> errorTimesAlt = strategyNew.filterTimestamps(freq.errorTimesAlt, now);
                if (errorTimesAlt.size() >= strategyNew.count) {
                    long limitUntil = now + strategyNew.cooldownMs;
                    boolean changed = false;
                    if (limitUntil > freq.cooldownUntil) {
                        freq.cooldownUntil = limitUntil;
                        changed  = true;
                    }
                    changed |= !freq.errorTimesAlt.isEmpty();
                    freq.errorTimesAlt.clear();
                    return changed;
                } else {
                    freq.errorTimesAlt = errorTimesAlt;
                    return true;
                }
            case 6:
                return applyCooldownUntil(freq, now + 300000L);
            default:
                return false;
        }
    }

    /**
     * Extends the cooldown only if the new end is later, returning whether it moved.
     */
    public static boolean applyCooldownUntil(FrequencyState freq, long cooldownUntil) {
        if (cooldownUntil <= freq.cooldownUntil) {
            return false;
        }
        freq.cooldownUntil = cooldownUntil;
        return true;
    }
}
