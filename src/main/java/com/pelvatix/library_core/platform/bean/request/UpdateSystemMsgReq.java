package com.pelvatix.library_core.platform.bean.request;

/**
 * Request body sent as JSON; fields in the order callers pass them.
 */
public class UpdateSystemMsgReq {
    private int id;

    public UpdateSystemMsgReq() {
    }

    public UpdateSystemMsgReq(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
