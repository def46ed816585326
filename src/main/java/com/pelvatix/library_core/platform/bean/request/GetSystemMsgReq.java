package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class GetSystemMsgReq {
    private int pageId;
    private int pageSize;

    public GetSystemMsgReq() {
    }

    public GetSystemMsgReq(int pageId, int pageSize) {
        this.pageId = pageId;
        this.pageSize = pageSize;
    }

    public int getPageId() {
        return pageId;
    }

    public int getPageSize() {
        return pageSize;
    }
}
