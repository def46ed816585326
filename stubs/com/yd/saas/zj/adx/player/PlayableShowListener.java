package com.yd.saas.zj.adx.player;

import com.yd.saas.zj.adx.ad.DspRewardVideoAd;

/** Stand-in: forwards the reward screen's events to the ad that was shown. */
public class PlayableShowListener implements DspRewardVideoAd.InteractionListener {
    private final DspRewardVideoAd.InteractionListener ad;

    private PlayableShowListener(DspRewardVideoAd.InteractionListener ad) {
        this.ad = ad;
    }

    public static PlayableShowListener create(DspRewardVideoAd.InteractionListener ad) {
        return new PlayableShowListener(ad);
    }

    @Override public void onRewardVideoClick() { ad.onRewardVideoClick(); }
    @Override public void onRewardVideoVerify() { ad.onRewardVideoVerify(); }
    @Override public void onRewardVideoShow() { ad.onRewardVideoShow(); }
    @Override public void onRewardVideoClose() { ad.onRewardVideoClose(); }
    @Override public void onRewardVideoError(int code, String message) { ad.onRewardVideoError(code, message); }
}
