/*
 * Bundles a device's PIR settings object with ten int values read in the same reply, all fixed at
 * construction; getters return the PIR object and the sound, volume, light-alert and
 * motion-tracking values.
 */
package com.pelvatix.library_core.manager.deviceControl.model;

import com.pelvatix.library_core.platform.bean.response.ipcTransmit.PirData;

/**
 * A device's PIR settings with the alerts, tracking, battery and record-mode values read in the same reply.
 */
public class PirStatusModel {
    /**
     * getPirData returns this same reference, not a copy, so changes made through the returned
     * object are seen through this model too.
     */
    private PirData pirData;
    private int pirSoundAlertsEnable;
    private int pirSoundAlertsVolume;
    private int pirLightAlertsEnable;
    private int motionTrack;
    private int batteryLevel;
    private int batteryModel;
    private int devDormancyTimeout;
    private int recordmodeLowThreshold;
    private int recordmodeHighThreshold;
    private int humanFilterEnable;

    /**
     * Eleven positional arguments, ten of them int in a row, so a misordered call still compiles;
     * the order must follow the field list from pirSoundAlertsEnable to humanFilterEnable.
     */
    public PirStatusModel(PirData pirData, int pirSoundAlertsEnable, int pirSoundAlertsVolume, int pirLightAlertsEnable, int motionTrack, int batteryLevel, int batteryModel, int devDormancyTimeout, int recordmodeLowThreshold, int recordmodeHighThreshold, int humanFilterEnable) {
        this.pirData = pirData;
        this.pirSoundAlertsEnable = pirSoundAlertsEnable;
        this.pirSoundAlertsVolume = pirSoundAlertsVolume;
        this.pirLightAlertsEnable = pirLightAlertsEnable;
        this.motionTrack = motionTrack;
        this.batteryLevel = batteryLevel;
        this.batteryModel = batteryModel;
        this.devDormancyTimeout = devDormancyTimeout;
        this.recordmodeLowThreshold = recordmodeLowThreshold;
        this.recordmodeHighThreshold = recordmodeHighThreshold;
        this.humanFilterEnable = humanFilterEnable;
    }

    public PirData getPirData() {
        return pirData;
    }

    public int getPirSoundAlertsEnable() {
        return pirSoundAlertsEnable;
    }

    public int getPirSoundAlertsVolume() {
        return pirSoundAlertsVolume;
    }

    public int getPirLightAlertsEnable() {
        return pirLightAlertsEnable;
    }

    public int getMotionTrack() {
        return motionTrack;
    }
}
