package com.yd.saas.zj.adx.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yd.saas.zj.adx.view.WebPageView;

import org.json.JSONObject;

/**
 * Stand-in: the system WebView of a landing page. Page loads go to the WebPageView; non-web
 * links open outside; the page's script talks through "ZJPage".postMessage(json) and receives
 * window.zjOnMessage(json).
 */
public class WebController {
    private WebView webView;
    private final WebPageView page;

    public WebController(Context context, final WebPageView page) {
        this.page = page;
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                page.notifyUrlStart(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                page.notifyUrlLoad(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                return !url.startsWith("http") && page.openExternalUrl(url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) page.setErrorState(true);
            }
        });
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void postMessage(String json) {
                page.postToMain(() -> {
                    try {
                        page.onJsonMessage(new JSONObject(json));
                    } catch (Exception ignored) {
                    }
                });
            }
        }, "ZJPage");
    }

    public View getWebView() { return webView; }
    public void load(String url) { if (webView != null) webView.loadUrl(url); }
    public String getUrl() { return webView != null ? webView.getUrl() : null; }
    public boolean canGoBack() { return webView != null && webView.canGoBack(); }
    public void goBack() { if (webView != null) webView.goBack(); }
    public void pause() { if (webView != null) webView.onPause(); }

    public void send(int action, boolean flag, int value, String text) {
        if (webView == null) return;
        try {
            JSONObject m = new JSONObject().put("action", action).put("flag", flag).put("value", value).put("text", text);
            webView.evaluateJavascript("window.zjOnMessage&&window.zjOnMessage(" + m + ")", null);
        } catch (Exception ignored) {
        }
    }

    public void release() {
        if (webView != null) webView.stopLoading();
    }

    public void destroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
