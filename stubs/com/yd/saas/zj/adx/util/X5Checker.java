package com.yd.saas.zj.adx.util;

/** Stand-in: the third-party WebView engine is not used here; the system WebView is. */
public class X5Checker {
    public static boolean isAvailable() { return false; }
}
