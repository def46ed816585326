package com.syrano.encoder;

/**
 * What CameraView reports: the preview start, each preview frame and each encoded frame.
 */
public interface IEncodedDataListener {
    /** degree: how far the camera image is turned; previewSize: bytes of one preview frame. */
    void onStartPreviewResult(boolean success, int degree, int previewSize);

    void onPrePared();

    /** format is an android.graphics.ImageFormat value. */
    void onPreviewFrame(byte[] data, int width, int height, int format);

    /** One encoded access unit (Annex-B); type 1 for a key frame, else 0. */
    void onData(int len, byte[] data, int type);
}
