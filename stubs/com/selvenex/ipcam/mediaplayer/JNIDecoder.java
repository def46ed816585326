// Stand-in for the native software decoder (its library is not here), as a renderer stand-in: it
// reads the picture size from the stream's H.264 sequence parameter set and gives, for each frame,
// a plain picture of that size in one solid colour, drawn on the surfaces it was given (or, for a
// surface of the host's that takes no canvas, kept for its TextureView); a snap delivers that picture
// (NV21) to the callback.
package com.selvenex.ipcam.mediaplayer;

import android.graphics.Canvas;
import android.view.Surface;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class JNIDecoder {
    /** The colour of every picture. */
    public static final int COLOUR = 0xff3a6ea5;
    private Surface surface1, surface2;
    private final yuvDataCallback callback;
    private int width, height;

    public JNIDecoder(int threads, Surface surface1, Surface surface2, float[] rect1, float[] rect2,
                      int format, int width, int height, yuvDataCallback callback) {
        this.surface1 = surface1;
        this.surface2 = surface2;
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    /** Takes a frame: its SPS (NAL type 7) gives the size; the picture is drawn. */
    public void push(byte[] data, int length, long timeStamp) {
        for (int i = 0; i + 4 < length; i++) {
            if (data[i] == 0 && data[i + 1] == 0 && data[i + 2] == 1 && (data[i + 3] & 0x1f) == 7) {
                readSize(data, i + 4);
            }
        }
        draw(surface1);
        draw(surface2);
    }

    private int bit;

    private int bits(byte[] d, int n) {
        int v = 0;
        for (int k = 0; k < n; k++, bit++) v = v << 1 | (d[bit / 8] >> (7 - bit % 8)) & 1;
        return v;
    }

    /** Exp-Golomb, unsigned. */
    private int ue(byte[] d) {
        int zeros = 0;
        while (bits(d, 1) == 0) zeros++;
        return (1 << zeros) - 1 + bits(d, zeros);
    }

    /** A baseline/main SPS (no emulation bytes, no frame cropping): profile, level, ids, then the size in macroblocks. */
    private void readSize(byte[] d, int at) {
        bit = at * 8;
        bits(d, 24); // profile, constraints, level
        ue(d); // seq_parameter_set_id
        ue(d); // log2_max_frame_num_minus4
        if (ue(d) == 0) ue(d); // pic_order_cnt_type 0: log2_max_pic_order_cnt_lsb_minus4
        ue(d); // max_num_ref_frames
        bits(d, 1); // gaps_in_frame_num_allowed
        width = (ue(d) + 1) * 16;
        height = (ue(d) + 1) * 16 * (2 - bits(d, 1));
    }

    /**
     * The surfaces that take no canvas (the host's, made from a TextureView's SurfaceTexture) which show the
     * picture, by that SurfaceTexture's name: the host's TextureView draws it.
     */
    public static final Set<String> SHOWN = ConcurrentHashMap.newKeySet();
    /** A Surface's name: that of the SurfaceTexture it was made from. */
    private static final Field SURFACE_NAME;

    static {
        try {
            SURFACE_NAME = Surface.class.getDeclaredField("mName");
            SURFACE_NAME.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    private void draw(Surface surface) {
        if (surface == null || width == 0) return;
        if (!surface.isValid()) {
            try {
                SHOWN.add(String.valueOf(SURFACE_NAME.get(surface)));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return;
        }
        Canvas canvas = surface.lockCanvas(null);
        canvas.drawColor(COLOUR);
        surface.unlockCanvasAndPost(canvas);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void updateView(Surface surface1, Surface surface2, float[] rect1, float[] rect2) {
        this.surface1 = surface1;
        this.surface2 = surface2;
    }

    /** The picture as NV21: luma, then interleaved V and U. */
    public void snap() {
        if (width == 0 || callback == null) return;
        int r = COLOUR >> 16 & 0xff, g = COLOUR >> 8 & 0xff, b = COLOUR & 0xff;
        byte[] yuv = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(yuv, 0, width * height, (byte) (0.299 * r + 0.587 * g + 0.114 * b));
        for (int i = width * height; i < yuv.length; i += 2) {
            yuv[i] = (byte) (0.5 * r - 0.419 * g - 0.081 * b + 128);
            yuv[i + 1] = (byte) (-0.169 * r - 0.331 * g + 0.5 * b + 128);
        }
        callback.onData(width, height, yuv);
    }

    public void release() {
        surface1 = surface2 = null;
    }

    public static abstract class yuvDataCallback {
        public void onData(int width, int height, byte[] yuv) {
        }
    }
}
