package com.pelvatix.library_core.platform.bean.request.car;

/**
 * Car platform request body, sent as JSON: the same fields as TrackBackq.
 */
public class CaxTrackBackq extends TrackBackq {
    public CaxTrackBackq(String vid, long startTime, long endTime) {
        super(vid, startTime, endTime);
    }
}
