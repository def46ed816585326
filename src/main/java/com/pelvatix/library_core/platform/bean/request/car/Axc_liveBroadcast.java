package com.pelvatix.library_core.platform.bean.request.car;

/**
 * Car platform request body, sent as JSON: the same fields as MsgListq.
 */
public class Axc_liveBroadcast extends MsgListq {
    public Axc_liveBroadcast(String vid, int pageNum, int pageSize) {
        super(vid, pageNum, pageSize);
    }
}
