package com.pelvatix.library_ble;

import com.clj.fastble.data.BleDevice;

/**
 * Scan events of BleManagerPro; each device comes with the camera uid it advertises (null when it
 * advertises none).
 */
public abstract class BleScanCallbackPro {
    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice, String uid);

    public abstract void onScanFinished();
}
