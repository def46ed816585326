/*
 * Wraps the BLE library's singleton BleManager for setting up cameras. init hands it the
 * Application. startScan relays scan events to a BleScanCallbackPro, adding each device's uid as
 * read by uidOf from its scan record. connect opens a GATT link, and write sends the Wi-Fi JSON
 * from wifiConfig over the BluetoothGatt that link provides. Every call goes through the same
 * BleManager instance, so scan, connect and write all share the state that init set up.
 */
package com.pelvatix.library_ble;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Finds cameras over Bluetooth LE and gives them the Wi-Fi to join. A camera advertises its uid as
 * ASCII in its manufacturer-specific data, after the 2-byte company id; the Wi-Fi goes to the first
 * writable characteristic that the camera's GATT offers, as JSON.
 */
public class BleManagerPro {
    /**
     * AD type of a manufacturer-specific data record in a BLE advertisement.
     */
    private static final int AD_MANUFACTURER_DATA = 0xFF;
    private static BleManagerPro instance;

    /**
     * Lazy creation under the class lock, so threads that race on the first call still get one
     * shared instance.
     */
    public static synchronized BleManagerPro getInstance() {
        if (instance == null) {
            instance = new BleManagerPro();
        }
        return instance;
    }

    public void init(Application application) {
        BleManager.getInstance().init(application);
    }

    public void startScan(BleScanCallbackPro callback) {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                callback.onScanStarted(success);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                // The uid is null for devices whose advertisement carries no manufacturer data.
                callback.onScanning(bleDevice, uidOf(bleDevice.getScanRecord()));
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // The result list is not passed on; each device has already reached the callback
                // through onScanning.
                callback.onScanFinished();
            }
        });
    }

    public void stopScan() {
        BleManager.getInstance().cancelScan();
    }

    public void connect(BleDevice bleDevice, BleGattCallback callback) {
        BleManager.getInstance().connect(bleDevice, callback);
    }

    /** server: the platform region the camera is to use, e.g. "us" or "tus". */
    public void write(BleDevice bleDevice, BluetoothGatt gatt, String ssid, String password, String server,
                      BleWriteCallback callback) {
        // Services, then their characteristics, are walked in the order the GATT lists them, and
        // the search ends at the first characteristic with either write property.
        for (BluetoothGattService service : gatt.getServices()) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                int properties = characteristic.getProperties();
                if ((properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    BleManager.getInstance().write(bleDevice, service.getUuid().toString(),
                            characteristic.getUuid().toString(), wifiConfig(ssid, password, server), callback);
                    // Only one write is made, and its outcome reaches the caller through the
                    // library's callback.
                    return;
                }
            }
        }
        // Reached only when no characteristic in any service can be written, and reported through
        // the same callback as a library write failure.
        callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "no writable characteristic"));
    }

    public void disconnectAllDevice() {
        BleManager.getInstance().disconnectAllDevice();
    }

    public void destroy() {
        BleManager.getInstance().destroy();
    }

    static byte[] wifiConfig(String ssid, String password, String server) {
        try {
            // For example, ssid "home", password "pw" and server "us" give the UTF-8 bytes of
            // {"ssid":"home","password":"pw","server":"us"}.
            return new JSONObject().put("ssid", ssid).put("password", password).put("server", server)
                    .toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            // The checked exception is rethrown unchecked, so callers of wifiConfig need no
            // handler.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The uid in the advertisement's records ([length][type][data]), up to the first 0 byte; null
     * without manufacturer data. E.g. 0x13 0xFF 0x4C 0x00 "B1234567890ABCDE" gives "B1234567890ABCDE".
     */
    static String uidOf(byte[] scanRecord) {
        int i = 0;
        // Records are read one by one until the array ends, a zero length byte is met (padding
        // after the last record), or the input is null, which all give null.
        while (scanRecord != null && i + 1 < scanRecord.length && scanRecord[i] != 0) {
            int length = scanRecord[i] & 0xFF;
            // end is clamped to the array, so a length byte larger than the remaining data can't
            // read past the end.
            int end = Math.min(i + 1 + length, scanRecord.length);
            // end > i + 4 requires at least one byte after the length, type and 2-byte company id;
            // a shorter manufacturer record is skipped.
            if ((scanRecord[i + 1] & 0xFF) == AD_MANUFACTURER_DATA && end > i + 4) {
                int stop = i + 4;
                while (stop < end && scanRecord[stop] != 0) {
                    stop++;
                }
                // Trace: the bytes 05 FF c1 c2 41 42 at i = 0 give end 6, stop runs from 4 to 6,
                // and the uid is "AB".
                return new String(scanRecord, i + 4, stop - (i + 4), StandardCharsets.US_ASCII);
            }
            // The next record starts right after this one; for example, 02 01 06 moves i from 0 to
            // 3.
            i = end;
        }
        return null;
    }
}
