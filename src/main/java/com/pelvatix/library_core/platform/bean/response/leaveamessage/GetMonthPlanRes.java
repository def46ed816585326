/*
 * Types the payload as a list of MsgPlan entries. GetMonthBroadcastRes returns the same type, so
 * played messages and planned messages read the same.
 */
package com.pelvatix.library_core.platform.bean.response.leaveamessage;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import java.util.ArrayList;

/**
 * Leave-a-message plans of a month.
 */
public class GetMonthPlanRes extends BaseRes<ArrayList<GetMonthPlanRes.MsgPlan>> {
    public static class MsgPlan {
        private int id;
        private String name;
        private String content;
        /**
         * The plan time is text, not a number, so ordering plans by it follows string order unless
         * a caller parses it.
         */
        private String planTime;

        public MsgPlan() {
        }

        public MsgPlan(int id, String name, String content, String planTime) {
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
}
