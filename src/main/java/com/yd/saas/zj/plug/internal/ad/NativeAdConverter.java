package com.yd.saas.zj.plug.internal.ad;

import com.yd.saas.zj.adx.ad.DspNativeAd;
import com.yd.saas.zj.plug.internal.auction.AdMaterial;

/**
 * Converts a native {@link DspNativeAd} into the internal material model.
 */
public class NativeAdConverter {
    /**
     * Wraps the ad's source name, title, kind and image. Material type 3 maps
     * to kind 4 without an image; other types map to kind 1 with the ad's image.
     */
    public static AdMaterial convert(DspNativeAd ad) {
        if (ad == null) {
            return null;
        }
        int kind;
        String iconUrl;
        if (ad.getMaterialType() == 3) {
            kind = 4;
            iconUrl = null;
        } else {
            kind = 1;
            iconUrl = ad.getImage();
        }
        return new AdMaterial(ad.getSourceName(), ad.getTitle(), kind, iconUrl);
    }
}
