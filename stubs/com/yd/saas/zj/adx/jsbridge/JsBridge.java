package com.yd.saas.zj.adx.jsbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.yd.saas.zj.adx.event.AdTracker;

import org.json.JSONObject;

/**
 * Stand-in: the landing page's script bridge ("ZJSdk"). The page posts JSON messages
 * {"type": ..., "data": ...}; "close", "ready", "title", "track", "deeplink", "log" and "result"
 * reach the callback, anything else goes to onMessage.
 */
public class JsBridge {
    public interface JsBridgeCallback {
        Context getContext();
        void closePage();
        void onLog(String msg);
        void onMessage(String msg);
        void onProgress(int progress, int requestCode);
        void onData(JSONObject data);
        void onResult(int requestCode, JSONObject data);
        JSONObject getCustomData();
        JSONObject getRawData();
        void onPageReady();
        void onTrack(AdTracker.TrackEvent event, JSONObject data);
        void setTitle(int title);
        void updateTitle(String title);
        boolean openDeepLink(String deepLink);
        String getOriginalUrl();
    }

    public final String hookName;
    private JsBridgeCallback callback;

    public JsBridge(String hookName, JsBridgeCallback callback) {
        this.hookName = hookName;
        this.callback = callback;
    }

    @JavascriptInterface
    public String getAdData() {
        JsBridgeCallback c = callback;
        JSONObject raw = c != null ? c.getRawData() : null;
        return raw != null ? raw.toString() : "{}";
    }

    @JavascriptInterface
    public void postMessage(String message) {
        JsBridgeCallback c = callback;
        if (c == null) return;
        try {
            JSONObject m = new JSONObject(message);
            JSONObject data = m.optJSONObject("data");
            switch (m.optString("type")) {
                case "close": c.closePage(); break;
                case "ready": c.onPageReady(); break;
                case "title": c.updateTitle(m.optString("data")); break;
                case "track": c.onTrack(AdTracker.TrackEvents.findByName(m.optString("event")), data); break;
                case "deeplink": c.openDeepLink(m.optString("data")); break;
                case "log": c.onLog(m.optString("data")); break;
                case "result": c.onResult(m.optInt("code"), data); break;
                default: c.onMessage(message);
            }
        } catch (Exception e) {
            c.onMessage(message);
        }
    }

    /** Script run on a page event; this bridge needs none. */
    public String getHookScript(String eventName) {
        return "";
    }

    public void exit() {
        JsBridgeCallback c = callback;
        if (c != null) c.closePage();
    }

    public void release() {
        callback = null;
    }
}
