/*
 * Holds a count limit with a duration, parsed from a "count;minutes" string, which the load and
 * finish appliers use to decide when a counter triggers a cooldown.
 */
package com.yd.saas.zj.plug.internal.strategy;

import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.SdkLog;

public class CountLimitStrategy {

    public final int count;
    public final long durationMs;

    public static final CountLimitStrategy EMPTY = new CountLimitStrategy(0, 0L);

    public CountLimitStrategy(int count, long durationMs) {
        this.count = count;
        this.durationMs = durationMs;
    }

    public static CountLimitStrategy parse(String strategyStr) {
        if (Codec.isNotBlank(strategyStr)) {
            try {
                String[] arr = strategyStr.split(";");
                if (arr.length == 2) {
                    // Minutes become milliseconds, so "3;30" gives count 3 and 1,800,000 ms; any
                    // other field count or a bad number yields EMPTY.
                    return new CountLimitStrategy(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]) * 60L * 1000L);
                }
            } catch (Throwable th) {
                SdkLog.logWarnMessageTrace("Error", "parse string error", th);
            }
        }
        return EMPTY;
    }

    public boolean reachedLimit(int currentCount) {
        // A zero count or duration disables the check, so EMPTY never reports a limit.
        return count != 0 && durationMs != 0 && currentCount >= count;
    }
}
