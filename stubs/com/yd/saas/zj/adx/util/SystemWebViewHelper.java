package com.yd.saas.zj.adx.util;

import android.app.Activity;
import android.webkit.WebView;

/** Stand-in: system WebView setup for landing pages; returns the script hook name. */
public class SystemWebViewHelper {
    public static String setup(WebView webView, Activity activity) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        return "";
    }

    public static void destroy(WebView webView) {
        webView.stopLoading();
        webView.destroy();
    }
}
