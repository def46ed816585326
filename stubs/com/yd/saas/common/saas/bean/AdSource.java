package com.yd.saas.common.saas.bean;

import android.content.Context;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): one ad source of a slot. */
public class AdSource {
    /** The advertiser whose adapters are present (com.yd.saas.zhongjian). */
    public static final int ADVERTISER = 67;

    public final int advertiser;
    public final String appId, posId;
    public boolean isC2SBidAd;

    public AdSource(int advertiser, String appId, String posId) {
        this.advertiser = advertiser;
        this.appId = appId;
        this.posId = posId;
    }

    /** No mediation server hands out a waterfall here: a slot has one source, advertiser 67 with the app's package as app id
     *  and the slot key as placement id. */
    public static AdSource of(Context context, String key) {
        return new AdSource(ADVERTISER, context.getPackageName(), key);
    }
}
