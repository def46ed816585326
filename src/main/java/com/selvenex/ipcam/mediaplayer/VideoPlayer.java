package com.selvenex.ipcam.mediaplayer;

import android.graphics.RectF;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.selvenex.ipcam.MyLog;

import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayer {
    protected int mCodec = 0;
    protected int mDecodeType = 0;
    protected int mChannalID = 0;
    protected boolean bStartPlay = false;
    protected TextureView mTextureView = null;
    protected SurfaceView mSurfaceView = null;
    protected Surface mSurface = null;

    protected boolean bGotIFrame = false;
    protected snapCompleteCallback mSnapCallback = null;
    protected yuvDataCallback mYuvCallback = null;

    protected SpsPps mSpsPps = new SpsPps();
    protected VpsSpsPps mVpsSpsPps = new VpsSpsPps();

    public int mBitrate = 0;
    public int mFramerate = 0;
    public int mWidth = 0;
    public int mHeight = 0;
    public volatile int mRealbitrate = 0;
    public volatile int mRealframerate = 0;
    public volatile long mVideoFrameNum = 0;
    public volatile long mVideoByteSize = 0;
    public long mLastCountNumber = 0;
    public long mLastCountByteSize = 0;
    public boolean bPlayNotify = false;
    public boolean bSeekPlay = false;


    private static final String TAG = "VideoPlayer";

    /**
     * Decode type 0 gives HardPlayer, 1 gives SoftPlayer with 4, and 2 gives SoftPlayer with 1;
     * these three return null when view1 is null. Type 3 gives HardPlayer when videotype is 0,
     * else SoftPlayer with 4, without checking view1. Any other type gives RenderPlayer driven by
     * the YUV callback.
     */
    public static VideoPlayer create(int channalid, int decodetype, int videotype,View view1, View view2, RectF rect1, RectF rect2, yuvDataCallback callback)
    {
        VideoPlayer avPlayer=null;

        Log.i(TAG, "avplayer create" +
                " decodetype " + decodetype +
                ", channel " + channalid +
                ", videotype " + videotype +
                ", view1 " + view1 +
                ", view2 " + view2);
        if (decodetype == 0) {//硬解
            if (view1 != null)
                avPlayer = new HardPlayer(view1);
        } else if (decodetype == 1) {//软解
            if (view1 != null)
                avPlayer = new SoftPlayer(4,view1, view2,rect1,rect2);
        } else if (decodetype == 2) {//软解
            if (view1 != null)
                avPlayer = new SoftPlayer(1,view1, view2,rect1,rect2);
        } else if (decodetype == 3) {//自动
            if (videotype == 0)
                avPlayer = new HardPlayer(view1);
            else
                avPlayer = new SoftPlayer(4,view1, view2,rect1,rect2);
        } else {
            avPlayer = new RenderPlayer(callback);
        }

        if (avPlayer != null) {
            // Channel and decode type are stamped only on a created player.
            avPlayer.mChannalID = channalid;
            avPlayer.mDecodeType = decodetype;
        }
        return avPlayer;
    }

    Timer mTimer = new Timer();
    /**
     * Runs once per second and turns counter growth since the last run into rates.
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // Volatile counters are read once, so the difference and the stored last value agree.
            long framenum = mVideoFrameNum;
            long bytes = mVideoByteSize;
            mRealframerate = (int)(framenum - mLastCountNumber);
            mLastCountNumber = framenum;
            // Bytes to kilobits: 128000 new bytes in a second gives 128000*8/1024 = 1000 kbps.
            mRealbitrate = (int)((bytes-mLastCountByteSize)*8/1024);//kbps
            mLastCountByteSize = bytes;
            MyLog.v(TAG, "videoframenum is " + mVideoFrameNum
                    + ", set framerate is " + mFramerate + ", "
                    + "realframerate is " + mRealframerate
                    + ", realbitrate is " + mRealbitrate   + "kbps");
        }
    };

    public VideoPlayer(View view)
    {
        mLastCountNumber = 0;
        mVideoFrameNum = 0;
        mLastCountByteSize = 0;
        mVideoByteSize = 0;
        bPlayNotify = false;

        bStartPlay = true;
        // A null view leaves no surface, and the return also skips scheduling the timer.
        if (view == null)
            return;

        if(view instanceof SurfaceView)
        {
            mSurfaceView = (SurfaceView) view;
            mSurface = mSurfaceView.getHolder().getSurface();
            MyLog.i(TAG, "VideoPlayer" + " " + mSurfaceView);
        }
        if(view instanceof TextureView)
        {
            mTextureView = (TextureView) view;
            if(mTextureView.isAvailable())
            {
                mSurface = new Surface(mTextureView.getSurfaceTexture());
                MyLog.i(TAG, "VideoPlayer" + " " + mTextureView);
            }
        }
        // First run is immediate, then every 1000 ms.
        mTimer.schedule(mTimerTask,0, 1000);
    }

    public void close()
    {
        mTimer.cancel();
        MyLog.i(TAG, "VideoPlayer close");
    }

    public void push(int format, byte[] codec, long timeStamp, boolean dataValid) {
        mCodec = format;

        // The byte total feeds the timer's kbps figure.
        if (codec != null)
            mVideoByteSize += codec.length;

        // Format 0 is handled as H.264; any other format as H.265.
        if (format == 0)//h264
        {
            // Frames are inspected for parameter sets only until they are captured; once captured,
            // later frames are not checked again.
            if (mSpsPps.mspsData == null || mSpsPps.mppsData == null)
                mSpsPps.checkFrame(codec);

            // Once set, getPlayStatus reports 1.
            if ((!bGotIFrame) && (isKeyFrameH264(codec) == 1))
                bGotIFrame = true;
        } else {//h265
            if (mVpsSpsPps.mVpsSpsPpsData == null)
                mVpsSpsPps.checkFrame(codec);

            if ((!bGotIFrame) && (isKeyFrameH265(codec) == 1))
                bGotIFrame = true;
        }
    }

    /**
     * Same scan as the H.264 check in Recorder. Returns 1 on type 5, 2 when only types 7 or 8 are
     * seen, and 0 otherwise.
     */
    public int isKeyFrameH264(byte[] frame)
    {
        int result = 0;
        int length = frame.length;
        int offset = 0;
        byte[] start = {(byte)0, (byte)0, (byte)0, (byte)1};
        byte naluType;
        int naluType_off = 4;

        while (length >= 4) {
            offset = ByteArrayUtils.indexOf(frame, start, offset);
            if (offset == -1)
                break;
            if (offset + 4 >= frame.length)
                break;
            naluType = (byte) (frame[offset + naluType_off] & 0x1f);

            if (naluType == 0x5) {
                result = 0x1/* I Frame */;
                break;
            } else if ((naluType == 0x7) ||//sps
                    (naluType == 0x8))//pps
            {
                result = 0x2/* SPS PPS */;
            }
            offset += 4;
            length = frame.length - offset;
        }

        return result;
    }

    public int isKeyFrameH265(byte[] frame)
    {
        int result = 0;
        int length = frame.length;
        int offset = 0;
        byte[] start = {(byte)0, (byte)0, (byte)0, (byte)1};
        byte naluType;
        int naluType_off = 4;

        while (length >= 4) {
            offset = ByteArrayUtils.indexOf(frame, start, offset);
            if (offset == -1)
                break;
            if (offset + 4 >= frame.length)
                break;
            naluType = (byte) ((frame[offset + naluType_off] & 0x7E) >> 1);

            if( (naluType >= 0x10) && (naluType <= 0x15) )
            {
                result = 1/* I Frame */;
                break;
            }
            else if(  (naluType == 0x20) || //vps
                    (naluType == 0x21) ||//sps
                    (naluType == 0x22) ||//pps
                    (naluType == 0x27)) //sei
            {
                result = 2/* SPS PPS VPS */;
            }

            offset += 4;
            length = frame.length - offset;
        }

        return result;
    }
    public int getCodec()
    {
        return mCodec;
    }
    public int getWidth()
    {
        return mWidth;
    }
    public int getHeight()
    {
        return mHeight;
    }
    /**
     * Chooses the captured set by the last pushed format: SPS/PPS for 0, VPS/SPS/PPS otherwise.
     */
    public byte[] getExtraData()
    {
        if (mCodec == 0)
            return mSpsPps.mSpsPpsData;
        else
            return mVpsSpsPps.mVpsSpsPpsData;
    }

    /**
     * Rebuilds only the main view's surface; view2 and the rectangles are for subclasses. The old
     * surface is not released here, so SoftPlayer captures it before calling.
     */
    public int updateView(View view1, View view2, RectF rect1, RectF rect2)
    {
        mTextureView = null;
        mSurfaceView = null;
        mSurface = null;

        if(view1 instanceof SurfaceView)
        {
            mSurfaceView = (SurfaceView) view1;
            mSurface = mSurfaceView.getHolder().getSurface();
            MyLog.i(TAG, "AVPlayer" + " update view " + mSurfaceView);
        }
        if(view1 instanceof TextureView)
        {
            mTextureView = (TextureView) view1;
            if(mTextureView.isAvailable())
            {
                mSurface = new Surface(mTextureView.getSurfaceTexture());
                MyLog.i(TAG, "AVPlayer" + " update view " + mTextureView);
            }
        }

        return 0;
    }

    public int getPlayStatus()
    {
        int status = 0;
        if (bGotIFrame)
            status = 1;
        return status;
    }

    /**
     * Only stores the callback; subclasses trigger the capture that answers it.
     */
    public int snapShot(String recordPath, snapCompleteCallback callback)
    {
        mSnapCallback = callback;
        return 0;
    }

    /**
     * Abstract with a no-op onData, so callers override only what they need.
     */
    public static abstract class yuvDataCallback
    {
        public void onData(int width, int height, byte[] yuv) {}
    }

    public static abstract class snapCompleteCallback {
        public void onSnap(int ret, String path){}
    }


}
