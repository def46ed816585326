package com.selvenex.ipcam.mediaplayer;

import android.util.Log;

import com.selvenex.ipcam.MyLog;

import java.util.Arrays;

public class Recorder {
    /**
     * Event code passed to eventCallback.onEvent, with the recording path, when the first video
     * frame is accepted.
     */
    public static final int RECORDING_STARTED = 1;
    protected boolean mForceTimeStamp = false;
    protected int mSoundMode = 1;
    protected JNIRecorder mRecorder = null;
    protected int mWidth;
    protected int mHeight;
    protected int mSampleRate;
    protected int mCodec;
    protected eventCallback mEventCallback = null;
    /**
     * Latch set once by the first accepted video frame; until then both video and audio are
     * dropped.
     */
    protected boolean mGetVideoIFrame;
    /**
     * Generated audio timestamp in ms; starts at 0 and grows by one frame duration after each
     * audio push.
     */
    protected long mRecordAudioTimeStamp;
    protected long mRecordVideoTimeStamp;
    public String mRecorderPath = null;
    private static final String TAG = "Recorder";

    public Recorder(int codec,int width,int height,int sampleRate,int soundMode,boolean forceTimeStamp,String recorderPath)
    {
        mGetVideoIFrame = false;
        mRecordAudioTimeStamp = 0;
        mRecordVideoTimeStamp = 0;

        mCodec = codec;
        mWidth = width;
        mHeight = height;
        mSampleRate = sampleRate;
        // A sound mode of 0 is mapped to 1, so the native recorder never receives 0.
        if (soundMode == 0)
            mSoundMode = 1;
        else
            mSoundMode = soundMode;
        mForceTimeStamp = forceTimeStamp;
        mRecorderPath = recorderPath;
        mRecorder = new JNIRecorder(mCodec,3,mWidth,mHeight,sampleRate,mSoundMode,mRecorderPath);
    }

    public static Recorder create(int codec,int width,int height,int sampleRate,int soundMode, String savepath,boolean forceTimeStamp, eventCallback eventallback)
    {
        Recorder recorder=null;

        // Builds nothing and returns null when savepath is null or empty, so callers must check
        // the result.
        if((savepath != null) && (savepath.length() != 0))
        {
            recorder = new Recorder(codec,width,height,sampleRate,soundMode,forceTimeStamp,savepath);
            Log.i(TAG, "recorder create codec " + codec + " " + width + "x" + height + ", savepath " + savepath);
            recorder.mEventCallback = eventallback;
        }
        return recorder;
    }

    public void close()
    {
        if (mRecorder != null)
        {
            mRecorder.release();
            // Nulling the field makes later push calls return immediately.
            mRecorder = null;
        }
        MyLog.i(TAG, "Recorder close");
    }
    public void push(int type, int chn, byte[] data, long timestamp, boolean force)
    {
        long curTimeStamp = 0;

        if(mRecorder == null)
            return;

        // Type 0 is video; any other type is handled as audio.
        if (type == 0)
        {
            // Read before the key-frame check, so the first accepted frame gets a generated
            // timestamp of 0.
            curTimeStamp = System.currentTimeMillis();
            if (!mGetVideoIFrame)
            {
                // chn 0 selects H.264 parsing; any other chn value selects H.265.
                if (chn == 0)
                {
                    //h264
                    if ((isKeyFrameH264(data) != 1) && (isKeyFrameH264(data) != 2))
                        return;
                }
                else
                {
                    //h265
                    if ((isKeyFrameH265(data) != 1) && (isKeyFrameH265(data) != 2))
                        return;
                }
                mGetVideoIFrame = true;
                mRecordVideoTimeStamp = curTimeStamp;

                if (mEventCallback != null)
                    mEventCallback.onEvent(RECORDING_STARTED, mRecorderPath);
            }

            // Generated video time is relative to the first accepted frame, e.g. a frame arriving
            // 1040 ms later is pushed with 1040.
            if (mForceTimeStamp)
                mRecorder.push(type,chn,data, timestamp);
            else
                mRecorder.push(type,chn,data, curTimeStamp - mRecordVideoTimeStamp);
        }
        else
        {
            if (mGetVideoIFrame)
            {
                // With force false, the caller's audio bytes are overwritten with zeros, so
                // silence is recorded while timing still advances.
                if (!force)
                    Arrays.fill(data, (byte) 0);

                if (mForceTimeStamp)
                    mRecorder.push(type,chn,data, timestamp);
                else
                    mRecorder.push(type,chn,data, mRecordAudioTimeStamp);

                // The frame is pushed with the time before this advance. For chn 1, the duration
                // comes from the byte count at two bytes per sample: 320 bytes at 8000 Hz gives
                // 320*1000/16000 = 20 ms. Otherwise each frame counts as 1024 samples: at 44100
                // Hz, 1024000/44100 truncates to 23 ms.
                if (chn == 1)
                    mRecordAudioTimeStamp += (data.length*1000)/(mSampleRate*2);
                else
                    mRecordAudioTimeStamp += 1024000/mSampleRate;//1024(aac frame sample) * 1000(ms) /mSampleRate(aac)
            }
        }
    }

    /**
     * Scans only 4-byte start codes 00 00 00 01 and reads the NAL header byte after each one. Type
     * 5 returns 1 at once. Types 7 or 8 set 2, which a later type 5 can still raise to 1.
     * Otherwise it returns 0, as it does for arrays shorter than 4 bytes. Example: header 0x65 &
     * 0x1f = 5, giving 1.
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
            // The header byte must lie inside the array, so a start code at the very end stops the
            // scan.
            if (offset + naluType_off >= frame.length)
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

            // Stepping past this start code makes the next search find the following one.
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
            if (offset + naluType_off >= frame.length)
                break;

            naluType = (byte) ((frame[offset + naluType_off] & 0x7E) >> 1);

            if ((naluType >= 0x10) && (naluType <= 0x15)) {
                result = 1/* I Frame */;
                break;
            } else if ((naluType == 0x20) || //vps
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

    /**
     * Abstract with a no-op onEvent, so a subclass overrides only what it needs.
     */
    public static abstract class eventCallback {
        public void onEvent(int event, String recorderPath) {}
    }

}
