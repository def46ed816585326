package com.selvenex.ipcam.mediaplayer;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.View;
import android.view.Surface;

import com.selvenex.ipcam.MyLog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Decodes with the platform's hardware codec straight onto the view's surface. The codec is opened
 * at the first key frame once the parameter sets are known, with those sets as its config data.
 */
public class HardPlayer extends VideoPlayer {
    private static final String TAG = "HardPlayer";
    protected MediaCodec mDecoder = null;
    private final MediaCodec.BufferInfo mInfo = new MediaCodec.BufferInfo();

    public HardPlayer(View view) {
        super(view);
    }

    @Override
    public void push(int format, byte[] codec, long timeStamp, boolean dataValid) {
        super.push(format, codec, timeStamp, dataValid);
        if (mDecoder == null && !openDecoder(format)) {
            return;
        }
        int index = mDecoder.dequeueInputBuffer(10000);
        if (index >= 0) {
            ByteBuffer input = mDecoder.getInputBuffer(index);
            input.clear();
            input.put(codec);
            // Time stamps are milliseconds, the codec counts microseconds.
            mDecoder.queueInputBuffer(index, 0, codec.length, timeStamp * 1000, 0);
            mVideoFrameNum++;
        }
        for (index = mDecoder.dequeueOutputBuffer(mInfo, 0); index != MediaCodec.INFO_TRY_AGAIN_LATER;
             index = mDecoder.dequeueOutputBuffer(mInfo, 0)) {
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat outFormat = mDecoder.getOutputFormat();
                mWidth = outFormat.getInteger(MediaFormat.KEY_WIDTH);
                mHeight = outFormat.getInteger(MediaFormat.KEY_HEIGHT);
            } else if (index >= 0) {
                onFrame(index, mInfo);
            }
        }
    }

    /** Shows the decoded frame when there is a surface. */
    protected void onFrame(int index, MediaCodec.BufferInfo info) {
        mDecoder.releaseOutputBuffer(index, mSurface != null);
    }

    /** False until a key frame and the parameter sets of its codec (format 0 H.264, else H.265) arrived. */
    private boolean openDecoder(int format) {
        if (!bGotIFrame || getExtraData() == null) {
            return false;
        }
        String mime = format == 0 ? MediaFormat.MIMETYPE_VIDEO_AVC : MediaFormat.MIMETYPE_VIDEO_HEVC;
        // The codec takes the real size from the SPS; this is only the largest expected.
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(mime, 1920, 1080);
        if (format == 0) {
            mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(mSpsPps.mspsData));
            mediaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(mSpsPps.mppsData));
        } else {
            mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(mVpsSpsPps.mVpsSpsPpsData));
        }
        try {
            mDecoder = MediaCodec.createDecoderByType(mime);
            mDecoder.configure(mediaFormat, mSurface, null, 0);
            mDecoder.start();
            MyLog.i(TAG, "decoder started " + mime);
            return true;
        } catch (IOException | RuntimeException e) {
            MyLog.i(TAG, "decoder failed " + e);
            if (mDecoder != null) {
                mDecoder.release();
                mDecoder = null;
            }
            return false;
        }
    }

    @Override
    public void close() {
        super.close();
        if (mDecoder != null) {
            mDecoder.stop();
            mDecoder.release();
            mDecoder = null;
        }
        if (mTextureView != null && mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    @Override
    public int updateView(View view1, View view2, RectF rect1, RectF rect2) {
        Surface oldSurface = mTextureView != null ? mSurface : null;
        super.updateView(view1, view2, rect1, rect2);
        if (mDecoder != null && mSurface != null) {
            mDecoder.setOutputSurface(mSurface);
        }
        // The decoder keeps drawing on the old surface when there is no new one.
        if (oldSurface != null && oldSurface != mSurface && (mDecoder == null || mSurface != null)) {
            oldSurface.release();
        }
        return 0;
    }

    /**
     * Writes the picture on the TextureView as JPEG and reports 0, or 1 when it cannot be written;
     * -1 without a TextureView picture.
     */
    @Override
    public int snapShot(String recordPath, snapCompleteCallback callback) {
        super.snapShot(recordPath, callback);
        Bitmap bitmap = mTextureView != null ? mTextureView.getBitmap() : null;
        if (bitmap == null) {
            return -1;
        }
        int ret = 1;
        try (FileOutputStream out = new FileOutputStream(recordPath)) {
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                ret = 0;
            }
        } catch (IOException e) {
            MyLog.i(TAG, "snap failed " + e);
        }
        if (mSnapCallback != null) {
            mSnapCallback.onSnap(ret, recordPath);
            mSnapCallback = null;
        }
        return ret;
    }
}
