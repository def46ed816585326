// Stand-in for the native MP4 recorder (its library is not here): it writes the video frames it
// is given, as they come, to the file and drops the audio, so a recording leaves a raw stream.
package com.selvenex.ipcam.mediaplayer;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public class JNIRecorder {
    private FileOutputStream out;

    public JNIRecorder(int codec, int streams, int width, int height, int sampleRate, int soundMode, String path) {
        try {
            out = new FileOutputStream(path);
        } catch (IOException e) {
            Log.e("JNIRecorder", "cannot open " + path, e);
        }
    }

    /** type 0 is video. */
    public void push(int type, int chn, byte[] data, long timeStamp) {
        if (type != 0 || out == null) {
            return;
        }
        try {
            out.write(data);
        } catch (IOException e) {
            Log.e("JNIRecorder", "write failed", e);
        }
    }

    public void release() {
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            Log.e("JNIRecorder", "close failed", e);
        }
        out = null;
    }
}
