/*
 * Holds one snapshot of a device's basic settings. All sixteen values are ints set once by the
 * constructor, and nothing changes them afterwards. Only ten of them have getters.
 */
package com.pelvatix.library_core.manager.deviceControl.model;

/**
 * The basic settings a device reports in one reply: picture, dormancy, volume, indicator, battery, night vision and signal.
 */
public class BasicFunctionsStatusModel {
    private int videoFlip;
    private int videoWatermark;
    private int devDormancy;
    private int antiFlicker;
    private int devVolume;
    private int devIndicator;
    private int batteryModel;
    private int normalRecMode;
    /**
     * This is kept apart from devDormancy, the dormancy switch, so the two values are read
     * separately.
     */
    private int devDormancyTimeout;
    private int nightVisionMode;
    private int batteryLevel;
    private int softAgc;
    /**
     * wifiStrength and signalStrength are stored as two separate values.
     */
    private int wifiStrength;
    private int signalStrength;
    private int motionTrack;
    private int devMute;

    /**
     * All sixteen arguments are positional ints, in the same order as the fields. Passing
     * devVolume and devIndicator in swapped order would still compile, and each getter would then
     * return the other's value.
     */
    public BasicFunctionsStatusModel(int videoFlip, int videoWatermark, int devDormancy, int antiFlicker, int devVolume, int devIndicator, int batteryModel, int normalRecMode, int devDormancyTimeout, int nightVisionMode, int batteryLevel, int softAgc, int wifiStrength, int signalStrength, int motionTrack, int devMute) {
        this.videoFlip = videoFlip;
        this.videoWatermark = videoWatermark;
        this.devDormancy = devDormancy;
        this.antiFlicker = antiFlicker;
        this.devVolume = devVolume;
        this.devIndicator = devIndicator;
        this.batteryModel = batteryModel;
        this.normalRecMode = normalRecMode;
        this.devDormancyTimeout = devDormancyTimeout;
        this.nightVisionMode = nightVisionMode;
        this.batteryLevel = batteryLevel;
        this.softAgc = softAgc;
        this.wifiStrength = wifiStrength;
        this.signalStrength = signalStrength;
        this.motionTrack = motionTrack;
        this.devMute = devMute;
    }

    public int getVideoFlip() {
        return videoFlip;
    }

    public int getVideoWatermark() {
        return videoWatermark;
    }

    public int getDevDormancy() {
        return devDormancy;
    }

    public int getAntiFlicker() {
        return antiFlicker;
    }

    public int getDevVolume() {
        return devVolume;
    }

    public int getDevIndicator() {
        return devIndicator;
    }

    /**
     * batteryModel is a different value from batteryLevel further down. Both come from the same
     * reply.
     */
    public int getBatteryModel() {
        return batteryModel;
    }

    public int getDevDormancyTimeout() {
        return devDormancyTimeout;
    }

    public int getNightVisionMode() {
        return nightVisionMode;
    }

    /**
     * Returns the level exactly as it was given to the constructor, with no scaling or range
     * check.
     */
    public int getBatteryLevel() {
        return batteryLevel;
    }
}
