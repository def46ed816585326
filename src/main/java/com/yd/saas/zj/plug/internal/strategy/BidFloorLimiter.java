/*
 * Counts bid-floor events in a sliding window read from the unit's bid_floor_strategy. Once the
 * window holds enough events, it sets a cooldown on the shared frequency state and restarts the
 * history.
 */
package com.yd.saas.zj.plug.internal.strategy;

import com.yd.saas.zj.plug.internal.config.AdUnit;
import com.yd.saas.zj.plug.internal.model.FrequencyState;

import java.util.ArrayList;

public class BidFloorLimiter {
    public static void applyBidFloor(AdUnit adUnit, FrequencyState state) {
        SlidingWindowStrategy slidingWindowStrategy = SlidingWindowStrategy.parse(adUnit.extras.getString("bid_floor_strategy"));
        if (slidingWindowStrategy.isDisabled()) {
            return;
        }
        long now = System.currentTimeMillis();
        ArrayList<Long> newList = slidingWindowStrategy.filterTimestamps(state.bidFloorTimes, now);
        // The filtered list already includes this call, so with "3;1;10" the third event within
        // one minute triggers a ten-minute cooldown.
        if (newList.size() >= slidingWindowStrategy.count) {
            state.cooldownUntil = Math.max(state.cooldownUntil, now + slidingWindowStrategy.cooldownMs);
            newList.clear();
        }
        state.bidFloorTimes = newList;
    }
}
