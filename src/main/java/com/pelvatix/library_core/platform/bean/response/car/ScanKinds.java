/*
 * Types the payload as one Kind holding two strings, kind and vid, set by the constructor or by
 * deserialization and read through getters.
 */
package com.pelvatix.library_core.platform.bean.response.car;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * What a scanned code identifies (kind "vehicle" and its vid).
 */
public class ScanKinds extends BaseRes<ScanKinds.Kind> {
    public static class Kind {
        /**
         * Plain text; nothing here limits its values.
         */
        private String kind;
        private String vid;

        public Kind() {
        }

        public Kind(String kind, String vid) {
            this.kind = kind;
            this.vid = vid;
        }

        public String getKind() {
            return kind;
        }

        public String getVid() {
            return vid;
        }
    }
}
