/*
 * Holds one SD card report from a device: status and storage mode codes plus sizes in MB, fixed at
 * construction and read back through one getter per field.
 */
package com.pelvatix.library_core.manager.deviceControl.model;

/**
 * A device's SD card status, storage mode and its total and free size in MB.
 */
public class CameraSDStatusAndSdStorageModel {
    private int sdCardStatus;
    private int sdCardStorageMode;
    /**
     * Both sizes are whole MB; used space is total minus free, e.g. 30000 total and 12500 free
     * give 17500 used.
     */
    private int sdTotalSizeMb;
    private int sdFreeSizeMb;

    public CameraSDStatusAndSdStorageModel(int sdCardStatus, int sdCardStorageMode, int sdTotalSizeMb, int sdFreeSizeMb) {
        this.sdCardStatus = sdCardStatus;
        this.sdCardStorageMode = sdCardStorageMode;
        this.sdTotalSizeMb = sdTotalSizeMb;
        this.sdFreeSizeMb = sdFreeSizeMb;
    }

    public int getSdCardStatus() {
        return sdCardStatus;
    }

    public int getSdCardStorageMode() {
        return sdCardStorageMode;
    }

    public int getSdTotalSizeMb() {
        return sdTotalSizeMb;
    }

    public int getSdFreeSizeMb() {
        return sdFreeSizeMb;
    }
}
