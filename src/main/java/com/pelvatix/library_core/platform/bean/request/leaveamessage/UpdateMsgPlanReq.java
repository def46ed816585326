/*
 * Mirrors the name, content and planTime strings of AddMsgPlanReq and adds the int id; the
 * no-argument constructor leaves id at 0 and the strings null.
 */
package com.pelvatix.library_core.platform.bean.request.leaveamessage;

/**
 * New values for the leave-a-message plan with this id.
 */
public class UpdateMsgPlanReq {
    /**
     * DeleteMsgPlanReq carries the same kind of int id on its own.
     */
    private int id;
    private String name;
    private String content;
    private String planTime;

    public UpdateMsgPlanReq() {
    }

    public UpdateMsgPlanReq(int id, String name, String content, String planTime) {
        this.id = id;
        this.name = name;
        this.content = content;
        this.planTime = planTime;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getPlanTime() {
        return planTime;
    }
}
