package com.selvenex.ipcam.mediaplayer;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * Decodes without a view and hands every decoded frame (the codec's YUV layout) to the callback,
 * for callers that draw the picture themselves.
 */
public class RenderPlayer extends HardPlayer {
    public RenderPlayer(yuvDataCallback callback) {
        super(null);
        mYuvCallback = callback;
    }

    @Override
    protected void onFrame(int index, MediaCodec.BufferInfo info) {
        ByteBuffer output = mDecoder.getOutputBuffer(index);
        if (mYuvCallback != null && output != null && info.size > 0) {
            byte[] yuv = new byte[info.size];
            output.position(info.offset);
            output.get(yuv);
            mYuvCallback.onData(mWidth, mHeight, yuv);
        }
        mDecoder.releaseOutputBuffer(index, false);
    }
}
