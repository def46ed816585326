package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Ad switch state of a user; AdManager reads status 1 as false.
 */
public class GetAdStatusRes extends BaseRes<GetAdStatusRes.AdStatus> {
    public static class AdStatus {
        private int status;

        public AdStatus() {
        }

        public AdStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
