/*
 * The same paging pair as MsgListq, pageNum and pageSize, but without a vid; both ints go out
 * unchecked and are 0 after the no-argument constructor.
 */
package com.pelvatix.library_core.platform.bean.request.car;

/**
 * Car platform request body, sent as JSON.
 */
public class MsgListq_all {
    private int pageNum;
    private int pageSize;

    public MsgListq_all() {
    }

    public MsgListq_all(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }
}
