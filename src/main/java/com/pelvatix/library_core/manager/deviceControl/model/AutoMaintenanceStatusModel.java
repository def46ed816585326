package com.pelvatix.library_core.manager.deviceControl.model;

/**
 * A device's automatic maintenance setting: on or off, its daily window, its cycle and the time it last ran.
 */
public class AutoMaintenanceStatusModel {
    private int enable;
    private String startTime;
    private String endTime;
    private int cycle;
    private String lastTime;

    public AutoMaintenanceStatusModel(int enable, String startTime, String endTime, int cycle, String lastTime) {
        this.enable = enable;
        this.startTime = startTime;
        this.endTime = endTime;
        this.cycle = cycle;
        this.lastTime = lastTime;
    }
}
