package com.valrerix.kanshijie.entity;

import java.io.Serializable;

/**
 * One picture of a device's home screen list: its id, path, sort id, and whether it is the chosen static picture.
 */
public class ScreenChangeBean implements Serializable {
    private long id;
    private String path;
    private boolean enable;
    private long sortId;

    public ScreenChangeBean(long id, String path, boolean enable, long sortId) {
        this.id = id;
        this.path = path;
        this.enable = enable;
        this.sortId = sortId;
    }

    public String getPath() {
        return path;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
