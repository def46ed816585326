/*
 * Carries one reading of a device's cruise settings and battery level as set in the constructor;
 * no method changes a field afterwards, and only the pattern, timed-cruise flag and window bounds
 * have getters.
 */
package com.pelvatix.library_core.manager.deviceControl.model;

/**
 * A device's cruise setting (on or off, pattern, timed cruise and its window) with its battery level.
 */
public class BatteryAndCruiseStatusModel {
    private int isCruise;
    private int isCruisePattern;
    private int isCruiseTime;
    private String startCruiseTime;
    private String endCruiseTime;
    private int batteryLevel;

    /**
     * Arguments are positional, as int, int, int, String, String, int, so swapping two of the int
     * flags still compiles and silently stores them in the wrong fields.
     */
    public BatteryAndCruiseStatusModel(int isCruise, int isCruisePattern, int isCruiseTime, String startCruiseTime, String endCruiseTime, int batteryLevel) {
        this.isCruise = isCruise;
        this.isCruisePattern = isCruisePattern;
        this.isCruiseTime = isCruiseTime;
        this.startCruiseTime = startCruiseTime;
        this.endCruiseTime = endCruiseTime;
        this.batteryLevel = batteryLevel;
    }

    public int getIsCruisePattern() {
        return isCruisePattern;
    }

    public int getIsCruiseTime() {
        return isCruiseTime;
    }

    public String getStartCruiseTime() {
        return startCruiseTime;
    }

    public String getEndCruiseTime() {
        return endCruiseTime;
    }
}
