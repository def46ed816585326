package com.yd.saas.zj.plug.internal.model;

import java.util.ArrayList;

/** Stand-in: per-unit counters that the load, finish, error and bid-floor strategies update. */
public class FrequencyState {
    public long cooldownUntil;
    public int loadCount, finishCount, errorStep;
    public ArrayList<Long> errorTimes, errorTimesAlt, bidFloorTimes;
}
