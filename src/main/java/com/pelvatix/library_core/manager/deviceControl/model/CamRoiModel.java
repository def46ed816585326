package com.pelvatix.library_core.manager.deviceControl.model;

import com.pelvatix.library_core.platform.bean.response.ipcTransmit.CamRoiData;

/**
 * A device's region of interest, as the device reports it.
 */
public class CamRoiModel {
    private CamRoiData camRoi;

    public CamRoiModel(CamRoiData camRoi) {
        this.camRoi = camRoi;
    }
}
