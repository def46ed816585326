/*
 * The data nests twice: VersionData wraps one AppVersion, which holds name, content, an int
 * isUpdate and url. A reader goes through VersionData to reach AppVersion, and either level may be
 * null after a no-argument constructor.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Latest app version for a platform.
 */
public class GetCurrentVersionRes extends BaseRes<GetCurrentVersionRes.VersionData> {
    public static class VersionData {
        private AppVersion appVersion;

        public VersionData() {
        }

        public VersionData(AppVersion appVersion) {
            this.appVersion = appVersion;
        }

        public AppVersion getAppVersion() {
            return appVersion;
        }
    }

    public static class AppVersion {
        /**
         * These fields are public as well as having getters, so code can read or overwrite them
         * directly without any setter.
         */
        public String name;
        public String content;
        public int isUpdate;
        public String url;

        public AppVersion() {
        }

        public AppVersion(String name, String content, int isUpdate, String url) {
            this.name = name;
            this.content = content;
            this.isUpdate = isUpdate;
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public int getIsUpdate() {
            return isUpdate;
        }

        public String getUrl() {
            return url;
        }
    }
}
