/*
 * The data is an ArrayList of BannerInfo, each pairing imageUrl and linkUrl strings that are set
 * by the constructor and read only by getters.
 */
package com.pelvatix.library_core.platform.bean.response;

import com.pelvatix.library_core.platform.bean.base.BaseRes;
import java.util.ArrayList;

/**
 * Banner entries: an image and the page it opens.
 */
public class GetBannerListRes extends BaseRes<ArrayList<GetBannerListRes.BannerInfo>> {
    /**
     * Both strings are null after the no-argument constructor, so check them before loading an
     * image or opening a link.
     */
    public static class BannerInfo {
        private String imageUrl;
        private String linkUrl;

        public BannerInfo() {
        }

        public BannerInfo(String imageUrl, String linkUrl) {
            this.imageUrl = imageUrl;
            this.linkUrl = linkUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
