package com.pelvatix.library_core.platform.bean.request.leaveamessage;

/**
 * A leave-a-message plan: who it is for, what is said and when (yyyy-MM-dd HH:mm).
 */
public class AddMsgPlanReq {
    private String name;
    private String content;
    private String planTime;

    public AddMsgPlanReq() {
    }

    public AddMsgPlanReq(String name, String content, String planTime) {
        this.name = name;
        this.content = content;
        this.planTime = planTime;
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
