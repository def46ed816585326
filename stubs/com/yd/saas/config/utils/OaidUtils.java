package com.yd.saas.config.utils;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): no vendor identifier service, so no OAID. */
public class OaidUtils {
    public static String getOaid() {
        return "";
    }
}
