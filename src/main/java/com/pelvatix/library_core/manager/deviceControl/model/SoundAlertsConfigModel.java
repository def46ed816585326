/*
 * Wraps the device's alert sound config object as given to the constructor; the getter returns
 * that same reference, and the snake_case field name carries over to the accessor's name.
 */
package com.pelvatix.library_core.manager.deviceControl.model;

import com.pelvatix.library_core.platform.bean.response.ipcTransmit.SoundAlertsConfigData;

/**
 * A device's alert sound setting, as the device reports it.
 */
public class SoundAlertsConfigModel {
    private SoundAlertsConfigData sound_alerts_config;

    public SoundAlertsConfigModel(SoundAlertsConfigData sound_alerts_config) {
        this.sound_alerts_config = sound_alerts_config;
    }

    public SoundAlertsConfigData getSound_alerts_config() {
        return sound_alerts_config;
    }
}
