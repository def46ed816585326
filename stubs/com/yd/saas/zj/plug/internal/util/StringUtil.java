package com.yd.saas.zj.plug.internal.util;

/** Stand-in: string check used by the host pools. */
public class StringUtil {
    public static boolean isNotBlank(String s) {
        return s != null && !s.trim().isEmpty();
    }
}
