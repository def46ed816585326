package com.yd.saas.zj.adx.widget;

import java.util.HashMap;
import java.util.Map;

/** Stand-in: remembers the last touch (down/up points and view size) for click reports. */
public class TaggedClickable {
    private float downX, downY, upX, upY;
    private int width, height;
    private long downTime, upTime;

    public void setViewSize(int w, int h) { width = w; height = h; }

    public void onTouchDown(float x, float y, int rawX, int rawY) { downX = x; downY = y; downTime = System.currentTimeMillis(); }

    public void onTouchUp(float x, float y, int rawX, int rawY) { upX = x; upY = y; upTime = System.currentTimeMillis(); }

    public Map<String, Object> getCoordsMap() {
        Map<String, Object> m = new HashMap<>();
        m.put("down_x", downX);
        m.put("down_y", downY);
        m.put("up_x", upX);
        m.put("up_y", upY);
        return m;
    }

    public Map<String, Object> getTouchCoordsMap() {
        Map<String, Object> m = getCoordsMap();
        m.put("width", width);
        m.put("height", height);
        m.put("down_ts", downTime);
        m.put("up_ts", upTime);
        return m;
    }

    public Map<String, Object> getClickParams() {
        return getTouchCoordsMap();
    }
}
