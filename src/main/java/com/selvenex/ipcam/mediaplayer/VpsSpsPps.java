package com.selvenex.ipcam.mediaplayer;

/**
 * Collects the H.265 parameter sets from Annex-B frames (4-byte start codes). mVpsSpsPpsData is
 * VPS, SPS and PPS with their start codes, and stays null until all three were seen.
 */
public class VpsSpsPps {
    private byte[] mvpsData = null;
    private byte[] mspsData = null;
    private byte[] mppsData = null;
    public byte[] mVpsSpsPpsData = null;

    public void checkFrame(byte[] frame) {
        for (byte[] nal : NalUnits.split(frame)) {
            int type = (nal[4] & 0x7E) >> 1;
            if (type == 32) {
                mvpsData = nal;
            } else if (type == 33) {
                mspsData = nal;
            } else if (type == 34) {
                mppsData = nal;
            }
        }
        if (mvpsData != null && mspsData != null && mppsData != null) {
            mVpsSpsPpsData = NalUnits.concat(mvpsData, mspsData, mppsData);
        }
    }
}
