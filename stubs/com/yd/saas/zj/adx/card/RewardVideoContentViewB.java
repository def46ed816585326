package com.yd.saas.zj.adx.card;

import android.app.Activity;

import com.yd.saas.zj.adx.config.AdConfig;
import com.yd.saas.zj.adx.model.AdvertItem;

/** Stand-in: a rewarded-video content layout, shown as the HorizontalVideoAdView card. */
public class RewardVideoContentViewB extends HorizontalVideoAdView {
    public RewardVideoContentViewB(Activity activity, AdvertItem advert, AdConfig config, boolean fullScreen, boolean directClick, boolean volumeOn) {
        super(activity, advert, config, fullScreen, directClick, volumeOn);
    }
}
