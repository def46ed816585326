/*
 * Holds an int enable flag, start and end times as strings, an int cycle, and the last run time as
 * a string, all read-only through getters.
 */
package com.pelvatix.library_core.platform.bean.response.ipcTransmit;

/**
 * Automatic maintenance (reboot) schedule of a device.
 */
public class AutoMaintenanceData {
    private int enable;
    private String starttime;
    private String endtime;
    private int cycle;
    private String lasttime;

    public AutoMaintenanceData() {
    }

    public int getEnable() {
        return enable;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public int getCycle() {
        return cycle;
    }

    public String getLasttime() {
        return lasttime;
    }
}
