package com.pelvatix.library_core.manager.deviceControl;

import android.os.Handler;
import android.os.Looper;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.request.CallSettingReq;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.SaveCallRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForGetRes;
import com.pelvatix.library_core.utils.CameraModelHelp;
import com.pelvatix.library_core.utils.SignUtils;
import com.selvenex.ipcam.MediaFetch;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controls one device: platform-forwarded settings requests and local snapshot, live-view, audio
 * and recording through mMediaFetch. The mIs* flags are busy guards, so each start method refuses
 * a second call until its flag is cleared.
 */
public class DeviceControlManager implements IDeviceControlManager {
    static final String TAG;
    private boolean mIsRecord;
    private boolean mIsSnap;
    private boolean mIsSnapByChannelNum;
    MediaFetch mMediaFetch;
    /**
     * Callbacks are held softly, so get() may return null after memory pressure; most paths check
     * it before calling.
     */
    private SoftReference<IResultCallback> mSnapCallbackSrf;
    SoftReference<IIntCallback> mStartRealPlayCallbackSrf;
    ScaleTextureView mVideoWindow;
    ScaleTextureView mVideoWindow2;
    ScaleTextureView mVideoWindow3;
    /**
     * Set to true only after the device status check passes, and set back to false on every play
     * failure.
     */
    boolean mIsPlay = false;
    boolean mStopPlay = false;
    private boolean isKeepAliving = false;
    GetDeviceListRes.CameraModel mCameraModel;

    /**
     * 设置录像倍速
     *
     * @param ddnsHost      DDNS地址
     * @param uid           设备UID
     * @param speed         倍速
     * @param resultCallback
     */
    @Override
    public void setRecordePlaybackSpeed(String ddnsHost, String uid, String speed, IResultCallback resultCallback) {
        // If put fails, the exception is only printed and the request still goes out with whatever
        // was added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("recorde_playback_speed", speed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = getIpcTransmitForGetJsonStr("set", "recorde_playback_speed", jsonObject);
        // The same timestamp string must go both into the signature and into the request, or the
        // signature won't match the request.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signature covers the final json, so any change to the body after this line must come
        // before signing.
        String sign = SignUtils.getTransDataSign(json, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setRecordePlaybackSpeed> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + json);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, json, timestamp, "transdata", uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setRecordePlaybackSpeed> res=" +res.toString());
                        // Result 1 means the device answered, and its own msg code 0 is the only
                        // success. Results 2 and 3 are retry hints, and every other value counts
                        // as offline.
                        if(res.getResult() == 1) {
                            if(res.getMsg().getCode() == 0){
                                resultCallback.onSuccess();
                            }else{
                                resultCallback.onError(10191011,res.getMsg().getMessage());
                            }
                        }else if(res.getResult() == 2) {
                            resultCallback.onError(10141399,"Device is waking up, please try again later");
                        }else if(res.getResult() == 3) {
                            resultCallback.onError(10141366,"Device response failed, please try again later");
                        }else{
                            resultCallback.onError(10141337,"Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setRecordePlaybackSpeed> res=" + e.toString());
                        // Transport or parse failures share code 10191010, while a device-side
                        // refusal uses 10191011.
                        resultCallback.onError(10191010,e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 设置播放报警音
     *
     * @param ddnsHost      DDNS地址
     * @param uid           设备UID
     * @param id            声音类型
     * @param timeBuckets   报警时间段,二维数组
     * @param resultCallback
     */
    @Override
    public void setSoundAlertsConfig(String ddnsHost, String uid, int id, int[][] timeBuckets, IResultCallback resultCallback) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray;
        try {
            jsonObject.put("sound_id", id);
            jsonArray= new JSONArray();
            // Each inner array becomes one nested JSON array in the same order, e.g.
            // {{8,0},{18,30}} gives [[8,0],[18,30]]. An empty outer array sends []. A null one
            // throws NullPointerException, which the JSONException catch doesn't handle.
            for (int[] array : timeBuckets) {
                JSONArray arrayItem = new JSONArray();
                for (int value : array) {
                    arrayItem.put(value);
                }
                jsonArray.put(arrayItem);
            }
            jsonObject.put("sound_alerts_time", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = getIpcTransmitForGetJsonStr("set", "sound_alerts_config", jsonObject, true);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(json, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setSoundAlertsConfig> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + json);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, json, timestamp, "transdata", uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setSoundAlertsConfig> res=" +res.toString());
                        if(res.getResult() == 1) {
                            if(res.getMsg().getCode() == 0){
                                resultCallback.onSuccess();
                            }else{
                                resultCallback.onError(10191011,res.getMsg().getMessage());
                            }
                        }else if(res.getResult() == 2) {
                            resultCallback.onError(10141399,"Device is waking up, please try again later");
                        }else if(res.getResult() == 3) {
                            resultCallback.onError(10141366,"Device response failed, please try again later");
                        }else{
                            resultCallback.onError(10141337,"Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setSoundAlertsConfig> res=" + e.toString());
                        resultCallback.onError(10191010,e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Does nothing when the stream object isn't set up yet; no error is reported.
     */
    @Override
    public void setTalkAgc(boolean talkAgc) {
        if (mMediaFetch != null) {
            mMediaFetch.setTalkAgc(talkAgc);
        }
    }

    /**
     * 设置常用电话
     * @param ddnsHost      DDNS地址
     * @param set           常用联系人
     * @param resultCallback
     */
    @Override
    public void setTheCallList(String ddnsHost,ArrayList<CallSettingReq> set,IResultCallback resultCallback){
        PlatformManager.getRequestService().setTheCallList(set)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SaveCallRes>(){

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SaveCallRes saveCallRes) {
                        ZtLog.getInstance().d(TAG, "<setTheCallList> res=" + saveCallRes);
                        // Only code 200 counts as success. Any other code and message are passed
                        // to the caller unchanged.
                        if(saveCallRes.getCode() == 200){
                            resultCallback.onSuccess();
                        }else{
                            resultCallback.onError(saveCallRes.getCode(), saveCallRes.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setTheCallList> res=" + e.toString());
                        resultCallback.onError(10191010,e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 抓拍一张照片
     *
     * @param HD             是否高清
     * @param jpgFilePath    保存的文件路径,必须是".jpg"结尾
     * @param resultCallback 调用结果
     */
    @Override
    public void snap(boolean HD, String jpgFilePath, IResultCallback resultCallback) {
        // The stored callback is replaced before the busy check, so even a rejected call takes
        // over the reference.
        mSnapCallbackSrf = new SoftReference(resultCallback);
        if (mIsSnap) {
            if (mSnapCallbackSrf.get() != null)
                mSnapCallbackSrf.get().onError(-1, "snapping");
            return;
        }
        if (null == mMediaFetch) {
            if (mSnapCallbackSrf.get() != null)
                mSnapCallbackSrf.get().onError(-2, "Not initialized");
            return;
        } else {
            int status = mMediaFetch.QueryCameraStatus();
            // Status 2 is the only state accepted as online here and in the other start methods.
            if (2 != status) {
                if (null != mSnapCallbackSrf && mSnapCallbackSrf.get() != null)
                    mSnapCallbackSrf.get().onError(-3, "Device is offline");
                return;
            }
        }

        // The suffix check is case-sensitive, so ".JPG" is rejected with -4.
        if (!jpgFilePath.endsWith(".jpg")) {
            if (null != mSnapCallbackSrf && mSnapCallbackSrf.get() != null)
                mSnapCallbackSrf.get().onError(-4, "The image format is incorrect");
            return;
        }

        // From here mIsSnap stays true on success; this method clears it only on a failure path,
        // and it reports nothing on success. Until the flag is cleared, later calls get -1.
        mIsSnap = true;
        mIsSnapByChannelNum = false;

        // Snap indices come in pairs per camera, with the lower one for HD: 0/1, 2/3, 4/5. A
        // failure partway leaves the files already written in place.
        if (CameraModelHelp.isRealThreeScreen(mCameraModel)) {
            if (1 != mMediaFetch.snap(HD ? 0 : 1, jpgFilePath)) {
                if (null != mSnapCallbackSrf && mSnapCallbackSrf.get() != null)
                    mSnapCallbackSrf.get().onError(-5, "Camera snap failed");
                mIsSnap = false;
                return;
            }

            ZtLog.getInstance().e(TAG, "snap: " + jpgFilePath);
            // String.replace rewrites every ".jpg" in the path, not only the suffix: "/a/b.jpg"
            // gives "/a/b_1.jpg", and "/x.jpg/b.jpg" gives "/x_1.jpg/b_1.jpg".
            String jpgFilePath1 = jpgFilePath.replace(".jpg", "_1.jpg");
            ZtLog.getInstance().e(TAG, "snap: " + jpgFilePath1);
            if (1 != mMediaFetch.snap(HD ? 2 : 3, jpgFilePath1)) {
                if (null != mSnapCallbackSrf && mSnapCallbackSrf.get() != null)
                    mSnapCallbackSrf.get().onError(-5, "Camera snap failed");
                mIsSnap = false;
                return;
            }

            String jpgFilePath2 = jpgFilePath.replace(".jpg", "_2.jpg");
            ZtLog.getInstance().e(TAG, "snap: " + jpgFilePath2);
            if (1 != mMediaFetch.snap(HD ? 4 : 5, jpgFilePath2)) {
                if (null != mSnapCallbackSrf && mSnapCallbackSrf.get() != null)
                    mSnapCallbackSrf.get().onError(-5, "Camera snap failed");
                mIsSnap = false;
                return;
            }
        } else if (CameraModelHelp.isThreeScreen(mCameraModel)) {
            // The split camera id only swaps which index pair is saved under the plain name and
            // which under "_flip". For id 0, pair 2/3 goes to the plain path.
            if (CameraModelHelp.getSplitCameraId(mCameraModel) == 0) {
                ZtLog.getInstance().e(TAG, "snap: " + jpgFilePath);
                if (1 != mMediaFetch.snap(HD ? 2 : 3, jpgFilePath)) {
                    if (null != mSnapCallbackSrf && mSnapCallbackSrf.get() != null)
                        mSnapCallbackSrf.get().onError(-5, "Camera snap failed");
                    mIsSnap = false;
                    return;
                }

                // jpgFilePath is reassigned, so any later use in this method sees the "_flip"
                // name.
                jpgFilePath = jpgFilePath.replace(".jpg", "_flip.jpg");
                ZtLog.getInstance().e(TAG, "snap: " + jpgFilePath);
                if (1 != mMediaFetch.snap(HD ? 0 : 1, jpgFilePath)) {
                    if (null != mSnapCallbackSrf && mSnapCallbackSrf.get() != null)
                        mSnapCallbackSrf.get().onError(-5, "Camera snap failed");
                    mIsSnap = false;
                    return;
                }
            } else {
                ZtLog.getInstance().e(TAG, "snap: " + jpgFilePath);
                if (1 != mMediaFetch.snap(HD ? 0 : 1, jpgFilePath)) {
                    if (null != mSnapCallbackSrf && mSnapCallbackSrf.get() != null)
                        mSnapCallbackSrf.get().onError(-5, "Camera snap failed");
                    mIsSnap = false;
                    return;
                }

                jpgFilePath = jpgFilePath.replace(".jpg", "_flip.jpg");
                ZtLog.getInstance().e(TAG, "snap: " + jpgFilePath);
                if (1 != mMediaFetch.snap(HD ? 2 : 3, jpgFilePath)) {
                    if (null != mSnapCallbackSrf && mSnapCallbackSrf.get() != null)
                        mSnapCallbackSrf.get().onError(-5, "Camera snap failed");
                    mIsSnap = false;
                    return;
                }
            }
        } else if (CameraModelHelp.isDoubleScreenWithFlow(mCameraModel)) {
            if (1 != mMediaFetch.snap(HD ? 0 : 1, jpgFilePath)) {
                if (null != mSnapCallbackSrf && mSnapCallbackSrf.get() != null)
                    mSnapCallbackSrf.get().onError(-5, "Camera snap failed");
                mIsSnap = false;
                return;
            }

            ZtLog.getInstance().e(TAG, "snap: " + jpgFilePath);
            jpgFilePath = jpgFilePath.replace(".jpg", "_1.jpg");
            ZtLog.getInstance().e(TAG, "snap: " + jpgFilePath);
            if (1 != mMediaFetch.snap(HD ? 2 : 3, jpgFilePath)) {
                if (null != mSnapCallbackSrf && mSnapCallbackSrf.get() != null)
                    mSnapCallbackSrf.get().onError(-5, "Camera snap failed");
                mIsSnap = false;
                return;
            }
        } else {
            int snapResult;

            // Only dual-channel models honour HD=false. Single-channel models always snap index 0.
            if (CameraModelHelp.isDoubleChannelNum(mCameraModel)) {
                if (HD) {
                    ZtLog.getInstance().e(TAG, "snap: " + "isHighQuality");
                    snapResult = mMediaFetch.snap(0, jpgFilePath);
                } else {
                    ZtLog.getInstance().e(TAG, "snap: " + "isLowQuality");
                    snapResult = mMediaFetch.snap(1, jpgFilePath);
                }
            } else {
                ZtLog.getInstance().e(TAG, "snap: " + 0);
                snapResult = mMediaFetch.snap(0, jpgFilePath);
            }

            if (1 != snapResult) {
                if (null != mSnapCallbackSrf && mSnapCallbackSrf.get() != null)
                    mSnapCallbackSrf.get().onError(-5, "Camera snap failed");
                mIsSnap = false;
                return;
            }
        }
    }

    /**
     * 启动设备音频
     *
     * @param resultCallback 调用结果
     */
    @Override
    public void startAudio(IResultCallback resultCallback) {
        // Error codes are per method: here -4 means audio start failed, while in snap it means a
        // bad file suffix.
        if (null == mMediaFetch) {
            resultCallback.onError(-2, "Not initialized");
            return;
        } else {
            int status = mMediaFetch.QueryCameraStatus();
            if (2 != status) {
                resultCallback.onError(-3, "Device is offline");
                return;
            }
        }

        if (1 != mMediaFetch.startAudio()) {
            resultCallback.onError(-4, "Camera startAudio failed");
            return;
        }

        resultCallback.onSuccess();
    }

    @Override
    public void startKeepAlive(int delayTime) {
        ZtLog.getInstance().e(TAG, "startKeepAlive isKeepAliving = " + isKeepAliving + ", delayTime = " + delayTime + "isLowPower = " + CameraModelHelp.isLowPowerConsumption(mCameraModel));
        // Keep-alive applies only to low-power models. Other models return silently without
        // touching the flag.
        if (!CameraModelHelp.isLowPowerConsumption(mCameraModel)) return;

        if (isKeepAliving) return;

        // The flag is set after the call, so a second call returns early while it stays true.
        _startKeepAlive(delayTime);
        isKeepAliving = true;
    }

    /**
     * 打开设备程序流,显示到对应的显示窗口
     *
     * @param HD             是否高清
     * @param playSurface    视频的播放窗口
     * @param resultCallback
     */
    @Override
    public void startRealPlay(boolean HD, ScaleTextureView playSurface, ScaleTextureView playSurface2, ScaleTextureView playSurface3, IIntCallback resultCallback) {
        // As in snap, the new callback replaces the stored one even when the call is then rejected
        // as a repeat.
        mStartRealPlayCallbackSrf = new SoftReference(resultCallback);
        if (mIsPlay) {
            if (mStartRealPlayCallbackSrf.get() != null)
                mStartRealPlayCallbackSrf.get().onError(-1, "Repeatedly start live streaming");
            return;
        }

        mVideoWindow = playSurface;
        mVideoWindow2 = playSurface2;
        mVideoWindow3 = playSurface3;
        // The windows are stored before preparation finishes, so the async onSuccess below plays
        // into whatever these fields hold at that moment.
        mStopPlay = false;

        startPreStartRealPlayOrStartPlayRecord(new IIntCallback() {
            @Override
            public void onError(int i, String s) {
                // Preparation errors pass straight through with their own code, and mIsPlay is not
                // touched because it is still false.
                if (mStartRealPlayCallbackSrf.get() != null)
                    mStartRealPlayCallbackSrf.get().onError(i, s);
            }

            @Override
            public void onSuccess(int i) {
                if (null == mMediaFetch) {
                    mIsPlay = false;
                    mStartRealPlayCallbackSrf.get().onError(-2, "Not initialized");
                    return;
                } else {
                    int status = mMediaFetch.QueryCameraStatus();

                    if (2 != status) {
                        mStartRealPlayCallbackSrf.get().onError(-3, "Device is offline");
                        // The status is copied into a final local so the delayed runnables can log
                        // the value seen at failure time.
                        int twentySofNeverPlay = status;
                        // Two diagnostic dumps run on the main thread 20 s and 80 s after an
                        // offline result. They read mMediaFetch when they run, not when they are
                        // posted.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ZtLog.getInstance().e(TAG, "onError: twentyEightyNeverPlay = " + twentySofNeverPlay );
                                mMediaFetch.PrintInfomation();
                                mMediaFetch.PrintNetInfomation(0);
                                mMediaFetch.PrintStreamInfomation(0);
                            }
                        }, 20 * 1000);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ZtLog.getInstance().e(TAG, "onError: twentyEightyNeverPlay = " + twentySofNeverPlay );
                                mMediaFetch.PrintInfomation();
                                mMediaFetch.PrintNetInfomation(0);
                                mMediaFetch.PrintStreamInfomation(0);
                            }
                        }, 80 * 1000);
                        return;
                    }
                }

                // Set before any play attempt, so a concurrent startRealPlay is rejected while
                // channels are being opened.
                mIsPlay = true;


                int playResult = -1;
                ZtLog.getInstance().e(TAG, "onSuccess: CameraModelHelp.isDoubleChannelNum(mCameraModel) = " + CameraModelHelp.isDoubleChannelNum(mCameraModel) );
                // On dual-channel models HD picks CHANNEL_ZERO and non-HD picks CHANNEL_ONE. Other
                // models always use CHANNEL_ZERO for the main window.
                if (CameraModelHelp.isDoubleChannelNum(mCameraModel)) {
                    if (HD) {
                        ZtLog.getInstance().e(TAG, "isHighQuality   CHANNEL_ZERO: " + MediaFetch.CHANNEL_ZERO);
                        playResult = mMediaFetch.play(mVideoWindow, MediaFetch.CHANNEL_ZERO);
                    } else {
                        ZtLog.getInstance().e(TAG, "isLowQuality  CHANNEL_ONE: " + MediaFetch.CHANNEL_ONE);
                        playResult = mMediaFetch.play(mVideoWindow, MediaFetch.CHANNEL_ONE);
                    }
                } else {
                    ZtLog.getInstance().e(TAG, "hasequal  CHANNEL_ZERO");
                    playResult = mMediaFetch.play(mVideoWindow, MediaFetch.CHANNEL_ZERO);
                }

                ZtLog.getInstance().e(TAG, "onSuccess: playResult = " + playResult );
                if (1 != playResult) {
                    mStartRealPlayCallbackSrf.get().onError(-4, "Camera play failed");
                    mIsPlay = false;
                    return;
                }
                if (playResult == 1) {
                    if (CameraModelHelp.isRealThreeScreen(mCameraModel)) {
                        // The second and third windows are optional here, and a null window skips
                        // its channel.
                        if (mVideoWindow2 != null) {
                            ZtLog.getInstance().e(TAG, "isRealThreeScreen  playResult : " + playResult);
                            playResult = mMediaFetch.play(mVideoWindow2, MediaFetch.CHANNEL_TWO);
                            ZtLog.getInstance().e(TAG, "isRealThreeScreen  playResult : " + playResult);
                            if (playResult != 1) {
                                // Windows already started are stopped before reporting, so a
                                // partial start doesn't leave a stream running. -5 and -6 tell
                                // which extra channel failed.
                                mMediaFetch.stop(mVideoWindow);
                                mStartRealPlayCallbackSrf.get().onError(-5, "Camera play failed");
                                mIsPlay = false;
                                return;
                            }
                        }
                        if (mVideoWindow3 != null) {
                            playResult = mMediaFetch.play(mVideoWindow3, MediaFetch.CHANNEL_THREE);
                            if (playResult != 1) {
                                mMediaFetch.stop(mVideoWindow);
                                mMediaFetch.stop(mVideoWindow2);
                                mStartRealPlayCallbackSrf.get().onError(-6, "Camera play failed");
                                mIsPlay = false;
                                return;
                            }
                        }
                    } else if (CameraModelHelp.isThreeScreen(mCameraModel)) {
                        // For this model the second window shows CHANNEL_ONE, the same channel the
                        // main window uses on dual-channel non-HD playback.
                        playResult = mMediaFetch.play(mVideoWindow2, MediaFetch.CHANNEL_ONE);
                        if (1 != playResult) {
                            mMediaFetch.stop(mVideoWindow);
                            mStartRealPlayCallbackSrf.get().onError(-5, "Camera play failed");
                            mIsPlay = false;
                            return;
                        }
                    }
                }

                // Reports 1, the last play result, which is always 1 on reaching this line.
                mStartRealPlayCallbackSrf.get().onSuccess(playResult);

            }
        });
    }

    /**
     * 保存设备视频
     *
     * @param HD             是否高清
     * @param mp4FilePath    保存的文件路径,必须是".mp4"结尾
     * @param resultCallback 调用结果
     */
    @Override
    public void startRecord(boolean HD, String mp4FilePath, IResultCallback resultCallback) {
        // Unlike snap, the callback is used directly and is not held by reference.
        if (mIsRecord) {
            resultCallback.onError(-1, "recording");
            return;
        }

        if (null == mMediaFetch) {
            resultCallback.onError(-2, "Not initialized");
            return;
        } else {
            int status = mMediaFetch.QueryCameraStatus();
            if (2 != status) {
                resultCallback.onError(-3, "Device is offline");
                return;
            }
        }

        // The suffix check is case-sensitive, and replace below rewrites every ".mp4" in the path:
        // "/v/a.mp4" gives "/v/a_1.mp4" and "/v/a_2.mp4".
        if (!mp4FilePath.endsWith(".mp4")) {
            resultCallback.onError(-4, "The video format is incorrect");
            return;
        }
        // Set before the streams start so overlapping calls get -1. Each failure path clears it
        // again.
        mIsRecord = true;

        // Record indices follow the same pairs as snap: 0/1, 2/3, 4/5, with the lower one for HD.
        if (CameraModelHelp.isRealThreeScreen(mCameraModel)) {
            if (mMediaFetch.startRecord(HD ? 0 : 1, mp4FilePath) != 1) {
                mIsRecord = false;
                if (null != resultCallback)
                    resultCallback.onError(-5, "Camera startRecord failed");
                ZtLog.getInstance().e(TAG, "Camera startRecord failed" + System.currentTimeMillis());
                return;
            }

            String mp4FilePath1 = mp4FilePath.replace(".mp4", "_1.mp4");
            if (mMediaFetch.startRecord(HD ? 2 : 3, mp4FilePath1) != 1) {
                // Only failures after the first stream has started call stopRecord. A failure on
                // the first stream just clears the flag.
                mMediaFetch.stopRecord();
                mIsRecord = false;
                if (null != resultCallback)
                    resultCallback.onError(-5, "Camera startRecord failed");
                ZtLog.getInstance().e(TAG, "Camera startRecord failed" + System.currentTimeMillis());
                return;
            }

            String mp4FilePath2 = mp4FilePath.replace(".mp4", "_2.mp4");
            if (mMediaFetch.startRecord(HD ? 4 : 5, mp4FilePath2) != 1) {
                mMediaFetch.stopRecord();
                mIsRecord = false;
                if (null != resultCallback)
                    resultCallback.onError(-5, "Camera startRecord failed");
                ZtLog.getInstance().e(TAG, "Camera startRecord failed" + System.currentTimeMillis());
                return;
            }
        } else if (CameraModelHelp.isThreeScreen(mCameraModel)) {
            if (mMediaFetch.startRecord(HD ? 0 : 1, mp4FilePath) != 1) {
                mIsRecord = false;
                if (null != resultCallback)
                    resultCallback.onError(-5, "Camera startRecord failed");
                ZtLog.getInstance().e(TAG, "Camera startRecord failed" + System.currentTimeMillis());
                return;
            }

            mp4FilePath = mp4FilePath.replace(".mp4", "_1.mp4");
            if (mMediaFetch.startRecord(HD ? 2 : 3, mp4FilePath) != 1) {
                mMediaFetch.stopRecord();
                mIsRecord = false;
                if (null != resultCallback)
                    resultCallback.onError(-5, "Camera startRecord failed");
                ZtLog.getInstance().e(TAG, "Camera startRecord failed" + System.currentTimeMillis());
                return;
            }
        } else if (CameraModelHelp.isDoubleScreenWithFlow(mCameraModel)) {
            if (mMediaFetch.startRecord(HD ? 0 : 1, mp4FilePath) != 1) {
                mIsRecord = false;
                if (null != resultCallback)
                    resultCallback.onError(-5, "Camera startRecord failed");
                ZtLog.getInstance().e(TAG, "Camera startRecord failed" + System.currentTimeMillis());
                return;
            }

            mp4FilePath = mp4FilePath.replace(".mp4", "_1.mp4");
            if (mMediaFetch.startRecord(HD ? 2 : 3, mp4FilePath) != 1) {
                mMediaFetch.stopRecord();
                mIsRecord = false;
                if (null != resultCallback)
                    resultCallback.onError(-5, "Camera startRecord failed");
                ZtLog.getInstance().e(TAG, "Camera startRecord failed" + System.currentTimeMillis());
                return;
            }
        } else {
            int startRecordResult;

            // Only dual-channel models honour HD=false. Single-channel models always record index
            // 0.
            if (CameraModelHelp.isDoubleChannelNum(mCameraModel)) {
                ZtLog.getInstance().e(TAG, "startRecord dual-channel isHighQuality = " + HD);
                if (HD) {
                    startRecordResult = mMediaFetch.startRecord(0, mp4FilePath);
                } else {
                    startRecordResult = mMediaFetch.startRecord(1, mp4FilePath);
                }
            } else {
                ZtLog.getInstance().e(TAG, "startRecord single channel");
                startRecordResult = mMediaFetch.startRecord(0, mp4FilePath);
            }

            if (startRecordResult != 1) {
                mIsRecord = false;
                if (null != resultCallback)
                    resultCallback.onError(-5, "Camera startRecord failed");
                ZtLog.getInstance().e(TAG, "Camera startRecord failed" + System.currentTimeMillis());
                return;
            }
        }
        // Already true from above. On success the flag stays set, so later calls get -1 until it
        // is cleared.
        mIsRecord = true;
        if (null != resultCallback)
            resultCallback.onSuccess();
    }
}
