package com.pelvatix.library_core.manager.deviceControl.model;

/**
 * A device's battery mode with its low and high power thresholds.
 */
public class BatteryAndPowerThresholdStatusModel {
    private int batteryModel;
    private int lowPowerThreshold;
    private int highPowerThreshold;

    public BatteryAndPowerThresholdStatusModel(int batteryModel, int lowPowerThreshold, int highPowerThreshold) {
        this.batteryModel = batteryModel;
        this.lowPowerThreshold = lowPowerThreshold;
        this.highPowerThreshold = highPowerThreshold;
    }
}
