// Stand-in for the native software decoder (its library is not here): it takes the frames and
// decodes nothing, so no picture is drawn, the size stays 0x0 and a snap delivers no image.
package com.selvenex.ipcam.mediaplayer;

import android.view.Surface;

public class JNIDecoder {
    public JNIDecoder(int threads, Surface surface1, Surface surface2, float[] rect1, float[] rect2,
                      int format, int width, int height, yuvDataCallback callback) {
    }

    public void push(byte[] data, int length, long timeStamp) {
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public void updateView(Surface surface1, Surface surface2, float[] rect1, float[] rect2) {
    }

    public void snap() {
    }

    public void release() {
    }

    public static abstract class yuvDataCallback {
        public void onData(int width, int height, byte[] yuv) {
        }
    }
}
