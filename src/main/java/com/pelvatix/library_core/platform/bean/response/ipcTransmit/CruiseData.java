/*
 * Holds five cruise settings: ints for enable, mode and time mode, and strings for start and end.
 * The getters keep the snake_case field names.
 */
package com.pelvatix.library_core.platform.bean.response.ipcTransmit;

/**
 * PTZ cruise settings of a device.
 */
public class CruiseData {
    private int cruise_enable;
    private int cruise_mode;
    private int cruise_time_mode;
    /**
     * The times stay as the text that was sent; nothing here parses or orders them.
     */
    private String cruise_time_start;
    private String cruise_time_end;

    public CruiseData() {
    }

    public int getCruise_enable() {
        return cruise_enable;
    }

    public int getCruise_mode() {
        return cruise_mode;
    }

    public int getCruise_time_mode() {
        return cruise_time_mode;
    }

    public String getCruise_time_start() {
        return cruise_time_start;
    }

    public String getCruise_time_end() {
        return cruise_time_end;
    }
}
