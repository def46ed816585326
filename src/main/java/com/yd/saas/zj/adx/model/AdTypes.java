/*
 * Names the ad formats as strings; AdvertItem.parse compares adType with REWARD_VIDEO to choose
 * the default for its award flag.
 */
package com.yd.saas.zj.adx.model;

public class AdTypes {
    public static final String SPLASH = "Splash";
    public static final String REWARD_VIDEO = "RewardVideo";
    public static final String FEED = "Feed";
    public static final String BANNER = "Banner";
    public static final String DRAW = "Draw";
    public static final String INTERSTITIAL = "Interstitial";
    public static final String NATIVE = "Native";
}
