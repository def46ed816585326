package com.yd.saas.zj.plug.internal.frequency;

import java.util.ArrayList;

/** Stand-in: FrequencyCache's per-unit record (impressions, clicks, fails, plays) on top of the strategy counters. */
public class FrequencyState extends com.yd.saas.zj.plug.internal.model.FrequencyState {
    public int impressionCount, clickCount, failCount, playCount, impressionsSinceClick, rejectCount, failsSincePlay;
    public ArrayList<Long> impressionTimes, clickTimes, submitTimes;
}
