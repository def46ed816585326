package com.yd.saas.zj.adx.util;

import android.app.Activity;

import com.tencent.smtt.sdk.WebView;

/** Stand-in: setup of the third-party WebView (unused while X5Checker says unavailable). */
public class X5WebViewHelper {
    public static String setup(WebView webView, Activity activity) {
        webView.getSettings().setJavaScriptEnabled(true);
        return "";
    }

    public static void destroy(WebView webView) {
        webView.destroy();
    }
}
