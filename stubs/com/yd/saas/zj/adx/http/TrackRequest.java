package com.yd.saas.zj.adx.http;

import com.yd.saas.zj.adx.cache.AdCache;
import com.yd.saas.zj.adx.net.AdHttpClient;

import org.json.JSONObject;

import java.util.Map;

/** Stand-in: posts one tracking event (its data as JSON) to the DSP host's "track/<key>". */
public class TrackRequest extends BaseRequestTask {
    public TrackRequest(String key, Map<String, Object> data, AdHttpClient.RequestCallback callback) {
        super(key, hostUrl("track/" + key), data, 5, callback);
    }

    @Override
    public void run() {
        if (url == null) {
            onFailure(AdCache.networkError(), null);
            return;
        }
        try {
            onSuccess(post(url, new JSONObject((Map<?, ?>) data).toString(), timeout));
        } catch (Throwable t) {
            onFailure(AdCache.networkError(), t);
        }
    }
}
