/*
 * The payload wraps a single int, isExamine. If the answer lacks it, getIsExamine returns 0, the
 * int default.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Whether an app version is under store review (isExamine 1).
 */
public class GetExamineVersionRes extends BaseRes<GetExamineVersionRes.ExamineData> {
    public static class ExamineData {
        private int isExamine;

        public ExamineData() {
        }

        public ExamineData(int isExamine) {
            this.isExamine = isExamine;
        }

        public int getIsExamine() {
            return isExamine;
        }
    }
}
