/*
 * Describes a sliding-window limit, meaning how many events within a window trigger how long a
 * cooldown, parsed from semicolon-separated minute values. filterTimestamps prunes a stored
 * history and appends the current time, and callers compare the result's size with count.
 */
package com.yd.saas.zj.plug.internal.strategy;

import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.util.ArrayList;

public class SlidingWindowStrategy {

    public final int count;
    public final long windowMs;
    public final long cooldownMs;

    /**
     * All fields are zero, so isDisabled is true.
     */
    public static final SlidingWindowStrategy EMPTY = new SlidingWindowStrategy(0, 0L, 0L);

    public static final SlidingWindowStrategy DEFAULT = new SlidingWindowStrategy(5, 60L * 1000L, 60L * 1000L);

    public SlidingWindowStrategy(int count, long windowMs, long cooldownMs) {
        this.count = count;
        this.windowMs = windowMs;
        this.cooldownMs = cooldownMs;
    }

    /**
     * Takes the first three fields as count;window minutes;cooldown minutes and ignores any extra
     * fields; fewer fields or a bad number yield EMPTY.
     */
    public static SlidingWindowStrategy parse(String strategyStr) {
        if (Codec.isNotBlank(strategyStr)) {
            try {
                String[] arr = strategyStr.split(";");
                if (arr.length >= 3) {
                    return new SlidingWindowStrategy(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]) * 60L * 1000L, Integer.parseInt(arr[2]) * 60L * 1000L);
                }
            } catch (Throwable th) {
                SdkLog.logWarnMessageTrace("Error", "parse string error", th);
            }
        }
        return EMPTY;
    }

    /**
     * Needs exactly six fields and uses the last three, so "3;1;10;5;2;30" gives 5 events in 2
     * minutes for a 30-minute cooldown; anything else falls back to DEFAULT.
     */
    public static SlidingWindowStrategy parseErrorStrategy(String strategyStr) {
        if (Codec.isNotBlank(strategyStr)) {
            try {
                String[] arr = strategyStr.split(";");
                if (arr.length == 6) {
                    return new SlidingWindowStrategy(Integer.parseInt(arr[3]), Integer.parseInt(arr[4]) * 60L * 1000L, Integer.parseInt(arr[5]) * 60L * 1000L);
                }
            } catch (Throwable th) {
                SdkLog.logWarnMessageTrace("Error", "parse string error", th);
            }
        }
        return DEFAULT;
    }

    public ArrayList<Long> filterTimestamps(ArrayList<Long> oldTimes, long now) {
        ArrayList<Long> newList = new ArrayList<>();
        long timeThreshold = now - windowMs;
        if (oldTimes != null) {
            for (Long t : oldTimes) {
                // Null entries are dropped, and an entry exactly windowMs old falls outside the
                // window.
                if (t != null && t > timeThreshold) {
                    newList.add(t);
                }
            }
        }
        // The current event is always added, so the result is never empty.
        newList.add(now);
        return newList;
    }

    public boolean isDisabled() {
        return count == 0 || windowMs == 0L || cooldownMs == 0L;
    }
}
