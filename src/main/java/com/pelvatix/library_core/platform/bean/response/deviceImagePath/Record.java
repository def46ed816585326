/*
 * Pairs a name with a path string. SyncDeviceImagePathRes.Data holds a list of these, and each is
 * fixed after construction.
 */
package com.pelvatix.library_core.platform.bean.response.deviceImagePath;

/**
 * Picture of a device model.
 */
public class Record {
    private String name;
    private String path;

    public Record() {
    }

    public Record(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
