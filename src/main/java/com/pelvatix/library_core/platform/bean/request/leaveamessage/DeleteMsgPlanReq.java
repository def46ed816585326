package com.pelvatix.library_core.platform.bean.request.leaveamessage;

/**
 * Id of the leave-a-message plan to delete.
 */
public class DeleteMsgPlanReq {
    private int id;

    public DeleteMsgPlanReq() {
    }

    public DeleteMsgPlanReq(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
