package com.yd.saas.zj.adx.report;

import com.yd.saas.zj.adx.model.AdvertItem;

/** Stand-in: the ad's tracking context (see com.yd.saas.zj.adx.ad.AdConfig). */
public class AdConfig extends com.yd.saas.zj.adx.config.AdConfig {
    public AdConfig(AdvertItem advert) {
        super(advert);
    }
}
