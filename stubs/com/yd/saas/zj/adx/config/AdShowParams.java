package com.yd.saas.zj.adx.config;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/** Stand-in: where the ad is shown (its view's size on screen), for the tracking data. */
public class AdShowParams {
    public final int width, height;

    public AdShowParams(View view) {
        width = view != null ? view.getWidth() : 0;
        height = view != null ? view.getHeight() : 0;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> m = new HashMap<>();
        m.put("width", width);
        m.put("height", height);
        return m;
    }
}
