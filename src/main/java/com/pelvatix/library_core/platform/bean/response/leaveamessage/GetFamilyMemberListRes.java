/*
 * Types the payload as a list of FamilyMember entries. GetCompanionListRes uses the same type, so
 * a search result and the full list read the same.
 */
package com.pelvatix.library_core.platform.bean.response.leaveamessage;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import java.util.ArrayList;

/**
 * Family members whose voice or picture the device plays.
 */
public class GetFamilyMemberListRes extends BaseRes<ArrayList<GetFamilyMemberListRes.FamilyMember>> {
    public static class FamilyMember {
        private int id;
        private String name;
        /**
         * The fileName is kept as the bare string that was sent; nothing here builds a path from
         * it.
         */
        private String fileName;

        public FamilyMember() {
        }

        public FamilyMember(int id, String name, String fileName) {
            this.id = id;
            this.name = name;
            this.fileName = fileName;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFileName() {
            return fileName;
        }
    }
}
