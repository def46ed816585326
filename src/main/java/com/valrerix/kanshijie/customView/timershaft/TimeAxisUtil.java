package com.valrerix.kanshijie.customView.timershaft;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Finds which recorded span of the timeline a time falls in, or the span nearest to it.
 * A span holds its start and end moment: start <= t <= end.
 */
public class TimeAxisUtil {

    private static boolean contains(TimeLineRegionItem item, long t) {
        return item.getStartTime() <= t && t <= item.getEndTime();
    }

    /** whether t lies in a cloud record */
    public static boolean isInCloudVideoArea(ArrayList<TimeLineRegionItem> items, Calendar t) {
        return isInVideoArea(items, t);
    }

    /** whether t lies in a record */
    public static boolean isInVideoArea(ArrayList<TimeLineRegionItem> items, Calendar t) {
        if (items == null || t == null) {
            return false;
        }
        long ms = t.getTimeInMillis();
        for (TimeLineRegionItem item : items) {
            if (contains(item, ms)) {
                return true;
            }
        }
        return false;
    }

    /** the record holding t, else the one whose nearer edge is closest to t; -1 for no records */
    public static int getNearPosition(ArrayList<TimeLineRegionItem> items, Calendar t) {
        long ms = t.getTimeInMillis(), best = Long.MAX_VALUE;
        int pos = -1;
        for (int i = 0; i < items.size(); i++) {
            TimeLineRegionItem item = items.get(i);
            long d = contains(item, ms) ? 0 : Math.min(Math.abs(item.getStartTime() - ms), Math.abs(item.getEndTime() - ms));
            if (d < best) {
                best = d;
                pos = i;
            }
        }
        return pos;
    }

    /** the first record that starts after t; items.size() when none does */
    public static int getAfterNearPosition(ArrayList<TimeLineRegionItem> items, Calendar t) {
        int pos = nextAfter(items, t.getTimeInMillis());
        return pos < 0 ? items.size() : pos;
    }

    /** the latest record that starts at or before t (the one t plays in); -1 when none does */
    public static int getBeforeNearPosition(ArrayList<TimeLineRegionItem> items, Calendar t) {
        long ms = t.getTimeInMillis(), best = Long.MIN_VALUE;
        int pos = -1;
        for (int i = 0; i < items.size(); i++) {
            long start = items.get(i).getStartTime();
            if (start <= ms && start > best) {
                best = start;
                pos = i;
            }
        }
        return pos;
    }

    /** for t in a gap: the record that follows the gap, played from its start; -1 when none follows */
    public static int getBeforeNearPosition_new(ArrayList<TimeLineRegionItem> items, Calendar t) {
        return nextAfter(items, t.getTimeInMillis());
    }

    private static int nextAfter(ArrayList<TimeLineRegionItem> items, long ms) {
        long best = Long.MAX_VALUE;
        int pos = -1;
        for (int i = 0; i < items.size(); i++) {
            long start = items.get(i).getStartTime();
            if (start > ms && start < best) {
                best = start;
                pos = i;
            }
        }
        return pos;
    }
}
