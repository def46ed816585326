package com.pelvatix.library_core.manager.deviceControl.model;

/**
 * A device's signal strength (Wi-Fi or mobile, by device type) with its battery level and charging status.
 */
public class BatteryAndSingleStatusModel {
    private int signal;
    private int batteryLevel;
    private int batteryStatus;

    public BatteryAndSingleStatusModel(int signal, int batteryLevel, int batteryStatus) {
        this.signal = signal;
        this.batteryLevel = batteryLevel;
        this.batteryStatus = batteryStatus;
    }
}
