package com.pelvatix.library_core.platform.bean.response.ipcTransmit;

/**
 * Alert sound of a device and the time spans it plays in.
 */
public class SoundAlertsConfigData {
    private int sound_id;
    private int[][] sound_alerts_time;

    public SoundAlertsConfigData() {
    }

    public int getSound_id() {
        return sound_id;
    }

    public int[][] getSound_alerts_time() {
        return sound_alerts_time;
    }
}
