/*
 * Holds an int type and a long time, set by the two-argument constructor or by deserialization and
 * read through getters.
 */
package com.pelvatix.library_core.platform.bean.response.cloud;

/**
 * An alarm event within the cloud records.
 */
public class AlarmFile {
    private int type;
    private long time;

    public AlarmFile() {
    }

    public AlarmFile(int type, long time) {
        this.type = type;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }
}
