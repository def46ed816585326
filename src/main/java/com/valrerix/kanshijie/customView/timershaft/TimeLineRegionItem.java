package com.valrerix.kanshijie.customView.timershaft;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * One recorded span on the timeline, in epoch milliseconds. type 1 is a motion event, 2 a person
 * event, anything else (10 for the TF card) plain recording. A cloud record may carry its event
 * segments as sub regions.
 */
public class TimeLineRegionItem {

    private final long startTime;
    private final long endTime;
    private final int type;
    private boolean hasSubRegion;
    private ArrayList<TimeLineRegionItem> subTimeRegionList = new ArrayList<>();

    public TimeLineRegionItem(long startTime, long endTime, int type) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getType() {
        return type;
    }

    public Calendar getStartCalendar() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startTime);
        return c;
    }

    public Calendar getEndCalendar() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(endTime);
        return c;
    }

    public boolean isHasSubRegion() {
        return hasSubRegion;
    }

    public void setHasSubRegion(boolean hasSubRegion) {
        this.hasSubRegion = hasSubRegion;
    }

    public ArrayList<TimeLineRegionItem> getSubTimeRegionList() {
        return subTimeRegionList;
    }

    public void setSubTimeRegionList(ArrayList<TimeLineRegionItem> subTimeRegionList) {
        this.subTimeRegionList = subTimeRegionList;
    }
}
