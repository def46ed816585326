package com.yd.saas.common.util;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): log tags. */
public class CommConstant {
    public static String getClassTag(String advertiser, Class<?> cls) {
        return "YdSDK-" + advertiser + "-" + cls.getSimpleName();
    }
}
