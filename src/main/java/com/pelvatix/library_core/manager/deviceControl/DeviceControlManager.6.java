package com.pelvatix.library_core.manager.deviceControl;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IDeviceCallSettingCallback;
import com.pelvatix.library_core.callback.IDeviceUploadParamCallback;
import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.request.IpcTransmitForPostReq;
import com.pelvatix.library_core.platform.bean.response.GetDeviceCallSettingListRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForGetRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForPostRes;
import com.pelvatix.library_core.utils.CameraModelHelp;
import com.pelvatix.library_core.utils.SignUtils;
import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.MediaFetchFactory;
import com.selvenex.ipcam.VideoInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.lang.ref.SoftReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one camera link at a time (mMediaFetch) and the state its handler thread updates. mMode is
 * 19 while connecting, 20 once connected and 21 after a connect error. Callbacks are held softly,
 * so the caller must keep its own reference or results are silently dropped.
 */
public class DeviceControlManager implements IDeviceControlManager {
    int mMode = 0;

    private SoftReference<IpcCameraCallback> mIpcCameraCallbackRef;
    static final String TAG= DeviceControlManager.class.getSimpleName();
    MediaFetch mMediaFetch;
    GetDeviceListRes.CameraModel mCameraModel;

    private boolean mIsSnap;
    /**
     * Reset to 0 whenever a snap finishes, fails or the link drops, so each request counts from
     * zero.
     */
    private int snapNum; //Counts screenshots received from multi-lens devices
    private boolean mIsTalk;
    private boolean mIsSnapByChannelNum;

    SoftReference<IIntCallback> mStartRealPlayCallbackSrf;
    private SoftReference<IResultCallback> mStartTalkCallbackSrf;
    private SoftReference<IResultCallback> mSnapCallbackSrf;

    @Override
    public void getTheCallList(String ddnsHost, String uid, IDeviceCallSettingCallback callback) {
        ZtLog.getInstance().d(TAG, "<getTheCallList>");
        PlatformManager.getRequestService().getTheCallList(ddnsHost, uid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetDeviceCallSettingListRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetDeviceCallSettingListRes res) {
                        ZtLog.getInstance().d(TAG, "<getTheCallList> res="+res.getData().toString());
                        // Results are delivered on the main thread. Only code 200 counts as
                        // success.
                        if (res.getCode() == 200) {
                            callback.onSuccess(res.getData());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getTheCallList> res="+e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }



    @Override
    public void getUploadParam(String uid, String[] paramKey, IDeviceUploadParamCallback callback) {
        // The request carries paramKey itself. This array is built only for the log line.
        JSONArray ipcPostJsonArray = getIpcPostJsonArray(paramKey);
        ZtLog.getInstance().d(TAG, "<getUploadParam> uid="+uid+ "paramKey="+ipcPostJsonArray);

        PlatformManager.getRequestService().ipcTransmitForPost(new IpcTransmitForPostReq(uid, paramKey))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForPostRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForPostRes res) {
                        ZtLog.getInstance().d(TAG, "<getUploadParam> res="+res.toString());
                        // Only code 200 counts as success. Any other code is passed to the
                        // callback with the server message.
                        if (res.getCode() == 200) {
                            callback.onSuccess(res.getData());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getUploadParam> res="+e.toString());
                        // Transport failures are reported as 10191010 with the exception text.
                        // This is the same code used by every request here.
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    @Override
    public void getWakeupStatus(String ddnsHost, String uid, IIntCallback callback) {
        ZtLog.getInstance().d(TAG, "<getWakeupStatus> ddnsHost="+ddnsHost+ "uid="+uid);

        PlatformManager.getRequestService().getWakeupStatus(ddnsHost, uid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer res) {
                        ZtLog.getInstance().d(TAG, "<getWakeupStatus> res="+res);
                        // The value is passed through unchanged. No code check is applied to this
                        // response.
                        callback.onSuccess(res);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getWakeupStatus> res="+e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    @Override
    public void keepAliveLowDevice(String ddnsHost, String uid, IResultCallback callback) {
        JSONObject object = new JSONObject();
        try {
            // A JSONException here is only printed. The request is still sent with whatever the
            // object holds.
            object.put("dev_low_power_keepalive", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = getIpcTransmitForGetJsonStr("set", "dev_low_power_keepalive", object);
        // The same millisecond timestamp goes into the signature and the request. Computing it
        // twice could make the two disagree.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(data , timestamp,
                "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<keepAliveLowDevice> ddnsHost="+ddnsHost+ "uid="+uid
                +"ipcTransmitForGetJsonStr="+data);

        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, data ,
                timestamp, "transdata", uid, sign)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<keepAliveLowDevice> res="+res.toString());
                        // Result 1 means the device answered, and only its inner code 0 counts as
                        // success. Result 2 is waking, 3 is a failed device response, and every
                        // other value, including 0, is reported as offline.
                        if(res.getResult()==1){
                            if (res.getMsg().getCode()==0){
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, res.getMsg().getMessage());
                            }
                        } else if (res.getResult()==2){
                            callback.onError(10141399, "Device is waking up, please try again later");
                        } else if (res.getResult()==3){
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<keepAliveLowDevice> res="+e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * Sends sync_faceImageData through the same signed transdata channel and result mapping as
     * keepAliveLowDevice.
     */
    @Override
    public void notifySyncFaceInfo(String ddnsHost,String uid, int faceImageData, IResultCallback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("sync_faceImageData", faceImageData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = getIpcTransmitForGetJsonStr("set", "sync_faceImageData", object);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(data , timestamp,
                "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchCameraPirAlarmEnable> ddnsHost="+ddnsHost + "uid="+uid
                +"ipcTransmitForGetJsonStr="+data);

        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, data ,
                timestamp, "transdata", uid, sign)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<switchCameraPirAlarmEnable> res="+res.toString());
                        // Same mapping as keepAliveLowDevice: 1 with inner code 0 is success. 2, 3
                        // and any other value give the waking, response-failed and offline errors.
                        if(res.getResult()==1){
                            if (res.getMsg().getCode()==0){
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, res.getMsg().getMessage());
                            }
                        } else if (res.getResult()==2){
                            callback.onError(10141399, "Device is waking up, please try again later");
                        } else if (res.getResult()==3){
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<switchCameraPirAlarmEnable> res="+e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    @Override
    public void preGo(int position,IResultCallback callBack) {
        // Checks run in order: range first (-1), then a link in status 2 (-2), then the move
        // result, where only 1 counts as success (-3). Position 7 gives -1 even when no camera
        // exists.
        if (position >= 1 && position <=6){
            if (mMediaFetch != null && mMediaFetch.QueryCameraStatus() == 2){
                int preGo = mMediaFetch.preGo(position);
                if (1 == preGo){
                    callBack.onSuccess();
                }else {
                    callBack.onError(-3,"The camera failed to move to the preset position");
                }
            }else {
                callBack.onError(-2,"The camera is null or not connected");
            }
        }else {
            callBack.onError(-1,"Out of range {1, 2, 3, 4, 5, 6}");
        }
    }

    @Override
    public synchronized void preLoadIpcCamera(final IpcCameraCallback callback) {
        ZtLog.getInstance().e(TAG, "preLoadIpcCamera start");
        // mCameraModel must be set before this call: RxJava 2 rejects a null item in just(). The
        // synchronized lock covers only scheduling; onNext runs later on an io thread.
        Observable.just(mCameraModel).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<GetDeviceListRes.CameraModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final GetDeviceListRes.CameraModel model) {
                // A link is built only once. After that, later calls take the reuse branch below,
                // even when opencamera failed, because mMediaFetch stays set.
                if (mMediaFetch == null) {
                    VideoInfo mVideoInfo = new VideoInfo();
                    mVideoInfo.setDdnsServer(model.getDdnsHost());
                    mVideoInfo.setDdnsname(model.getUid());
                    mVideoInfo.SetDistributeType(true);
                    mVideoInfo.setLinkTypeId(2);
                    mVideoInfo.setChannelId(model.getCameraId());
                    mVideoInfo.setUsername(model.getUserName());
                    mVideoInfo.setPassword(model.getPassword());
                    ZtLog.getInstance().e(TAG, "preLoadIpcCamera -->"+model.userName);
                    ZtLog.getInstance().e(TAG, "preLoadIpcCamera -->"+model.ddnsHost + " "+ model.uid);

                    // Each capability level is null-checked, so a model without capability data
                    // falls back to decoder type 1.
                    if (model.getDeviceCapabilitySet() != null && model.getDeviceCapabilitySet().getCap() != null &&
                            model.getDeviceCapabilitySet().getCap().getVideo() != null &&
                            (model.getDeviceCapabilitySet().getCap().getVideo().getCamNum() == 3 ||
                                    model.getDeviceCapabilitySet().getCap().getVideo().getCamNum() == 2)){
                        //Devices with two or three lenses use decoder type 2
                        mVideoInfo.setDecoderType(2);
                    } else {
                        mVideoInfo.setDecoderType(1);
                    }
                    mIpcCameraCallbackRef = new SoftReference<>(callback);
                    // The handler runs on its own thread named after the uid, so camera events
                    // never run on the main thread. Callbacks below are invoked on that thread.
                    HandlerThread handlerThread = new HandlerThread(model.getUid());
                    handlerThread.start();
                    Handler handler = new Handler(handlerThread.getLooper()){
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);

                            // Every message reaches the camera callback before the state below is
                            // updated, so the callback still sees the previous mMode and snap
                            // flags.
                            if (mIpcCameraCallbackRef.get() != null){
                                mIpcCameraCallbackRef.get().onMessage(msg);
                                ZtLog.getInstance().e(TAG, "onMessage uid="+model.getUid()+",onMessage=" + msg);
                            }

                            switch (msg.what){
                                // Both connect-failure codes map to mode 21. A snap still in
                                // progress is dropped without calling the snap callback.
                                case 21:
                                case 63:
                                    mMode = 21;
                                    mIsSnap = false;
                                    snapNum = 0;
                                    ZtLog.getInstance().e(TAG, "preLoadIpcCamera connect error uid="+model.getUid()+" code="+msg.what);
                                    break;
                                    
                                case 20:
                                    mMode = 20;
                                    ZtLog.getInstance().e(TAG, "preLoadIpcCamera connect success uid="+model.getUid());
                                    break;

                                // Codes 31 and 32 are talk-start failures. The talk is ended
                                // before reporting, so a retry starts from a closed channel.
                                case 31:
                                    mIsTalk = false;
                                    mMediaFetch.endTalk();
                                    if (mStartTalkCallbackSrf != null && mStartTalkCallbackSrf.get() != null){
                                        mStartTalkCallbackSrf.get().onError(-4, "Intercom channel is occupied");
                                    }
                                    break;
                                case 32:
                                    mIsTalk = false;
                                    mMediaFetch.endTalk();
                                    if (mStartTalkCallbackSrf != null && mStartTalkCallbackSrf.get() != null){
                                        mStartTalkCallbackSrf.get().onError(-5, "Intercom not supported");
                                    }
                                    break;
                                case 33:
                                    mIsTalk = true;
                                    if (mStartTalkCallbackSrf != null && mStartTalkCallbackSrf.get() != null){
                                        mStartTalkCallbackSrf.get().onSuccess();
                                    }
                                    break;

                                // A frame that arrives with no snap pending only resets the
                                // counter. The return skips the remaining cases.
                                case 27:
                                    ZtLog.getInstance().e(TAG, "SDK snap successful, mIsSnaping = " + mIsSnap);
                                    if (!mIsSnap){
                                        snapNum = 0;
                                        return;
                                    }
                                    // A snap of one channel is complete on its first frame,
                                    // whatever the lens count.
                                    if(mIsSnapByChannelNum) {
                                        mIsSnap = false;
                                        if(mSnapCallbackSrf != null && mSnapCallbackSrf.get() != null){
                                            mSnapCallbackSrf.get().onSuccess();
                                        }
                                    } else {
                                        // One success event arrives per lens, so the request
                                        // completes only when all are counted: three for the first
                                        // model type, two for the next two, one otherwise. The
                                        // order of checks decides the count: a model matching the
                                        // first test waits for three even if it also matches a
                                        // later one.
                                        if (CameraModelHelp.isRealThreeScreen(model)){
                                            snapNum +=1;
                                            ZtLog.getInstance().e(TAG,"True Tracker device screenshot snapNum = " +snapNum);
                                            if (snapNum==3){
                                                snapNum = 0;
                                                mIsSnap = false;
                                                if(mSnapCallbackSrf != null && mSnapCallbackSrf.get() != null){
                                                    mSnapCallbackSrf.get().onSuccess();
                                                }
                                            }
                                        } else if (CameraModelHelp.isThreeScreen(model)){
                                            snapNum +=1;
                                            ZtLog.getInstance().e(TAG,"Fake three-eye device screenshot, snapNum = " +snapNum);
                                            if (snapNum==2){
                                                snapNum = 0;
                                                mIsSnap = false;
                                                if(mSnapCallbackSrf != null && mSnapCallbackSrf.get() != null){
                                                    mSnapCallbackSrf.get().onSuccess();
                                                }
                                            }
                                        } else if (CameraModelHelp.isDoubleScreenWithFlow(model)){
                                            snapNum +=1;
                                            ZtLog.getInstance().e(TAG,"Binocular device screenshot snapNum = " +snapNum);
                                            if (snapNum==2){
                                                snapNum = 0;
                                                mIsSnap = false;
                                                if(mSnapCallbackSrf != null && mSnapCallbackSrf.get() != null){
                                                    mSnapCallbackSrf.get().onSuccess();
                                                }
                                            }
                                        } else {
                                            snapNum = 0;
                                            mIsSnap = false;
                                            if(mSnapCallbackSrf != null && mSnapCallbackSrf.get() != null){
                                                mSnapCallbackSrf.get().onSuccess();
                                            }
                                        }
                                    }
                                    
                                    break;
                                // Code 28 also ends any talk and reports -4 to the talk callback
                                // still held, whether or not a snap was pending.
                                case 28:
                                    ZtLog.getInstance().e(TAG, "SDK screenshot failed, mIsSnaping = " + mIsSnap);
                                    // Any single failed screenshot fails the whole snap request
                                    if (mIsSnap){
                                        snapNum = 0;
                                        mIsSnap = false;
                                        if(mSnapCallbackSrf != null && mSnapCallbackSrf.get() != null){
                                            mSnapCallbackSrf.get().onError(-6,"Camera screenshot failed");
                                        }
                                    }else {
                                        snapNum = 0;
                                    }

                                    mIsTalk = false;
                                    mMediaFetch.endTalk();
                                    if(mStartTalkCallbackSrf != null && mStartTalkCallbackSrf.get() != null){
                                        mStartTalkCallbackSrf.get().onError(-4,"Intercom channel is occupied");
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    };

                    ZtLog.getInstance().e(TAG, "preLoadIpcCamera handleerHashMap.put uid="+model.getUid()+",handler="+handler.toString());
                    // Mode 19 is set before the link exists, so events posted during opencamera
                    // can move it to 20 or 21 afterwards.
                    mMode = 19;
                    mMediaFetch = MediaFetchFactory.makeMeidaFetch(handler, mVideoInfo);
                    // -1 stands for "no link created", so a null factory result takes the same
                    // failure path as a failed open.
                    int openCamera = -1;
                    if (mMediaFetch != null){
                        openCamera = mMediaFetch.opencamera();
                    }else {
                        ZtLog.getInstance().e(TAG, "preLoadIpcCamera uid="+model.getUid()+", MediaFetchFactory.makeMeidaFetch = null");
                    }
                    // Any result other than 1 is a failure. The caller gets a synthetic 21
                    // message, because the handler may never post one.
                    if (openCamera != 1){
                        mMode = 21;
                        Message message = Message.obtain();
                        // mMode was just set to 21, so what is 21 on both branches.
                        message.what = mIpcCameraCallbackRef.get() != null ? mMode : 21;
                        if (mIpcCameraCallbackRef.get() != null){
                            mIpcCameraCallbackRef.get().onMessage(message);
                        }

                        ZtLog.getInstance().e(TAG, "preLoadIpcCamera uid="+model.getUid()+",mMediaFetch.opencamera() error=" + openCamera);
                    }
                } else {
                    // The newest caller replaces the previous callback. Only one receiver gets
                    // camera events.
                    mIpcCameraCallbackRef = new SoftReference<>(callback);
                    Message message = Message.obtain();
                    // An existing link that is connected just replays 20 to the new callback. Mode
                    // 19 or 21 goes through rePreLoadIpcCamera instead.
                    if (mMode == 20){
                        message.what = 20;
                        if (mIpcCameraCallbackRef.get() != null){
                            mIpcCameraCallbackRef.get().onMessage(message);
                        }
                    }else {
                        rePreLoadIpcCamera(callback);
                    }
                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

}
