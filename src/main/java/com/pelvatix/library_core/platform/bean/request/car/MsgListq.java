/*
 * Pages through items for one vid using pageNum and pageSize; Axc_liveBroadcast extends it and
 * hands the same three values to this constructor through super.
 */
package com.pelvatix.library_core.platform.bean.request.car;

/**
 * Car platform request body, sent as JSON.
 */
public class MsgListq {
    private String vid;
    private int pageNum;
    private int pageSize;

    public MsgListq() {
    }

    public MsgListq(String vid, int pageNum, int pageSize) {
        this.vid = vid;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public String getVid() {
        return vid;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }
}
