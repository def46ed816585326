package com.selvenex.ipcam.mediaplayer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Splits Annex-B data at its 4-byte start codes, as the key-frame scans of VideoPlayer and
 * Recorder do.
 */
class NalUnits {
    private static final byte[] START = {0, 0, 0, 1};

    /** Each unit with its start code and at least one header byte. */
    static List<byte[]> split(byte[] frame) {
        List<byte[]> units = new ArrayList<>();
        int start = ByteArrayUtils.indexOf(frame, START, 0);
        while (start != -1) {
            int next = ByteArrayUtils.indexOf(frame, START, start + START.length);
            int end = next == -1 ? frame.length : next;
            if (end - start > START.length) {
                units.add(Arrays.copyOfRange(frame, start, end));
            }
            start = next;
        }
        return units;
    }

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
