package com.pelvatix.library_core.manager.alarm;

import org.litepal.crud.LitePalSupport;

/**
 * One row per device uid: the time (epoch milliseconds as text) up to which its alarm messages
 * have been synced into the local store, and whether a first load has happened (1).
 */
public class MessageLoadModel extends LitePalSupport {
    private String uid;
    private String baseTime;
    private int loaded;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBaseTime() {
        return baseTime;
    }

    public void setBaseTime(String baseTime) {
        this.baseTime = baseTime;
    }

    public int getLoaded() {
        return loaded;
    }

    public void setLoaded(int loaded) {
        this.loaded = loaded;
    }
}
