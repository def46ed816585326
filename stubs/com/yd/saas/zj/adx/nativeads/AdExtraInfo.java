package com.yd.saas.zj.adx.nativeads;

import com.yd.saas.zj.adx.model.AdvertItem;

/** Stand-in: extra facts of a loaded ad by index (0 trade id, 1 price, 2 ad id, 3 ad type). */
public class AdExtraInfo {
    public static Object get(AdvertItem item, int index) {
        if (item == null) return null;
        switch (index) {
            case 0: return item.tradeId;
            case 1: return item.price;
            case 2: return item.adId;
            case 3: return item.adType;
            default: return null;
        }
    }
}
