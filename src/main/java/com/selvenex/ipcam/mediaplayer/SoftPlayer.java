/*
 * Software-decoding player that passes each pushed frame to a JNIDecoder. The decoder draws onto a
 * main surface and an optional second surface, each with an optional crop rectangle. The decoder
 * is created lazily on the first push, using that frame's format and the rectangles set at that
 * moment. updateView later hands it new surfaces and rectangles. snapShot asks the decoder for a
 * frame, and the decoder's YUV callback writes JPEG files and reports once to the stored
 * snapCompleteCallback. Surfaces built here from a TextureView are also released here, while
 * SurfaceView surfaces come from their holder and are left alone.
 */
package com.selvenex.ipcam.mediaplayer;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.selvenex.ipcam.MyLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SoftPlayer extends VideoPlayer {
    private TextureView mSubTextureView = null;
    private SurfaceView mSubSurfaceView = null;
    private Surface mSubSurface = null;
    private String mSnapPath = null;
    /**
     * Crop rectangles for the main and second view, as fractions of the decoded frame that
     * yuvTojpg multiplies by its size; null passes no values to the decoder.
     */
    private RectF mRect,mSubRect;
    /**
     * Null until the first push, and again after close.
     */
    private JNIDecoder mStreamDecoder = null;
    /**
     * Taken from decodeBufferMax and passed unchanged as JNIDecoder's first argument;
     * VideoPlayer.create passes 4 or 1.
     */
    private int mThreads;
    private static final String TAG = "SoftPlayer";

    public SoftPlayer(int decodeBufferMax, View view1, View view2, RectF rect1, RectF rect2)
    {
        super(view1);
        mRect = rect1;
        mSubRect = rect2;

        mThreads = decodeBufferMax;
        // The second view may be a SurfaceView, a TextureView or neither; a TextureView that is
        // not yet available also leaves mSubSurface null.
        if(view2 instanceof SurfaceView)
        {
            mSubSurfaceView = (SurfaceView) view2;
            mSubSurface = mSubSurfaceView.getHolder().getSurface();
            MyLog.i(TAG, "AVPlayer" + " subView " + mSubSurfaceView);
        }

        if(view2 instanceof TextureView)
        {
            mSubTextureView = (TextureView) view2;
            if(mSubTextureView.isAvailable())
            {
                mSubSurface = new Surface(mSubTextureView.getSurfaceTexture());
                MyLog.i(TAG, "AVPlayer" + " subView " + mSubTextureView);
            }
        }
        MyLog.i(TAG, "SoftPlayer" + " view1 " + view1 + " view2 " + view2 + " rect1 " + rect1 + " rect2 " + rect2);
    }

    public void close()
    {
        super.close();
        if (mStreamDecoder != null)
        {
            mStreamDecoder.release();
            mStreamDecoder = null;
        }
        // Only surfaces this class wrapped around a SurfaceTexture are released; a SurfaceHolder's
        // surface belongs to its holder.
        if (mSubTextureView != null && mSubSurface != null)
        {
            mSubSurface.release();
            mSubSurface = null;
        }
        if (mTextureView != null && mSurface != null)
        {
            mSurface.release();
            mSurface = null;
        }
    }

    /**
     * Encodes one NV21 frame as JPEG at quality 100. Index 0 writes the whole frame to mSnapPath,
     * index 1 writes the mRect crop to the "_1.jpg" name, and index 2 writes the mSubRect crop to
     * the "_2.jpg" name. It returns 0 once a file is written, and 1 if the crop rectangle is
     * missing or an IOException occurs. Example: mRect (0.5, 0, 1, 0.5) on 1920x1080 crops
     * Rect(960, 0, 1920, 540).
     */
    private int yuvTojpg(int index, int width, int height, byte[] yuv)
    {
        int ret = 1;
        YuvImage yuvImage = new YuvImage(yuv, ImageFormat.NV21, width, height, null);
        String path = mSnapPath;

        switch (index)
        {
            // String.replace swaps every ".jpg" in the path; snapShot guarantees the path ends in
            // ".jpg".
            case 1:path = mSnapPath.replace(".jpg","_1.jpg");break;
            case 2:path = mSnapPath.replace(".jpg","_2.jpg");break;
            default:break;
        }
        // Returns before any file is created when the rectangle for that index is missing.
        if ((index == 1 && mRect == null) || (index == 2 && mSubRect == null))
            return ret;

        try {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            if (index == 0)
                yuvImage.compressToJpeg(new Rect(0, 0, yuvImage.getWidth(), yuvImage.getHeight()), 100, bos);
            else if (index == 1 && mRect != null)
                yuvImage.compressToJpeg(new Rect((int) (mRect.left*yuvImage.getWidth()), (int) (mRect.top*yuvImage.getHeight()), (int) (mRect.right*yuvImage.getWidth()),(int) (mRect.bottom*yuvImage.getHeight())), 100, bos);
            else if (mSubRect != null)
                yuvImage.compressToJpeg(new Rect((int) (mSubRect.left*yuvImage.getWidth()), (int) (mSubRect.top*yuvImage.getHeight()), (int) (mSubRect.right*yuvImage.getWidth()),(int) (mSubRect.bottom*yuvImage.getHeight())), 100, bos);
            // The finally block closes the stream even if flush throws; the IOException is then
            // caught below and ret stays 1.
            try { bos.flush(); } finally { bos.close(); }
            ret = 0;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public void push(int format, byte[] codec, long timeStamp, boolean dataValid)
    {
        // The base class runs first to update the byte count, the parameter-set capture and the
        // I-frame latch.
        super.push(format, codec, timeStamp, dataValid);

        // The first frame's format fixes the decoder's codec; a later change of format does not
        // recreate it.
        if (mStreamDecoder == null) {
            float values1[] = null;
            float values2[] = null;
            if (mRect != null)
                values1 = new float[]{mRect.left, mRect.top, mRect.right, mRect.bottom};
            if (mSubRect != null)
                values2 = new float[]{mSubRect.left, mSubRect.top, mSubRect.right, mSubRect.bottom};
            mStreamDecoder = new JNIDecoder(mThreads, mSurface, mSubSurface, values1, values2,
                    format, 0, 0, new JNIDecoder.yuvDataCallback() {
                @Override
                public void onData(int width, int height, byte[] yuv) {
                    int ret = 1;

                    // With a second surface, the two cropped files are also written, but only the
                    // full-frame result is reported.
                    if(mSubSurface == null)
                    {
                        ret = yuvTojpg(0,width, height, yuv);
                    }
                    else{
                        ret = yuvTojpg(0,width, height, yuv);
                        yuvTojpg(1,width, height, yuv);
                        yuvTojpg(2,width, height, yuv);
                    }
                    if (mSnapCallback != null)
                    {
                        mSnapCallback.onSnap(ret, mSnapPath);
                        // Cleared after reporting, so each snapShot call is answered at most once.
                        mSnapCallback = null;
                    }
                }
            }
            );
        }
        if (mStreamDecoder != null) {
            mStreamDecoder.push(codec, codec.length,timeStamp);
            // Size is refreshed from the decoder after every frame, so getWidth and getHeight
            // follow the decoded stream.
            mWidth = mStreamDecoder.getWidth();
            mHeight = mStreamDecoder.getHeight();
        }
    }

    public int updateView(View view1, View view2, RectF rect1, RectF rect2)
    {
        // Kept before the base class replaces mSurface; only a surface this class built from a
        // TextureView is kept for release.
        Surface oldSurface = (mTextureView != null) ? mSurface : null;
        super.updateView(view1, view2, rect1, rect2);

        // The same capture for the second surface, before it is cleared and rebuilt.
        Surface oldSubSurface = (mSubTextureView != null) ? mSubSurface : null;
        mSubTextureView = null;
        mSubSurfaceView = null;
        mSubSurface = null;

        mRect = rect1;
        mSubRect = rect2;

        if(view2 instanceof SurfaceView)
        {
            mSubSurfaceView = (SurfaceView) view2;
            mSubSurface = mSubSurfaceView.getHolder().getSurface();

            MyLog.i(TAG, "AVPlayer" + " update subView " + mSubSurfaceView);
        }

        if(view2 instanceof TextureView)
        {
            mSubTextureView = (TextureView) view2;
            if(mSubTextureView.isAvailable())
            {
                mSubSurface = new Surface(mSubTextureView.getSurfaceTexture());
                MyLog.i(TAG, "AVPlayer" + " update subView " + mSubTextureView);
            }
        }

        // The decoder is moved to the new surfaces and rectangles before the old surfaces are
        // released. With no decoder yet, the first push picks up the new values.
        if(mStreamDecoder != null)
        {
            float values1[] = null;
            float values2[] = null;
            if (mRect != null)
                values1 = new float[]{mRect.left, mRect.top, mRect.right, mRect.bottom};
            if (mSubRect != null)
                values2 = new float[]{mSubRect.left, mSubRect.top, mSubRect.right, mSubRect.bottom};
            mStreamDecoder.updateView(mSurface,mSubSurface,values1,values2);
        }
        // Released only when replaced by a different object, so a surface that is still in use is
        // not released.
        if (oldSubSurface != null && oldSubSurface != mSubSurface)
            oldSubSurface.release();
        if (oldSurface != null && oldSurface != mSurface)
            oldSurface.release();
        return 0;
    }

    /**
     * Stores the callback through the base class and ensures the path ends in ".jpg", e.g. "cam1"
     * becomes "cam1.jpg". Returns -1 without snapping when no frame has been pushed yet. Otherwise
     * it returns 0, and the result arrives later through the callback.
     */
    public int snapShot(String recordPath, snapCompleteCallback callback)
    {
        super.snapShot(recordPath, callback);

        if (recordPath.endsWith(".jpg"))
            mSnapPath = recordPath;
        else
            mSnapPath = recordPath + ".jpg";

        if (mStreamDecoder == null)
        {
            MyLog.i(TAG, "mStreamDecoder" + " "+"is null");
            return -1;
        }
        mStreamDecoder.snap();
        return 0;
    }

    /**
     * Writes the bitmap as JPEG at quality 100; returns true only if the file was written without
     * an IOException.
     */
    private boolean saveBitmap(Bitmap bm, String path) {
        boolean ret = false;

        try {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            ret = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Receives the captured bitmap, or null when capture is not possible or fails.
     */
    private interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    /**
     * A TextureView is preferred and read at once. A SurfaceView is copied with PixelCopy on API
     * 26 and later, and that result is delivered later on the main looper. Below API 26, or with
     * neither view, the callback receives null immediately.
     */
    private void captureBitmap(SurfaceView mSurfaceView, TextureView mTextureView, BitmapCallback bitmapCallback) {
        if (null != mTextureView) {
            bitmapCallback.onBitmap(mTextureView.getBitmap());
        } else if (null != mSurfaceView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The bitmap is sized to the view's current on-screen size, not the decoded frame
                // size.
                Bitmap bitmap = Bitmap.createBitmap(mSurfaceView.getWidth(), mSurfaceView.getHeight(), Bitmap.Config.ARGB_8888);
                try {
                    PixelCopy.request(mSurfaceView, bitmap, (copyResult) -> {
                        if (copyResult == PixelCopy.SUCCESS) {
                            bitmapCallback.onBitmap(bitmap);
                        } else {
                            bitmapCallback.onBitmap(null);
                        }
                    }, new Handler(Looper.getMainLooper()));
                } catch (Exception e) {
                    e.printStackTrace();
                    bitmapCallback.onBitmap(null);
                }
            }else
            {
                bitmapCallback.onBitmap(null);
            }
        } else {
            bitmapCallback.onBitmap(null);
        }
    }

}
