package com.pelvatix.library_core.manager.deviceControl;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IBatteryAndCruiseStatusCallback;
import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.IVodRecordListCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.deviceControl.model.BatteryAndCruiseStatusModel;
import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForGetRes;
import com.pelvatix.library_core.utils.SignUtils;
import com.selvenex.ipcam.MediaFetch;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.lang.ref.SoftReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives one camera through MediaFetch for live, reverse video, talk and record, and changes
 * camera settings by signed "transdata" requests sent through PlatformManager. Callers' callbacks
 * are held through SoftReference so this manager does not keep them reachable.
 */
public class DeviceControlManager implements IDeviceControlManager {
    static final String TAG;
    MediaFetch mMediaFetch;
    /**
     * All callback fields are soft references. The referent can be collected at any time, so get()
     * must be checked for null before each use.
     */
    SoftReference<IIntCallback> mStartRealPlayCallbackSrf;
    boolean mIsPlay = false;
    boolean mStopPlay = false;
    SoftReference<IResultCallback> mStartReverseVideoResultCallbackSrf;
    private boolean mIsSnap = false;
    private boolean mIsTalk, mIsRecord;
    private SoftReference<IResultCallback> mSnapCallbackSrf;
    private SoftReference<IResultCallback> mStartTalkCallbackSrf;
    SoftReference<IVodRecordListCallback> mVodRecordListCallbackSrf;
    private boolean isVodSearching;
    private boolean isStopVodSearch = false;
    private SoftReference<IpcCameraCallback> mIpcCameraCallbackRef;
    ScaleTextureView mVideoWindow;
    ScaleTextureView mVideoWindow2;
    ScaleTextureView mVideoWindow3;

    @Override
    public void startReverseVideo(int show, int channel, final int streamType, int filePkgDataLen, int bPlayBack, IResultCallback initResultCallback) {
        // The callback is held softly and may be collected before an error needs reporting. Each
        // use reads get() and skips the call when it is null.
        mStartReverseVideoResultCallbackSrf = new SoftReference<>(initResultCallback);
        // Status 2 is the only camera state treated as connected, here and in startTalk,
        // stopRealPlay and stopRecord.
        if(mMediaFetch != null && mMediaFetch.QueryCameraStatus() == 2) {
            final int ret = mMediaFetch.startReverVideo(show, channel, streamType, filePkgDataLen, bPlayBack);
            // Only a return of 1 counts as success. This method reports failures only and sends no
            // success callback.
            if(1 != ret) {
                if (null != mStartReverseVideoResultCallbackSrf.get()) {
                    mStartReverseVideoResultCallbackSrf.get().onError(-2, "Failed to open the reverse video");
                }
            }
        }else {
            if(null != mStartReverseVideoResultCallbackSrf.get()) {
                mStartReverseVideoResultCallbackSrf.get().onError(-1, "The camera is null or not connected");
            }
        }
    }

    @Override
    public void startTalk(boolean agc, IResultCallback startTalkCallback) {
        // The checks run in this order, so a repeated call reports -1 even when the camera is not
        // initialized or is offline.
        if(mIsTalk){
            startTalkCallback.onError(-1, "Repeatedly startTalk");
            return;
        }
        if(null == mMediaFetch){
            startTalkCallback.onError(-2, "Not initialized");
            return;
        }
        if(mMediaFetch.QueryCameraStatus() != 2){
            startTalkCallback.onError(-3, "Device is offline");
            return;
        }

        mStartTalkCallbackSrf = new SoftReference<>(startTalkCallback);
        mMediaFetch.setTalkAgc(agc);
        mMediaFetch.startTalk();
        // The flag is set without checking any result from the camera. Every later startTalk is
        // rejected with -1 until mIsTalk is cleared.
        mIsTalk = true;
    }

    @Override
    public void stopRealPlay(IResultCallback resultCallback) {
        // This is set before the checks, so a stop request is recorded even when the method
        // returns early with -2 or -3.
        mStopPlay = true;
        if(null == mMediaFetch){
            resultCallback.onError(-2, "Not initialized");
            return;
        }
        if(mMediaFetch.QueryCameraStatus() != 2){
            resultCallback.onError(-3, "Device is offline");
            return;
        }

        endPreStartRealPlayOrStartPlayRecord();

        if(mIsTalk){
            this.mIsTalk = true;
            endTalk(new IResultCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int code, String error) {

                }
            });
        }

        if(mIsSnap){
            //如果是摄像机截图，则停止截图
            this.mIsSnap = false;
        }

        if(mIsRecord){
            stopRecord(new IResultCallback() {
                @Override
                public void onSuccess() {
                    mIsRecord = false;
                }

                @Override
                public void onError(int code, String error) {

                }
            });
        }

        // This runs only after talk and recording have been asked to stop. Their callbacks are
        // fire-and-forget, so a failed stopRecord here leaves mIsRecord true and is not reported
        // to resultCallback.
        mMediaFetch.StopRealPlay();

        mIsPlay = false;

        // The windows are dropped along with the stream, so a new play must supply its views
        // again.
        mVideoWindow = null;
        mVideoWindow2 = null;
        mVideoWindow3 = null;

        // After these clears, any code that reads one of these references gets null from get(), so
        // nothing reaches the previous callers once play has stopped.
        if(null != mStartRealPlayCallbackSrf){
            mStartRealPlayCallbackSrf.clear();
        }
        if(null != mStartReverseVideoResultCallbackSrf){
            mStartReverseVideoResultCallbackSrf.clear();
        }
        if(null != mSnapCallbackSrf){
            mSnapCallbackSrf.clear();
        }
        if(null != mStartTalkCallbackSrf){
            mStartTalkCallbackSrf.clear();
        }

        if(null != mIpcCameraCallbackRef){
            mIpcCameraCallbackRef.clear();
        }
        // Success is reported only after the stream, the video windows and the stored callbacks
        // have all been released.
        resultCallback.onSuccess();
    }

    @Override
    public void stopRecord(IResultCallback stopRecordCallback) {
        if(mMediaFetch == null) {
            stopRecordCallback.onError(-2, "Not initialized");
            return;
        }
        if(mMediaFetch.QueryCameraStatus() != 2) {
            stopRecordCallback.onError(-3, "Device is offline");
            return;
        }

        // When no recording is running, the call still reports success, so a second stop also
        // succeeds.
        if(mIsRecord){
            final int rtn = mMediaFetch.stopRecord();
            // On failure mIsRecord stays true, so a later stopRecord asks the camera again.
            if(1 != rtn){
                stopRecordCallback.onError(-4, "Camera stopRecord failed");
                return;
            }
            mIsRecord = false;
            if(stopRecordCallback != null){
                stopRecordCallback.onSuccess();
            }
        }else{
            mIsRecord = false;
            if(stopRecordCallback != null){
                stopRecordCallback.onSuccess();
            }
        }
    }

    @Override
    public void stopVodSearch() {
        // This marks the search as stopped and drops the result callback. Code that later reads
        // the callback reference gets null.
        isStopVodSearch = true;
        isVodSearching = false;
        if(null != mVodRecordListCallbackSrf){
            mVodRecordListCallbackSrf.clear();
        }
        mIsSnap = false;
    }

    @Override
    public void switchCameraAiGestureEnable(String ddns, String uid, boolean open,
                                            final IResultCallback resultCallback) {
        JSONObject json = new JSONObject();
        try {
            json.put("GestureRecognition", open ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = getIpcTransmitForGetJsonStr("set", "GestureRecognition", json);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The sign is computed from exactly this jsonStr, timestamp, "transdata" and uid. The
        // request must get the same four values unchanged, or the sign no longer matches what is
        // sent.
        String sign = SignUtils.getTransDataSign(jsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchCameraAiGestureEnable> ddnsHost=" + ddns + "uid=" + uid + "ipcTransmitForGetJsonStr=" + jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddns, jsonStr, timestamp, "transdata", uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<switchCameraAiGestureEnable> res="+res.toString());
                        // Result 1 means the device answered. Only then does the inner msg code
                        // decide: 0 is success, and any other code is passed on as 10191011 with
                        // the device's own message. Results 2 and 3 get fixed codes, and every
                        // other result value, including an unknown one, is reported as offline
                        // with 10141337.
                        if(res.getResult() == 1){
                            if(res.getMsg().getCode() == 0){
                                resultCallback.onSuccess();
                            }else{
                                resultCallback.onError( 10191011,res.getMsg().getMessage());
                            }
                        }else if(res.getResult() == 2){
                            resultCallback.onError( 10141399, "Device is waking up, please try again later");
                        }else if(res.getResult() == 3){
                            resultCallback.onError(10141366, "Device response failed, please try again later");
                        }else{
                            resultCallback.onError(10141337,"Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<switchCameraAiGestureEnable> res="+e.toString());
                        resultCallback.onError( 10191010,e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void switchCameraAiVoiceEnable(String ddns, String uid, boolean open,
                                          final IResultCallback resultCallback) {
        JSONObject json = new JSONObject();
        try {
            json.put("SpeechRecognition", open ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = getIpcTransmitForGetJsonStr("set", "SpeechRecognition", json);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Same signing rule as in switchCameraAiGestureEnable: the request must carry this exact
        // jsonStr and timestamp.
        String sign = SignUtils.getTransDataSign(jsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchCameraAiVoiceEnable> ddnsHost=" + ddns + "uid=" + uid + "ipcTransmitForGetJsonStr=" + jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddns, jsonStr, timestamp, "transdata", uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<switchSirenEnable> res="+res.toString());
                        if(res.getResult() == 1){
                            if(res.getMsg().getCode() == 0){
                                resultCallback.onSuccess();
                            }else{
                                resultCallback.onError( 10191011,res.getMsg().getMessage());
                            }
                        }else if(res.getResult() == 2){
                            resultCallback.onError( 10141399, "Device is waking up, please try again later");
                        }else if(res.getResult() == 3){
                            resultCallback.onError(10141366, "Device response failed, please try again later");
                        }else{
                            resultCallback.onError(10141337,"Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<switchSirenEnable> res="+e.toString());
                        resultCallback.onError( 10191010,e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void switchCameraAutoMaintenanceEnable(String ddns, String uid, boolean open,
                                                  String startTime, String endTime,
                                                  int cycle, String lastTime,
                                                  final IResultCallback resultCallback) {
        JSONObject rootJson = new JSONObject();
        JSONObject autoMaintenanceJson = new JSONObject();
        try {
            autoMaintenanceJson.put("enable", open ? 0 : 1);
            autoMaintenanceJson.put("starttime", startTime);
            autoMaintenanceJson.put("endtime", endTime);
            autoMaintenanceJson.put("cycle", cycle);
            autoMaintenanceJson.put("lasttime", lastTime);
            rootJson.put("auto_maintenance", autoMaintenanceJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = getIpcTransmitForGetJsonStr("set", "auto_maintenance", rootJson, true);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(jsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchCameraAutoMaintenanceEnable> ddnsHost=" + ddns + "uid=" + uid + "ipcTransmitForGetJsonStr=" + jsonStr);
        // Like the other set requests, the result is mapped to 10191011, 10141399, 10141366 or
        // 10141337, and transport errors to 10191010.
        PlatformManager.getRequestService().ipcTransmitForGet(ddns, jsonStr, timestamp, "transdata", uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<switchCameraAutoMaintenanceEnable> res="+res.toString());
                        if(res.getResult() == 1){
                            if(res.getMsg().getCode() == 0){
                                resultCallback.onSuccess();
                            }else{
                                resultCallback.onError( 10191011,res.getMsg().getMessage());
                            }
                        }else if(res.getResult() == 2){
                            resultCallback.onError( 10141399, "Device is waking up, please try again later");
                        }else if(res.getResult() == 3){
                            resultCallback.onError(10141366, "Device response failed, please try again later");
                        }else{
                            resultCallback.onError(10141337,"Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<switchCameraAutoMaintenanceEnable> res="+e.toString());
                        resultCallback.onError( 10191010,e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void switchCameraCruiseEnable(String ddns, String uid, boolean open, IResultCallback resultCallback){
        // The current status is read first so that the start and end cruise time, the pattern flag
        // and the time flag can be sent back as they are. Only the enable state comes from the
        // caller.
        getBatteryAndCruiseStatus(uid, new IBatteryAndCruiseStatusCallback() {
            @Override
            public void onSuccess(BatteryAndCruiseStatusModel batteryAndCruiseStatusModel) {
                ZtLog.getInstance().d(TAG, "<switchCameraCruiseEnable getBatteryAndCruiseStatus> batteryAndCruiseStatusModel="+batteryAndCruiseStatusModel);
                setCameraCruiseData(ddns,
                        uid, open,
                        batteryAndCruiseStatusModel.getStartCruiseTime(),
                        batteryAndCruiseStatusModel.getEndCruiseTime(),
                        batteryAndCruiseStatusModel.getIsCruisePattern(),
                        batteryAndCruiseStatusModel.getIsCruiseTime(),
                        new IResultCallback(){

                            @Override
                            public void onError(int code, String error) {
                                resultCallback.onError(code, error);
                                ZtLog.getInstance().d(TAG, "<switchCameraCruiseEnable > code="+code+", error="+error);
                            }

                            @Override
                            public void onSuccess() {
                                resultCallback.onSuccess();
                                ZtLog.getInstance().d(TAG, "<switchCameraCruiseEnable > success");

                            }
                        });

            }

            @Override
            public void onError(int error, String msg) {
                ZtLog.getInstance().d(TAG, "<switchCameraCruiseEnable getBatteryAndCruiseStatus> cod="+error+", error="+msg);
                resultCallback.onError(error, msg);

            }
        });
    }

    @Override
    public void switchCameraDirection(String ddns, String uid, boolean open,
                                      final IResultCallback resultCallback) {
        JSONObject json = new JSONObject();
        int positive_deviation = open ? 180 : 0;//摄像机扭转的角度（反转）
        try {
            json.put("video_flip", positive_deviation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = getIpcTransmitForGetJsonStr("set", "video_flip", json);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(jsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchCameraDirection> ddnsHost=" + ddns + "uid=" + uid + "ipcTransmitForGetJsonStr=" + jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddns, jsonStr, timestamp, "transdata", uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<switchCameraDirection> res="+res.toString());
                        if(res.getResult() == 1){
                            if(res.getMsg().getCode() == 0){
                                resultCallback.onSuccess();
                            }else{
                                resultCallback.onError( 10191011,res.getMsg().getMessage());
                            }
                        }else if(res.getResult() == 2){
                            resultCallback.onError( 10141399, "Device is waking up, please try again later");
                        }else if(res.getResult() == 3){
                            resultCallback.onError(10141366, "Device response failed, please try again later");
                        }else{
                            resultCallback.onError(10141337,"Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<switchCameraDirection> res="+e.toString());
                        resultCallback.onError( 10191010,e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void switchCameraDstEnable(String ddns, String uid, boolean open,
                                      final IResultCallback resultCallback) {
        JSONObject json = new JSONObject();
        try {
            json.put("dst_enable", open ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = getIpcTransmitForGetJsonStr("set", "dst_enable", json);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(jsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchCameraDstEnable> ddnsHost=" + ddns + "uid=" + uid + "ipcTransmitForGetJsonStr=" + jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddns, jsonStr, timestamp, "transdata", uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<switchCameraDstEnable> res="+res.toString());
                        if(res.getResult() == 1){
                            if(res.getMsg().getCode() == 0){
                                resultCallback.onSuccess();
                            }else{
                                resultCallback.onError( 10191011,res.getMsg().getMessage());
                            }
                        }else if(res.getResult() == 2){
                            resultCallback.onError( 10141399, "Device is waking up, please try again later");
                        }else if(res.getResult() == 3){
                            resultCallback.onError(10141366, "Device response failed, please try again later");
                        }else{
                            resultCallback.onError(10141337,"Device offline, please try again later");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<switchCameraDstEnable> res="+e.toString());
                        resultCallback.onError( 10191010,e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void switchCameraFaceRecognize(String ddns, String uid, boolean open,
                                          final IResultCallback resultCallback) {
        JSONObject json = new JSONObject();
        try {
            json.put("bFaceEnable", open ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = getIpcTransmitForGetJsonStr("set", "bFaceEnable", json);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(jsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().e(TAG, "<switchCameraFaceRecognize> ddnsHost=" + ddns + "uid=" + uid + "ipcTransmitForGetJsonStr=" + jsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddns, jsonStr, timestamp, "transdata", uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<switchCameraFaceRecognize> res="+res.toString());
                        if(res.getResult() == 1){
                            if(res.getMsg().getCode() == 0){
                                resultCallback.onSuccess();
                            }else{
                                resultCallback.onError( 10191011,res.getMsg().getMessage());
                            }
                        }else if(res.getResult() == 2){
                            resultCallback.onError( 10141399, "Device is waking up, please try again later");
                        }else if(res.getResult() == 3){
                            resultCallback.onError(10141366, "Device response failed, please try again later");
                        }else{
                            resultCallback.onError(10141337,"Device offline, please try again later");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().e(TAG, "<switchCameraFaceRecognize> res="+e.toString());
                        resultCallback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
