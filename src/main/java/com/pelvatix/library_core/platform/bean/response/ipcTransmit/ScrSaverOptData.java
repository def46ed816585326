package com.pelvatix.library_core.platform.bean.response.ipcTransmit;

/**
 * Screen saver picture, mode and timeout of a device.
 */
public class ScrSaverOptData {
    private int id;
    private int mode;
    private int time;

    public ScrSaverOptData() {
    }

    public int getId() {
        return id;
    }

    public int getMode() {
        return mode;
    }

    public int getTime() {
        return time;
    }
}
