/*
 * Delivers a request's banner entries; only a success method is declared, so no error reaches
 * here.
 */
package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetBannerListRes;

import java.util.ArrayList;

/**
 * The banner entries to show.
 */
public interface IBannerListCallback {
    void onSuccess(ArrayList<GetBannerListRes.BannerInfo> bannerList);
}
