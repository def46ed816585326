// Stand-in for FastBle's BleManager and for the cameras around the phone: there is no Bluetooth LE radio here.
// A camera of the factory list that a person puts in pairing mode (pairing(uid), the stand-in server's route
// standin/device/pairing) advertises its uid in manufacturer-specific data (company id 0) until it joins a
// Wi-Fi, and till then answers no call through the device host; a running scan is told of it, and a scan ends
// when cancelled. A connect to such a camera gives a GATT with one service and a characteristic that takes a
// write; the Wi-Fi setting written there as JSON makes the camera join that Wi-Fi ("[standin] <uid> joins Wi-Fi
// <ssid>") and leave pairing mode. Any other connect or write fails. Callbacks come on the main thread, as
// FastBle's do. The GATT is the host's (Robolectric's), whose services are those given to its shadow.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BleManager {
    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID WIFI = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final int PACKET = 20; // a write goes out in packets of 20 bytes
    private static final BleManager INSTANCE = new BleManager();
    /** The cameras in pairing mode, by the address they advertise from. */
    private final Map<String, BleDevice> pairing = new ConcurrentHashMap<>();
    private final Set<String> connected = ConcurrentHashMap.newKeySet();
    private final List<BleDevice> found = new ArrayList<>();
    private Application application;
    private BleScanCallback scanCallback;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    /** A person puts the camera uid in pairing mode. */
    public void pairing(String uid) {
        byte[] id = uid.getBytes(StandardCharsets.US_ASCII);
        byte[] record = new byte[4 + id.length];
        record[0] = (byte) (3 + id.length);
        record[1] = (byte) 0xFF;
        System.arraycopy(id, 0, record, 4, id.length);
        int h = uid.hashCode();
        BleDevice camera = new BleDevice(uid, String.format("02:00:%02X:%02X:%02X:%02X", h >>> 24, h >>> 16 & 0xFF, h >>> 8 & 0xFF, h & 0xFF), record);
        pairing.put(camera.getMac(), camera);
        onMain(() -> found(camera));
    }

    /** Whether the camera uid is in pairing mode: on no network until it joins a Wi-Fi. */
    public boolean isPairing(String uid) {
        return pairing.values().stream().anyMatch(camera -> camera.getName().equals(uid));
    }

    public void scan(BleScanCallback callback) {
        scanCallback = callback;
        found.clear();
        callback.onScanStarted(true);
        for (BleDevice camera : pairing.values()) {
            onMain(() -> found(camera));
        }
    }

    private void found(BleDevice camera) {
        if (scanCallback != null && pairing.containsValue(camera) && !found.contains(camera)) {
            found.add(camera);
            scanCallback.onScanning(camera);
        }
    }

    public void cancelScan() {
        if (scanCallback != null) {
            BleScanCallback callback = scanCallback;
            scanCallback = null;
            callback.onScanFinished(new ArrayList<>(found));
        }
    }

    public void connect(BleDevice device, BleGattCallback callback) {
        callback.onStartConnect();
        onMain(() -> {
            if (!pairing.containsKey(device.getMac())) {
                callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_OTHER, "no camera in pairing mode at " + device.getMac()));
                return;
            }
            BluetoothGatt gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getMac()).connectGatt(application, false, callback);
            BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(new BluetoothGattCharacteristic(WIFI, BluetoothGattCharacteristic.PROPERTY_WRITE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE));
            try {
                Object shadow = Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, gatt);
                shadow.getClass().getMethod("addDiscoverableService", BluetoothGattService.class).invoke(shadow, service);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            gatt.discoverServices();
            connected.add(device.getMac());
            callback.onConnectSuccess(device, gatt, BluetoothGatt.GATT_SUCCESS);
        });
    }

    public void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        onMain(() -> {
            BleDevice camera = pairing.get(device.getMac());
            if (camera == null || !connected.contains(device.getMac()) || !SERVICE.toString().equals(serviceUuid) || !WIFI.toString().equals(writeUuid)) {
                callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "no such characteristic on a connected camera"));
                return;
            }
            int packets = (data.length + PACKET - 1) / PACKET;
            for (int i = 0; i < packets; i++) {
                callback.onWriteSuccess(i + 1, packets, Arrays.copyOfRange(data, i * PACKET, Math.min(data.length, (i + 1) * PACKET)));
            }
            try {
                String ssid = new JSONObject(new String(data, StandardCharsets.UTF_8)).getString("ssid");
                System.out.println("[standin] " + camera.getName() + " joins Wi-Fi " + ssid);
                pairing.remove(device.getMac());
            } catch (JSONException e) {
                System.out.println("[standin] " + camera.getName() + " takes no Wi-Fi from " + new String(data, StandardCharsets.UTF_8));
            }
        });
    }

    public void disconnectAllDevice() {
        connected.clear();
    }

    public void destroy() {
        scanCallback = null;
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
