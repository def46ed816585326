package com.yd.saas.zj.adx.player;

import com.yd.saas.zj.adx.ad.DspRewardVideoAd;

/** Stand-in: forwards the reward screen's events to the ad that was shown. */
public class VideoShowListener implements DspRewardVideoAd.InteractionListener {
    private final DspRewardVideoAd.InteractionListener ad;

    private VideoShowListener(DspRewardVideoAd.InteractionListener ad) {
        this.ad = ad;
    }

    public static VideoShowListener create(DspRewardVideoAd.InteractionListener ad) {
        return new VideoShowListener(ad);
    }

    @Override public void onRewardVideoClick() { ad.onRewardVideoClick(); }
    @Override public void onRewardVideoVerify() { ad.onRewardVideoVerify(); }
    @Override public void onRewardVideoShow() { ad.onRewardVideoShow(); }
    @Override public void onRewardVideoClose() { ad.onRewardVideoClose(); }
    @Override public void onRewardVideoError(int code, String message) { ad.onRewardVideoError(code, message); }
}
