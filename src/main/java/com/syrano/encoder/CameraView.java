package com.syrano.encoder;

import android.content.Context;
import android.graphics.ImageFormat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The phone camera's preview, and its H.264 encoder for sending the picture to a device. The
 * front camera comes first; the preview size is the smallest the camera offers that holds the
 * size set with setDstSize. Encoded frames go to the listener with a key frame each second.
 */
public class CameraView extends FrameLayout implements CameraDevice.FrameCallback {
    private IEncodedDataListener listener;
    private CameraDevice camera;
    private boolean front = true;
    private int dstWidth = 320;
    private int dstHeight = 240;
    private int[] previewSize = {dstWidth, dstHeight};
    private volatile boolean encoding;
    private int keyFrameInterval = 1;
    private long frameCount;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEncodeDataListener(IEncodedDataListener listener) {
        this.listener = listener;
    }

    /** maxWidth: the widest the preview is shown; width and height: the frame size wanted. */
    public void setDstSize(int maxWidth, int width, int height) {
        dstWidth = Math.min(width, maxWidth);
        dstHeight = height * dstWidth / width;
    }

    public int[] getRealPreviewSize() {
        return previewSize;
    }

    public synchronized void startPreviewOuter() {
        if (camera == null) {
            camera = CameraDevice.open(front);
        }
        boolean success = camera != null;
        if (success) {
            previewSize = pickPreviewSize(camera.getSupportedSizes());
            camera.startPreview(previewSize[0], previewSize[1], this);
        }
        if (listener != null) {
            listener.onStartPreviewResult(success, success ? camera.getOrientation() : 0,
                    previewSize[0] * previewSize[1] * 3 / 2);
        }
    }

    public synchronized void switchCamera() {
        boolean wasEncoding = encoding;
        releaseCamera();
        front = !front;
        startPreviewOuter();
        encoding = wasEncoding;
    }

    /**
     * srcWidth and srcHeight: the preview frames given to the encoder; a key frame comes every
     * frameRate frames. mirror asks for the front camera's picture flipped.
     */
    public synchronized void startEncoder(String mime, int srcWidth, int srcHeight, int dstWidth, int dstHeight,
                                          int frameRate, int bitRate, boolean mirror) {
        if (camera == null) {
            return;
        }
        camera.startEncoder(mime, srcWidth, srcHeight, dstWidth, dstHeight, frameRate, bitRate, mirror);
        keyFrameInterval = Math.max(frameRate, 1);
        frameCount = 0;
        encoding = true;
        if (listener != null) {
            listener.onPrePared();
        }
    }

    public synchronized void stopEncoder() {
        encoding = false;
        if (camera != null) {
            camera.stopEncoder();
        }
    }

    @Override
    public void onFrame(byte[] nv21) {
        IEncodedDataListener l = listener;
        CameraDevice c = camera;
        if (l == null || c == null) {
            return;
        }
        l.onPreviewFrame(nv21, previewSize[0], previewSize[1], ImageFormat.NV21);
        if (encoding) {
            boolean keyFrame = frameCount++ % keyFrameInterval == 0;
            byte[] data = c.encode(nv21, keyFrame);
            if (data != null) {
                l.onData(data.length, data, keyFrame ? 1 : 0);
            }
        }
    }

    /** The smallest offered size that holds the wanted one, else the largest offered. */
    private int[] pickPreviewSize(int[][] sizes) {
        int[] best = null;
        int[] largest = sizes[0];
        for (int[] size : sizes) {
            if (size[0] * size[1] > largest[0] * largest[1]) {
                largest = size;
            }
            if (size[0] >= dstWidth && size[1] >= dstHeight && (best == null || size[0] * size[1] < best[0] * best[1])) {
                best = size;
            }
        }
        return best != null ? best : largest;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseCamera();
    }

    private synchronized void releaseCamera() {
        encoding = false;
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
