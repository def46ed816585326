// Stand-in for FastBle's BleManager on the device side: there is no Bluetooth LE radio or camera
// here, so a scan finds nothing (it ends when cancelled), a connect fails and a write fails.
package com.clj.fastble;

import android.app.Application;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.ArrayList;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private BleScanCallback scanCallback;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
    }

    public void scan(BleScanCallback callback) {
        scanCallback = callback;
        callback.onScanStarted(true);
    }

    public void cancelScan() {
        if (scanCallback != null) {
            BleScanCallback callback = scanCallback;
            scanCallback = null;
            callback.onScanFinished(new ArrayList<>());
        }
    }

    public void connect(BleDevice device, BleGattCallback callback) {
        callback.onStartConnect();
        callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_OTHER, "no Bluetooth LE device here"));
    }

    public void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "device not connected"));
    }

    public void disconnectAllDevice() {
    }

    public void destroy() {
        scanCallback = null;
    }
}
