package com.pelvatix.library_ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The camera uid that BLE discovery lists comes from the advertisement's manufacturer data. */
public class BleManagerProTest {
    private static byte[] record(int type, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(data.length + 1);
        out.write(type);
        out.write(data, 0, data.length);
        return out.toByteArray();
    }

    private static byte[] advertisement(byte[]... records) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] r : records) {
            out.write(r, 0, r.length);
        }
        out.write(new byte[62 - out.size()], 0, 62 - out.size());
        return out.toByteArray();
    }

    @Test
    public void uidIsTheTextAfterTheCompanyId() {
        byte[] flags = record(0x01, new byte[]{0x06});
        byte[] name = record(0x09, "IPCAM".getBytes(StandardCharsets.US_ASCII));
        byte[] uid = record(0xFF, "\u0001\u0002B1234567890ABCDE\u0000\u0000".getBytes(StandardCharsets.US_ASCII));
        assertEquals("B1234567890ABCDE", BleManagerPro.uidOf(advertisement(flags, name, uid)));
    }

    @Test
    public void noManufacturerDataGivesNoUid() {
        assertNull(BleManagerPro.uidOf(advertisement(record(0x01, new byte[]{0x06}))));
        assertNull(BleManagerPro.uidOf(null));
    }
}
