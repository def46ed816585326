// Stand-in for the phone's camera and its hardware H.264 encoder (neither is here). The camera
// always opens and sends blank (black) NV21 frames, 15 a second or the encoder's frame rate; the
// encoder turns each frame into an access-unit delimiter, a NAL unit that carries no picture.
package com.syrano.encoder;

import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class CameraDevice {
    public interface FrameCallback {
        void onFrame(byte[] nv21);
    }

    private final boolean front;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "camera");
        thread.setDaemon(true);
        return thread;
    });
    private ScheduledFuture<?> frames;
    private byte[] frame;
    private FrameCallback callback;

    private CameraDevice(boolean front) {
        this.front = front;
    }

    /** null when the camera cannot be opened. */
    public static CameraDevice open(boolean front) {
        return new CameraDevice(front);
    }

    /** {width, height} pairs. */
    public int[][] getSupportedSizes() {
        return new int[][]{{1280, 720}, {640, 480}, {320, 240}};
    }

    /** Degrees the picture is turned from the screen's natural orientation. */
    public int getOrientation() {
        return front ? 270 : 90;
    }

    public synchronized void startPreview(int width, int height, FrameCallback callback) {
        frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, 0, width * height, (byte) 16);
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        this.callback = callback;
        sendFrames(15);
    }

    public synchronized void startEncoder(String mime, int srcWidth, int srcHeight, int dstWidth, int dstHeight,
                                          int frameRate, int bitRate, boolean mirror) {
        sendFrames(frameRate);
    }

    public void stopEncoder() {
    }

    public byte[] encode(byte[] nv21, boolean keyFrame) {
        return new byte[]{0, 0, 0, 1, 0x09, (byte) (keyFrame ? 0x10 : 0x30)};
    }

    public synchronized void release() {
        timer.shutdownNow();
    }

    private void sendFrames(int frameRate) {
        if (frames != null) {
            frames.cancel(false);
        }
        byte[] f = frame;
        frames = timer.scheduleAtFixedRate(() -> callback.onFrame(f), 0, 1000 / Math.max(frameRate, 1), TimeUnit.MILLISECONDS);
    }
}
