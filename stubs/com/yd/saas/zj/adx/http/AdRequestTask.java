package com.yd.saas.zj.adx.http;

import com.yd.saas.zj.adx.cache.AdCache;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Stand-in: one DSP ad request, posted as JSON to the DSP host's "ad". With no host set, or no
 * answer, the request ends with "no ad" / a network error.
 */
public class AdRequestTask implements Runnable {
    public final boolean playScene;
    public final HashMap<String, Object> params;
    public final int timeout;
    public final AdHttpClient.RequestCallback callback;

    public AdRequestTask(boolean playScene, HashMap<String, Object> params, int timeout, AdHttpClient.RequestCallback callback) {
        this.playScene = playScene;
        this.params = params;
        this.timeout = Math.max(1, timeout);
        this.callback = callback;
    }

    @Override
    public void run() {
        String url = BaseRequestTask.hostUrl("ad");
        if (url == null) {
            AdCache e = AdCache.noAd();
            callback.onError(e.code, e.message, null);
            return;
        }
        try {
            callback.onSuccess(BaseRequestTask.post(url, new JSONObject(params).toString(), timeout));
        } catch (Throwable t) {
            AdCache e = AdCache.networkError();
            callback.onError(e.code, e.message, t);
        }
    }
}
