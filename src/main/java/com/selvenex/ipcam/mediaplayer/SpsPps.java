package com.selvenex.ipcam.mediaplayer;

/**
 * Collects the H.264 parameter sets from Annex-B frames (4-byte start codes). Each set is kept with
 * its start code; mSpsPpsData is SPS then PPS, ready as decoder or recorder extra data, and stays
 * null until both were seen.
 */
public class SpsPps {
    public byte[] mspsData = null;
    public byte[] mppsData = null;
    public byte[] mSpsPpsData = null;

    public void checkFrame(byte[] frame) {
        for (byte[] nal : NalUnits.split(frame)) {
            int type = nal[4] & 0x1f;
            if (type == 7) {
                mspsData = nal;
            } else if (type == 8) {
                mppsData = nal;
            }
        }
        if (mspsData != null && mppsData != null) {
            mSpsPpsData = NalUnits.concat(mspsData, mppsData);
        }
    }
}
