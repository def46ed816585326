package com.pelvatix.library_core.manager.deviceControl.model;

import com.pelvatix.library_core.platform.bean.response.ipcTransmit.ScrSaverOptData;

/**
 * A device's screen saver setting, as the device reports it.
 */
public class ScrSaverOptStatusModel {
    private ScrSaverOptData scrSaverOptData;

    public ScrSaverOptStatusModel(ScrSaverOptData scrSaverOptData) {
        this.scrSaverOptData = scrSaverOptData;
    }

    public ScrSaverOptData getScrSaverOptData() {
        return scrSaverOptData;
    }
}
