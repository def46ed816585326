package com.pelvatix.library_core.manager.cloud;

import org.litepal.crud.LitePalSupport;

/**
 * A stored row per camera and day: where the day's cloud record list was saved as JSON, and when
 * it was last asked of the server.
 */
public class CloudLoadModel extends LitePalSupport {
    private String uid;
    private String date;
    private String jsonDataPath;
    private long lastRequestTime;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getJsonDataPath() {
        return jsonDataPath;
    }

    public void setJsonDataPath(String jsonDataPath) {
        this.jsonDataPath = jsonDataPath;
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public void setLastRequestTime(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }
}
