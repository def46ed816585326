package com.pelvatix.library_core.manager.deviceControl.model;

/**
 * A device's battery level and charging status.
 */
public class BatteryStatusModel {
    private int batteryLevel;
    private int batteryStatus;

    public BatteryStatusModel(int batteryLevel, int batteryStatus) {
        this.batteryLevel = batteryLevel;
        this.batteryStatus = batteryStatus;
    }
}
