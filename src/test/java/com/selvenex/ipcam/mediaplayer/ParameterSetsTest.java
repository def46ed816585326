/*
 * Checks that SpsPps and VpsSpsPps pick parameter sets out of frames given to checkFrame, and
 * build the combined buffer only once every set they need has been seen. Each array is one
 * start-code-prefixed unit, and NalUnits.concat joins several into one frame.
 */
package com.selvenex.ipcam.mediaplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Parameter sets taken from camera key frames (Annex-B, 4-byte start codes). */
public class ParameterSetsTest {
    private static final byte[] SPS = {0, 0, 0, 1, 0x67, 0x42, (byte) 0xC0, 0x1F, (byte) 0xDA, 0x01, 0x40, 0x16, (byte) 0xE8};
    private static final byte[] PPS = {0, 0, 0, 1, 0x68, (byte) 0xCE, 0x3C, (byte) 0x80};
    private static final byte[] IDR = {0, 0, 0, 1, 0x65, (byte) 0x88, (byte) 0x84, 0x00, 0x21};

    private static final byte[] VPS = {0, 0, 0, 1, 0x40, 0x01, 0x0C, 0x01, (byte) 0xFF};
    private static final byte[] SPS265 = {0, 0, 0, 1, 0x42, 0x01, 0x01, 0x01, 0x60};
    private static final byte[] PPS265 = {0, 0, 0, 1, 0x44, 0x01, (byte) 0xC1, 0x72};
    private static final byte[] IDR265 = {0, 0, 0, 1, 0x26, 0x01, (byte) 0xAF, 0x06};

    @Test
    public void h264SetsAreTakenFromTheKeyFrame() {
        SpsPps sets = new SpsPps();
        // First a frame with only the key frame unit, then one with SPS but no PPS; neither fills
        // the combined buffer.
        sets.checkFrame(IDR);
        sets.checkFrame(NalUnits.concat(SPS, IDR));
        assertNull("no PPS yet", sets.mSpsPpsData);

        sets.checkFrame(NalUnits.concat(SPS, PPS, IDR));
        assertArrayEquals(SPS, sets.mspsData);
        assertArrayEquals(PPS, sets.mppsData);
        // The combined buffer is SPS then PPS, start codes included, in that order.
        assertArrayEquals(NalUnits.concat(SPS, PPS), sets.mSpsPpsData);
    }

    @Test
    public void h265SetsNeedVpsSpsAndPps() {
        VpsSpsPps sets = new VpsSpsPps();
        sets.checkFrame(NalUnits.concat(SPS265, PPS265, IDR265));
        // H.265 needs all three sets; with SPS and PPS but no VPS the combined buffer stays null.
        assertNull("no VPS yet", sets.mVpsSpsPpsData);

        sets.checkFrame(NalUnits.concat(VPS, SPS265, PPS265, IDR265));
        assertArrayEquals(NalUnits.concat(VPS, SPS265, PPS265), sets.mVpsSpsPpsData);
    }
}
