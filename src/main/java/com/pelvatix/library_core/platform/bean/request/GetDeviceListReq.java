package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class GetDeviceListReq {
    private String phone;
    private int pageId;
    private int pageSize;

    public GetDeviceListReq() {
    }

    public GetDeviceListReq(String phone, int pageId, int pageSize) {
        this.phone = phone;
        this.pageId = pageId;
        this.pageSize = pageSize;
    }

    public String getPhone() {
        return phone;
    }

    public int getPageId() {
        return pageId;
    }

    public int getPageSize() {
        return pageSize;
    }
}
