package com.pelvatix.library_core.manager.deviceControl;

import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.IVodDownloadCallback;
import com.pelvatix.library_core.callback.IVodRecordListCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.deviceControl.model.Record;
import com.pelvatix.library_core.manager.deviceControl.model.RecordList;
import com.pelvatix.library_core.manager.deviceControl.model.SdRecordInfo;
import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.utils.CameraModelHelp;
import com.google.gson.Gson;
import com.selvenex.ipcam.MediaFetch;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import android.graphics.RectF;
import com.pelvatix.library_core.platform.PlatformManager;
import com.selvenex.ipcam.MultiViewParams;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.Message;
import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IDeviceUploadParamCallback;
import com.pelvatix.library_core.callback.IIntArrayListCallback;
import com.pelvatix.library_core.platform.bean.response.AnswerVideoCallRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.DefenseModel;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForGetRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForPostRes;
import com.pelvatix.library_core.utils.SignUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import com.pelvatix.library_core.callback.IAutoMaintenanceStatusCallback;
import com.pelvatix.library_core.callback.IBaseicFunctonsStatusCallback;
import com.pelvatix.library_core.callback.IBatteryAndCruiseStatusCallback;
import com.pelvatix.library_core.callback.IBatteryAndPowerThresholdCallback;
import com.pelvatix.library_core.callback.IBatteryAndSingleStatusCallback;
import com.pelvatix.library_core.callback.IBatteryStatusCallback;
import com.pelvatix.library_core.callback.IDeviceScreenBackgroundCallback;
import com.pelvatix.library_core.manager.deviceControl.model.AutoMaintenanceStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.BasicFunctionsStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.BatteryAndCruiseStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.BatteryAndPowerThresholdStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.BatteryAndSingleStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.BatteryStatusModel;
import com.pelvatix.library_core.platform.bean.request.DeletePresetPointReq;
import com.pelvatix.library_core.platform.bean.response.DeletePresetPointRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceScreenBackgroundRes;
import com.pelvatix.library_core.callback.ICamRoiCallback;
import com.pelvatix.library_core.callback.ICameraSDStatusAndSdStorageModelCallback;
import com.pelvatix.library_core.callback.IDevicePresetListCallback;
import com.pelvatix.library_core.callback.IMotionAndPersonDetectStatusCallback;
import com.pelvatix.library_core.callback.IPirStatusCallback;
import com.pelvatix.library_core.callback.IScrSaverOptStatusCallback;
import com.pelvatix.library_core.callback.ISoundAlertsConfigCallback;
import com.pelvatix.library_core.manager.deviceControl.model.CamRoiModel;
import com.pelvatix.library_core.manager.deviceControl.model.CameraSDStatusAndSdStorageModel;
import com.pelvatix.library_core.manager.deviceControl.model.MotionAndPersonDetectStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.PirStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.ScrSaverOptStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.SoundAlertsConfigModel;
import com.pelvatix.library_core.platform.bean.response.GetCallStatusRes;
import com.pelvatix.library_core.platform.bean.response.GetPresetPointListRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.CamRoiData;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.PirData;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.ScrSaverOptData;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.SoundAlertsConfigData;
import android.os.Handler;
import android.os.HandlerThread;
import com.pelvatix.library_core.callback.IDeviceCallSettingCallback;
import com.pelvatix.library_core.platform.bean.request.IpcTransmitForPostReq;
import com.pelvatix.library_core.platform.bean.response.GetDeviceCallSettingListRes;
import com.selvenex.ipcam.MediaFetchFactory;
import com.selvenex.ipcam.VideoInfo;
import android.graphics.Bitmap;
import com.pelvatix.library_core.callback.ICameraStatusCallback;
import com.pelvatix.library_core.platform.bean.response.AddPresetPointRes;
import com.pelvatix.library_core.platform.bean.response.RebootRes;
import com.blankj.utilcode.util.ImageUtils;
import java.io.File;
import okhttp3.MultipartBody;
import android.os.Looper;
import com.pelvatix.library_core.platform.bean.request.CallSettingReq;
import com.pelvatix.library_core.platform.bean.response.SaveCallRes;
import com.pelvatix.library_core.platform.bean.request.UpdateDefaultPresetPointReq;
import com.pelvatix.library_core.platform.bean.request.UpdatePresetPointNameReq;
import com.pelvatix.library_core.platform.bean.response.UpdateDefaultPresetPointRes;
import com.pelvatix.library_core.platform.bean.response.UpdatePresetPointNameRes;
import com.pelvatix.library_core.platform.bean.response.WakeupBellRes;

/**
 * 摄像头的直播,控制功能
 *
 * Device control for one camera. It holds the MediaFetch preview session and its mode, and sends
 * device commands as signed transdata requests. All request results arrive on the main thread.
 *
 * 设备控制管理类
 *
 * Device settings are reached in three ways. Most getters send a list of parameter keys through
 * getUploadParam. Volume and active-bind send a signed "get" command through ipcTransmitForGet.
 * Call status and presets use platform REST calls.
 *
 * Holds one camera link at a time (mMediaFetch) and the state its handler thread updates. mMode is
 * 19 while connecting, 20 once connected and 21 after a connect error. Callbacks are held softly,
 * so the caller must keep its own reference or results are silently dropped.
 *
 * Camera controls come in two routes. PTZ, presets and reverse video go through the live
 * MediaFetch connection. Reboot and device settings go through platform HTTP requests, whose
 * callbacks arrive on the main thread.
 *
 * Sends one camera setting at a time to the device named by uid, through the given ddnsHost, as a
 * signed "set" command over the platform's IPC transmit request. The single-setting methods below
 * all report through their IResultCallback on the Android main thread.
 *
 * device control manager
 *
 * Each setter here sends one "set" command for a single device key through ipcTransmitForGet,
 * signs it with ZtAppSdk.transDataSecretKey, and reports the outcome through IResultCallback. The
 * methods repeat the same steps, so a change to signing or to the result mapping has to be made in
 * every one of them.
 *
 * Controls one device: platform-forwarded settings requests and local snapshot, live-view, audio
 * and recording through mMediaFetch. The mIs* flags are busy guards, so each start method refuses
 * a second call until its flag is cleared.
 *
 * Drives one camera through MediaFetch for live, reverse video, talk and record, and changes
 * camera settings by signed "transdata" requests sent through PlatformManager. Callers' callbacks
 * are held through SoftReference so this manager does not keep them reachable.
 *
 * Each public method sends one "set" command for a single device through ipcTransmitForGet and
 * reports the outcome once through IResultCallback. All of them use the same signing scheme and
 * the same mapping from device results to error codes, so a change to that mapping has to be made
 * in every method.
 *
 * Each switch sends a single "set" command to one device through the transmit service. It builds a
 * JSON payload, signs it with the uid, a millisecond timestamp and the SDK's transData key, then
 * maps the device's result code to an IResultCallback call. Every method reports errors with the
 * same code scheme.
 *
 * Device control through platform requests and MediaFetch. The preset and multi-view methods read
 * mCameraModel without a null check, so it must be set before they are called. The VOD methods
 * check mMediaFetch themselves.
 *
 * 设备控制
 */
public class DeviceControlManager implements IDeviceControlManager {
    static final String TAG = "DeviceControlManager";

    private Disposable getDeviceIsOnlineDisposable;
    private boolean isKeepAliving = false;
    private CompositeDisposable startKeepAliveDisposables = new CompositeDisposable();
    /**
     * Holds the wake-up result polls so they can be cancelled together before a new live-play or
     * playback attempt.
     *
     * Holds the pending wake-up status wait, so it can be cancelled as a group.
     */
    private CompositeDisposable getWakeupResultDisposables = new CompositeDisposable();

    /**
     * The callbacks are held softly, so get() may return null once a callback is collected, and it
     * is checked before each use. The reference itself must be set before _startRealPlay or
     * _vodSearch runs.
     *
     * All callback fields are soft references. The referent can be collected at any time, so get()
     * must be checked for null before each use.
     */
    // 开始播放回调
    SoftReference<IIntCallback> mStartRealPlayCallbackSrf;
    SoftReference<IResultCallback> mStartReverseVideoResultCallbackSrf;
    // 开始通话回调
    private SoftReference<IResultCallback> mStartTalkCallbackSrf;
    /**
     * Callbacks are held softly, so get() may return null after memory pressure; most paths check
     * it before calling.
     */
    // 抓拍回调
    private SoftReference<IResultCallback> mSnapCallbackSrf;
    // 录像查询回调
    SoftReference<IVodRecordListCallback> mVodRecordListCallbackSrf;
    // 开始录像文件回放回调
    SoftReference<IResultCallback> mVodStartPlayRecordCallbackSrf;
    /**
     * A soft reference can be cleared by the garbage collector under memory pressure, so get() may
     * return null. Every vodStartDownload call replaces it.
     */
    // 录像下载回调
    SoftReference<IVodDownloadCallback> mVodDownloadCallbackSrf;
    /**
     * Held softly, so this manager alone does not keep the callback alive.
     */
    private SoftReference<IpcCameraCallback> mIpcCameraCallbackRef;
    /**
     * endAudio, endTalk and endReverseVideo treat null here as not initialized.
     *
     * Returned as is by getMediaFetch and read by getOSDTime.
     */
    // 用于 视频控制，录像查询，录像下载
    MediaFetch mMediaFetch;
    // 视频窗体
    ScaleTextureView mVideoWindow;
    ScaleTextureView mVideoWindow2;
    ScaleTextureView mVideoWindow3;
    int playNum;
    /**
     * deleteDevicePreset takes the uid from this model, not from a parameter.
     *
     * Returned by getCameraModel, and its uid is used by getDevicePresetList.
     *
     * Stored by setCameraModel. None of the setters in this class read it, so each request depends
     * only on its own arguments.
     */
    // 车辆信息
    GetDeviceListRes.CameraModel mCameraModel;

    /**
     * Only endTalk resets this flag here.
     */
    // 通话中
    private boolean mIsTalk;
    // 抓拍
    private boolean mIsSnap;
    private boolean mIsSnapByChannelNum;
    // 录像
    private boolean mIsRecord;
    // 录像下载
    boolean isDownloadVoding;
    // 录像下载句柄
    long downloadHandle;
    private int downloadNum;
    /**
     * Sent to the preview callback as msg.what. It is reset to 0 when the camera is preloaded
     * again.
     */
    int mMode = 0;
    /**
     * Set to true only after the device status check passes, and set back to false on every play
     * failure.
     */
    // 播放
    boolean mIsPlay = false;
    // 停止播放
    boolean mStopPlay = false;

    /**
     * 检索录像时使用
     */
    //是否正在查询录像回看
    // 录像查询中
    private boolean isVodSearching;
    //视频查询时候的起始时间
    private String mStartTime;
    //视频查询时候的是结束时间
    private String mEndTime;
    // 停止录像查询
    private boolean isStopVodSearch = false;
    private ArrayList<Record> mRecordList = new ArrayList<>();
    //包含人脸录像的list
    //新版本摄像头的包含人脸id的视频数据列表
    private ArrayList<SdRecordInfo> mRecordWithFaceList = new ArrayList<>();
    // 录像查询偏移量
    private int intOffset = 0;
    /**
     * -1 means searching without a face filter.
     */
    //根据人脸id查询视频
    private Long mFaceId = -1L;
    /**
     * Results arrive in pages of 30. Each full page asks for the next one at an offset 30 higher,
     * and the list callback fires only once, after the last page. For example, 75 records come as
     * pages of 30, 30 and 15 at offsets 0, 30 and 60, and the caller then gets all 75.
     */
    private MediaFetch.vodSearchCallback mVodSearchCallback = new MediaFetch.vodSearchCallback() {
        @Override
        public void onVODSearchData(String data) {
            // The reply is handled on an IO thread, off the thread that delivered it.
            Observable.just(data).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<String>() {

                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(String s) {
                    ZtLog.getInstance().e(TAG, "onVODSearchData, data:" + data);
                    // A null payload means the device did not answer. Both lists are emptied and
                    // the caller gets error code -7, so partial pages are never reported.
                    if (data == null) {
                        ZtLog.getInstance().e(TAG, "onVODSearchData --> Request timeout");
                        mRecordList.clear();
                        mRecordWithFaceList.clear();
                        isVodSearching = false;
                        // The callback is held by a soft reference. If it has been collected, the
                        // result is dropped, but the searching flag is still cleared.
                        if (mVodRecordListCallbackSrf.get() != null) {
                            mVodRecordListCallbackSrf.get()
                                    .onError(-7,"Request timeout");
                        }
                    } else {
                        // A negative face id, such as the default -1, selects a plain record
                        // search. Any other value selects a face search, which uses a different
                        // reply format.
                        if (mFaceId < 0){
                            RecordList recordList = new Gson().fromJson(data, RecordList.class);
                            if (recordList != null && recordList.data != null && recordList.data.size() > 0) {
                                // A page with fewer than 30 entries is treated as the last one. If
                                // the total is an exact multiple of 30, the search ends on the
                                // following empty page, which is handled by the else branch below.
                                if (recordList.data.size() < 30) {
                                    mRecordList.addAll(recordList.data);
                                    if (mVodRecordListCallbackSrf.get() != null) {
                                        mVodRecordListCallbackSrf.get().onSuccess(mRecordList);
                                    }
                                    isVodSearching = false;
                                } else {
                                    mRecordList.addAll(recordList.data);
                                    intOffset += 30;
                                    _vodSearch((short) 0, mStartTime, mEndTime, (short) intOffset, (short) 30,mFaceId);
                                }
                            } else {
                                if (mVodRecordListCallbackSrf.get() != null) {
                                    mVodRecordListCallbackSrf.get().onSuccess(mRecordList);
                                }
                                isVodSearching = false;
                            }
                        }else {
                            SdRecordInfo sdRecordInfo = new Gson().fromJson(data, SdRecordInfo.class);
                            if (sdRecordInfo != null && sdRecordInfo.getRecFileNum() > 0) {
                                // In a face search, paging is decided by the file count inside the
                                // reply. Each reply is kept whole and merged only when the
                                // callback is sent.
                                if (sdRecordInfo.getRecFileNum() < 30) {
                                    mRecordWithFaceList.add(sdRecordInfo);
                                    if (mVodRecordListCallbackSrf.get() != null) {
                                        mVodRecordListCallbackSrf.get().onSuccessWidthFace(mergeSdRecordInfoList(mRecordWithFaceList));
                                    }
                                    isVodSearching = false;
                                } else {
                                    mRecordWithFaceList.add(sdRecordInfo);
                                    intOffset += 30;
                                    _vodSearch((short) 0, mStartTime, mEndTime, (short) intOffset, (short) 30,mFaceId);
                                }
                            } else {
                                if (mVodRecordListCallbackSrf.get() != null) {
                                    mVodRecordListCallbackSrf.get().onSuccessWidthFace(mergeSdRecordInfoList(mRecordWithFaceList));
                                }
                                isVodSearching = false;
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onComplete() {

                }
            });

        }
    };
    // 录像回放 true:开始 false:结束
    boolean mIsPlayRecord = false;
    private boolean mStopPlayRecord = false;
    StringBuilder resultSavePathBuilder = new StringBuilder();
    /**
     * A multi-camera device reports one completion per camera. The paths are joined with commas
     * and passed on once, after the last one. For example, a three-camera download yields "a,b,c"
     * after the third completion.
     */
    MediaFetch.vodDownloadCallback mVodDownloadCallback = new MediaFetch.vodDownloadCallback() {
        @Override
        public void onVODDownloadComplete(String filename) {
            ZtLog.getInstance().e(TAG, "onVODDownloadComplete filename = " + filename);
            if (isDownloadVoding) {
                ZtLog.getInstance().e(TAG,"downloadNum="+downloadNum);
                if (CameraModelHelp.isRealThreeScreen(mCameraModel)){ // 真3屏设备下载
                    downloadNum++;
                    resultSavePathBuilder.append(filename);
                    ZtLog.getInstance().e(TAG,"True Three-Camera Device Video recording download downloadNum = " + downloadNum + ", filename = " + filename);
                    if (downloadNum != 3) {
                        resultSavePathBuilder.append(",");
                    } else {
                        downloadNum = 0;
                        isDownloadVoding = false;
                        ZtLog.getInstance().e(TAG,"resultSavePathBuilder.toString()="+resultSavePathBuilder.toString());
                        if (mVodDownloadCallbackSrf.get() != null) {
                            mVodDownloadCallbackSrf.get().onVODDownloadComplete(resultSavePathBuilder.toString());
                            // The callback is released after the final path is delivered, so later
                            // events do not reach it.
                            mVodDownloadCallbackSrf.clear();
                        }
                    }
                }else if(CameraModelHelp.isDoubleScreenWithFlow(mCameraModel)){//1+1设备录像下载
                    downloadNum++;
                    resultSavePathBuilder.append(filename);
                    ZtLog.getInstance().e(TAG,"Two-Camera Device Video recording download downloadNum = " + downloadNum + ", filename = " + filename);
                    if (downloadNum != 2) {
                        resultSavePathBuilder.append(",");
                    } else {
                        downloadNum = 0;
                        isDownloadVoding = false;
                        ZtLog.getInstance().e(TAG,"resultSavePathBuilder.toString()="+resultSavePathBuilder.toString());
                        if (mVodDownloadCallbackSrf.get() != null) {
                            mVodDownloadCallbackSrf.get().onVODDownloadComplete(resultSavePathBuilder.toString());
                            mVodDownloadCallbackSrf.clear();
                        }
                    }
                }else {//单摄设备
                    ZtLog.getInstance().e(TAG,"One-Camera Device Video recording download downloadNum = " + downloadNum + ", filename = " + filename);
                    downloadNum = 0;
                    isDownloadVoding = false;
                    ZtLog.getInstance().e(TAG,"filename="+filename);
                    if (mVodDownloadCallbackSrf.get() != null) {
                        mVodDownloadCallbackSrf.get().onVODDownloadComplete(filename);
                        mVodDownloadCallbackSrf.clear();
                    }
                }
            }else {
                // A completion that arrives when no download is active only resets the counter.
                downloadNum = 0;
            }
        }

        @Override
        public void onVODDownloadData(int i) {
            ZtLog.getInstance().e(TAG, "onVODDownloadData downloadsize = " + i);
        }

        @Override
        public void onVODDownloadData(int i, int i1) {
            ZtLog.getInstance().e(TAG, "onVODDownloadData downloadsize = " + i + ", totalsize = " + i1);
        }

        @Override
        public void onVODDownloadProgress(double progress) {
            ZtLog.getInstance().e(TAG, "onVODDownloadProgress percent = " + progress);
            // Progress is clamped to the range 0 to 100 before it is passed on.
            if (progress < 0) {
                progress = 0;
            }
            if (progress > 100) {
                progress = 100;
            }
            if (mVodDownloadCallbackSrf.get() != null) {
                mVodDownloadCallbackSrf.get().onVODDownloadProgress(progress);
            }
        }
    };
    /**
     * Reset to 0 whenever a snap finishes, fails or the link drops, so each request counts from
     * zero.
     */
    //Counts screenshots received from multi-lens devices
    private int snapNum;

    /**
     * The camera model is later read for keep-alive and for counting download completions, so it
     * must not be null.
     */
    public DeviceControlManager(GetDeviceListRes.CameraModel mCameraModel) {
        this.mCameraModel = mCameraModel;
    }

    // 延时后发送一次保活请求，保活期间无论成功失败都会再次调度
    private void _startKeepAlive(int delaySeconds) {
        // The emitted value is unused. It only triggers the keep-alive after the delay.
        Observable<String> observable = Observable.just("123").delay(delaySeconds, TimeUnit.SECONDS)
                .takeUntil((String s) -> startKeepAliveDisposables.isDisposed());
        // Each round is added to the composite, so disposing it cancels pending rounds.
        startKeepAliveDisposables.add(observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(s -> keepAliveLowDevice(mCameraModel.getDdnsHost(), mCameraModel.getUid(),
                        new IResultCallback() {
                            @Override
                            public void onError(int code, String error) {
                                // Every result, whether success or failure, schedules the next
                                // round 3 seconds later. The chain stops only when isKeepAliving
                                // is false.
                                if (isKeepAliving) {
                                    ZtLog.getInstance().e(TAG, "startKeepAlive code=" + code + ",error=" + error);
                                    _startKeepAlive(3);
                                }
                            }

                            @Override
                            public void onSuccess() {
                                if (isKeepAliving) {
                                    ZtLog.getInstance().e(TAG, "startKeepAlive success");
                                    _startKeepAlive(3);
                                }
                            }
                        })));
    }

    /**
     * streamType true selects the main stream on even channels, and false selects the sub stream
     * on the odd channel one above. view is always used. view2 is used only by two- and
     * three-screen layouts, and view3 only by three-screen layouts.
     */
    final void _startRealPlay(boolean streamType, final ScaleTextureView view, ScaleTextureView view2,
            ScaleTextureView view3) {
        int result = -1;
        if (CameraModelHelp.isRealThreeScreen(mCameraModel)) {
            // 三屏：主码流对应 channel 0 / 2 / 4，子码流对应 channel 1 / 3 / 5
            if (streamType) {
                // Each channel gets an I-frame request just before its StartRealPlay on the same
                // channel. The request is asynchronous and its outcome is only logged, so playback
                // starts without waiting for it.
                setCameraForceIframe(mCameraModel.getDdnsHost(), mCameraModel.getUid(), 0, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        ZtLog.getInstance()
                                .e(TAG, "True Three-Camera Device startRealPlay channel 0 setCameraForceIframe " + "success");
                    }

                    @Override
                    public void onError(int code, String error) {
                        ZtLog.getInstance()
                                .e(TAG, "True Three-Camera Device startRealPlay channel 0 setCameraForceIframe error");
                    }
                });
                result = mMediaFetch.StartRealPlay(0, view);
                ZtLog.getInstance().e(TAG, "True Three-Camera Device startRealPlay channel 0 result = " + result);

                setCameraForceIframe(mCameraModel.getDdnsHost(), mCameraModel.getUid(), 2, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        ZtLog.getInstance()
                                .e(TAG, "True Three-Camera Device startRealPlay channel 2 setCameraForceIframe " + "success");
                    }

                    @Override
                    public void onError(int code, String error) {
                        ZtLog.getInstance()
                                .e(TAG, "True Three-Camera Device startRealPlay channel 2 setCameraForceIframe error");
                    }
                });
                result = mMediaFetch.StartRealPlay(2, view2);
                ZtLog.getInstance().e(TAG, "True Three-Camera Device startRealPlay channel 2 result = " + result);

                setCameraForceIframe(mCameraModel.getDdnsHost(), mCameraModel.getUid(), 4, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        ZtLog.getInstance()
                                .e(TAG, "True Three-Camera Device startRealPlay channel 4 setCameraForceIframe " + "success");
                    }

                    @Override
                    public void onError(int code, String error) {
                        ZtLog.getInstance()
                                .e(TAG, "True Three-Camera Device startRealPlay channel 4 setCameraForceIframe error");
                    }
                });
                result = mMediaFetch.StartRealPlay(4, view3);
                ZtLog.getInstance().e(TAG, "True Three-Camera Device startRealPlay channel 4 result = " + result);
            } else {
                // 子码流 1 3 5
                setCameraForceIframe(mCameraModel.getDdnsHost(), mCameraModel.getUid(), 1, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        ZtLog.getInstance()
                                .e(TAG, "True Three-Camera Device startRealPlay channel 0 setCameraForceIframe " + "success");
                    }

                    @Override
                    public void onError(int code, String error) {
                        ZtLog.getInstance()
                                .e(TAG, "True Three-Camera Device startRealPlay channel 0 setCameraForceIframe error");
                    }
                });
                result = mMediaFetch.StartRealPlay(1, view);
                ZtLog.getInstance().e(TAG, "True Three-Camera Device startRealPlay channel 0 result = " + result);

                setCameraForceIframe(mCameraModel.getDdnsHost(), mCameraModel.getUid(), 3, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        ZtLog.getInstance()
                                .e(TAG, "True Three-Camera Device startRealPlay channel 2 setCameraForceIframe " + "success");
                    }

                    @Override
                    public void onError(int code, String error) {
                        ZtLog.getInstance()
                                .e(TAG, "True Three-Camera Device startRealPlay channel 2 setCameraForceIframe error");
                    }
                });
                result = mMediaFetch.StartRealPlay(3, view2);
                ZtLog.getInstance().e(TAG, "True Three-Camera Device startRealPlay channel 2 result = " + result);

                setCameraForceIframe(mCameraModel.getDdnsHost(), mCameraModel.getUid(), 5, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        ZtLog.getInstance()
                                .e(TAG, "True Three-Camera Device startRealPlay channel 4 setCameraForceIframe " + "success");
                    }

                    @Override
                    public void onError(int code, String error) {
                        ZtLog.getInstance()
                                .e(TAG, "True Three-Camera Device startRealPlay channel 4 setCameraForceIframe error");
                    }
                });
                result = mMediaFetch.StartRealPlay(5, view3);
                ZtLog.getInstance().e(TAG, "True Three-Camera Device startRealPlay channel 4 result = " + result);
            }
        } else if(CameraModelHelp.isFakeThreeScreen(mCameraModel)) {
            int cameraId = CameraModelHelp.getSplitCameraId(mCameraModel);
            ArrayList<ArrayList<Integer>> splitPoints = CameraModelHelp.getSplitPoints(mCameraModel);
//            主摄像头分割
            if(cameraId == 0){
                setCameraForceIframe(mCameraModel.getDdnsHost(), mCameraModel.getUid(), streamType ? 2 : 3,
                        new IResultCallback() {
                            @Override
                            public void onSuccess() {
                                ZtLog.getInstance()
                                        .e(TAG, "Fake Three-Camera Device Main camera segmentation startRealPlay channel 2" + " setCameraForceIframe success");
                            }

                            @Override
                            public void onError(int code, String error) {
                                ZtLog.getInstance()
                                        .e(TAG, "Fake Three-Camera Device Main camera segmentation startRealPlay channel 2" + " setCameraForceIframe code = " + code + ",error = " + error);
                            }
                        });
                result = mMediaFetch.StartRealPlay(streamType ? 2 : 3, view);
                ZtLog.getInstance()
                        .e(TAG, "Fake Three-Camera Device Main camera segmentation startRealPlay channel 2 result = " + result);

                setCameraForceIframe(mCameraModel.getDdnsHost(), mCameraModel.getUid(), streamType? 0:1,
                        new IResultCallback() {
                            @Override
                            public void onSuccess() {
                                ZtLog.getInstance()
                                        .e(TAG, "Fake Three-Camera Device Main camera segmentation startRealPlay channel 0 " + "setCameraForceIframe success");
                            }

                            @Override
                            public void onError(int code, String error) {
                                ZtLog.getInstance()
                                        .e(TAG, "Fake Three-Camera Device Main camera segmentation startRealPlay channel 0 " + " code = " + code + ",error = " + error);
                            }
                        });
                MultiViewParams params = new MultiViewParams();
                params.mChannelID = streamType? 0:1;
                //这里把普通双屏的分割分屏坐标，转总我们需要的中间两屏的分割坐标
                RectF mRect1 =null;
                RectF mRect2 =null;
                // Each splitPoints entry is read as [regionId, left, top, right, bottom], with
                // coordinates in percent. The entry [0, 0, 0, 100, 50] becomes RectF(0, 0, 1,
                // 0.5), the top half. Id 0 fills mRect1 and id 1 fills mRect2. A later entry with
                // the same id replaces an earlier one, and other ids are ignored.
                for (int i = 0; i < splitPoints.size(); i++) {
                    if(splitPoints.get(i).get(0)==0){
                        mRect1 = new RectF(splitPoints.get(i).get(1) / 100f, splitPoints.get(i).get(2) / 100f,
                                splitPoints.get(i).get(3) / 100f, splitPoints.get(i).get(4) / 100f);
                    }
                    if(splitPoints.get(i).get(0)==1){
                        mRect2 = new RectF(splitPoints.get(i).get(1) / 100f, splitPoints.get(i).get(2) / 100f,
                                splitPoints.get(i).get(3) / 100f, splitPoints.get(i).get(4) / 100f);
                    }
                }

                params.mRect1 = mRect1;
                params.mView1 = view2;
                params.mRect2 = mRect2;
                params.mView2 = view3;
                result = mMediaFetch.StartRealPlay(params);
                // Both id 0 and id 1 must be present in splitPoints. This log reads the fields of
                // mRect1 and mRect2 directly, and a missing id leaves that rect null.
                ZtLog.getInstance().e(TAG, "Fake Three-Camera Device Main camera segmentation startRealPlay " + "mRect1  = " + params.mRect1.left + "," + params.mRect1.top + "," + params.mRect1.right + "," + params.mRect1.bottom);
                ZtLog.getInstance()
                        .e(TAG, "Fake Three-Camera Device Main camera segmentation startRealPlay mRect2  = " + params.mRect2.left + "," + params.mRect2.top + "," + params.mRect2.right + "," + params.mRect2.bottom);
            }
//            后七个摄像头分割
            if(cameraId == 1){
                setCameraForceIframe(mCameraModel.getDdnsHost(), mCameraModel.getUid(), streamType? 0:1,
                        new IResultCallback() {
                            @Override
                            public void onSuccess() {
                                ZtLog.getInstance()
                                        .e(TAG, "Fake Three-Camera Device Secondary camera segmentation startRealPlay channel 0 " + "setCameraForceIframe success");
                            }

                            @Override
                            public void onError(int code, String error) {
                                ZtLog.getInstance()
                                        .e(TAG,  "Fake Three-Camera Device Secondary camera segmentation startRealPlay channel 0 setCameraForceIframe error");
                            }
                        });
                result = mMediaFetch.StartRealPlay(streamType ? 0 : 1, view);
                ZtLog.getInstance()
                        .e(TAG, "Fake Three-Camera Device Secondary camera segmentation startRealPlay channel 0 result = " + result);

                setCameraForceIframe(mCameraModel.getDdnsHost(), mCameraModel.getUid(), streamType ? 2 : 3,
                        new IResultCallback() {
                            @Override
                            public void onSuccess() {
                                ZtLog.getInstance()
                                        .e(TAG, "Fake Three-Camera Device Secondary camera segmentation startRealPlay channel 2 " + "setCameraForceIframe success");
                            }

                            @Override
                            public void onError(int code, String error) {
                                ZtLog.getInstance()
                                        .e(TAG, "Fake Three-Camera Device Secondary camera segmentation startRealPlay channel 2 setCameraForceIframe error");
                            }
                        });
                MultiViewParams params = new MultiViewParams();
                params.mChannelID = streamType ? 2 : 3;
                //这里把普通双屏的分割分屏坐标，转总我们需要的中间两屏的分割坐标
                RectF mRect1 =null;
                RectF mRect2 =null;
                for (int i = 0; i < splitPoints.size(); i++) {
                    if(splitPoints.get(i).get(0)==0){
                        mRect1 = new RectF(splitPoints.get(i).get(1) / 100f, splitPoints.get(i).get(2) / 100f,
                                splitPoints.get(i).get(3) / 100f, splitPoints.get(i).get(4) / 100f);
                    }
                    if(splitPoints.get(i).get(0)==1){
                        mRect2 = new RectF(splitPoints.get(i).get(1) / 100f, splitPoints.get(i).get(2) / 100f,
                                splitPoints.get(i).get(3) / 100f, splitPoints.get(i).get(4) / 100f);
                    }
                }

                params.mView1 = view2;
                params.mRect1 = mRect1;
                params.mView2 = view3;
                params.mRect2 = mRect2;
                result = mMediaFetch.StartRealPlay(params);
                ZtLog.getInstance()
                        .e(TAG, "Fake Three-Camera Device Secondary camera segmentation startRealPlay channel 2 result = " + result);
            }

        }else if (CameraModelHelp.isDoubleScreenWithFlow(mCameraModel)) {
            // 双屏：主码流对应 channel 0 / 2，子码流对应 channel 1 / 3

            setCameraForceIframe(mCameraModel.getDdnsHost(), mCameraModel.getUid(), streamType ? 0 : 1,
                    new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            ZtLog.getInstance()
                                    .e(TAG, "Two-Camera Device startRealPlay channel 0 setCameraForceIframe success");
                        }

                        @Override
                        public void onError(int code, String error) {
                            ZtLog.getInstance()
                                    .e(TAG, "Two-Camera Device startRealPlay channel 0 setCameraForceIframe error");
                        }
                    });
            // Two-camera devices use view and view2 only; view3 is left untouched.
            result = mMediaFetch.StartRealPlay(streamType ? 0 : 1, view);
            ZtLog.getInstance().e(TAG, "Two-Camera Device startRealPlay channel 0 result = " + result);

            setCameraForceIframe(mCameraModel.getDdnsHost(), mCameraModel.getUid(), streamType ? 2 : 3,
                    new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            ZtLog.getInstance()
                                    .e(TAG, "Two-Camera Device startRealPlay channel 2 setCameraForceIframe success");
                        }

                        @Override
                        public void onError(int code, String error) {
                            ZtLog.getInstance()
                                    .e(TAG, "Two-Camera Device startRealPlay channel 2 setCameraForceIframe error");
                        }
                    });
            result = mMediaFetch.StartRealPlay(streamType ? 2 : 3, view2);
            ZtLog.getInstance().e(TAG, "Two-Camera Device startRealPlay channel 2 result = " + result);
        } else {
//               双屏：真实双摄像头对应channel 0 1、单镜头+双屏幕，对应channel 0
            setCameraForceIframe(mCameraModel.getDdnsHost(), mCameraModel.getUid(),
                    streamType || !CameraModelHelp.isDoubleChannelNum(mCameraModel) ? 0 : 1,
                    new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            ZtLog.getInstance()
                                    .e(TAG, "302&401&One-Camera Device StartRealPlay setCameraForceIframe");
                        }

                        @Override
                        public void onError(int code, String error) {
                            ZtLog.getInstance()
                                    .e(TAG, "302&401&One-Camera Device StartRealPlay setCameraForceIframe onError code=" + code + ", error=" + error);
                        }
                    });
            if ((CameraModelHelp.isDoubleScreen(mCameraModel) || CameraModelHelp.isSupportCloudStitched(mCameraModel))) {
                ArrayList<ArrayList<Integer>> splitPoints = CameraModelHelp.getSplitPoints(mCameraModel);
                MultiViewParams params = new MultiViewParams();
                // Channel 1 is chosen only for the sub stream on a device with a double channel
                // count. Every other case uses channel 0. The I-frame request and the log below
                // use the same expression and must stay in step with it.
                params.mChannelID = streamType || !CameraModelHelp.isDoubleChannelNum(mCameraModel) ? 0 : 1;

                // Cloud-stitched devices take the first two splitPoints entries by position, not
                // by region id, so a non-empty list needs at least two entries. Otherwise the
                // single channel is split into a top half (0,0,1,0.5) and a bottom half
                // (0,0.5,1,1).
                if (CameraModelHelp.isSupportCloudStitched(mCameraModel) && !splitPoints.isEmpty()) {
                    params.mRect1 = new RectF(splitPoints.get(0).get(1) / 100f, splitPoints.get(0).get(2) / 100f,
                            splitPoints.get(0).get(3) / 100f, splitPoints.get(0).get(4) / 100f);
                } else {
                    params.mRect1 = new RectF(0, 0, 1, 0.5f);
                }
                params.mView1 = view;
                if (CameraModelHelp.isSupportCloudStitched(mCameraModel) && !splitPoints.isEmpty()) {
                    params.mRect2 = new RectF(splitPoints.get(1).get(1) / 100f, splitPoints.get(1).get(2) / 100f,
                            splitPoints.get(1).get(3) / 100f, splitPoints.get(1).get(4) / 100f);
                } else {
                    params.mRect2 = new RectF(0, 0.5f, 1, 1f);
                }
                params.mView2 = view2;

                ZtLog.getInstance().e(TAG, "302&401 startRealPlay mRect1  = " + params.mRect1.left + "," + params.mRect1.top + "," + params.mRect1.right + "," + params.mRect1.bottom);
                ZtLog.getInstance()
                        .e(TAG, "302&401 startRealPlay mRect2  = " + params.mRect2.left + "," + params.mRect2.top + "," + params.mRect2.right + "," + params.mRect2.bottom);
                result = mMediaFetch.StartRealPlay(params);
            } else {
                result = mMediaFetch.StartRealPlay(streamType || !CameraModelHelp.isDoubleChannelNum(mCameraModel) ? 0 : 1, view);
            }
            ZtLog.getInstance()
                    .e(TAG, "StartRealPlay channelNo=" + (streamType || !CameraModelHelp.isDoubleChannelNum(mCameraModel) ? 0 : 1));
        }

        // Each StartRealPlay above overwrites result, so only the last call's value reaches this
        // check. 1 means success. Anything else, including -1 when no branch started playback,
        // reports error -3 through the callback if it has not been collected.
        if (result == 1) {
            ZtLog.getInstance().e(TAG, "StartRealPlay successful");
        } else {
            if (mStartRealPlayCallbackSrf.get() != null) {
                mStartRealPlayCallbackSrf.get().onError(-3, "Camera play failed");
            }
            ZtLog.getInstance().e(TAG, "StartRealPlay failed");
            ZtLog.getInstance().e(TAG, "StartRealPlay  setView");
        }
    }

    /**
     * faceId must not be null, because it is unboxed in the comparison below. A negative value
     * runs a plain search, and any other value filters by that face through VODSearchEx. Offset 0
     * starts a new query and clears both accumulated lists. A non-zero offset fetches a further
     * page and keeps earlier results.
     */
    final void _vodSearch(short streamType, String startTime, String endTime, short offset, short rows, Long faceId) {
        // The callback is registered before the search is issued so that the results of this
        // request reach it.
        mMediaFetch.setVodSearchCallback(mVodSearchCallback);
        mStartTime = startTime;
        mEndTime = endTime;
        mFaceId = faceId;
        if (offset == 0) {
            mRecordList.clear();
            mRecordWithFaceList.clear();
        }

        int result = -1;
        ZtLog.getInstance().e(TAG, "_vodSearch videoType = " + streamType + ", startTime = " + startTime + ", " +
                "endTime = " + endTime + ", offset = " + offset + ", count = " + rows + ", faceId = " + faceId);
        if (faceId < 0) {
            result = mMediaFetch.VODSearch(streamType, startTime, endTime, offset, rows);
            if (1 != result) {
                if (mVodRecordListCallbackSrf.get() != null) {
                    mVodRecordListCallbackSrf.get().onError(-6, "Serarch camera video data failed");
                }
                isVodSearching = false;
            } else {
                // isVodSearching becomes true only when the device accepted the request. It is
                // cleared on rejection so a new search can be started.
                isVodSearching = true;
            }
        } else {
            result = mMediaFetch.VODSearchEx(streamType, startTime, endTime, offset, rows, faceId);
            if (1 != result) {
                if (mVodRecordListCallbackSrf.get() != null) {
                    mVodRecordListCallbackSrf.get().onError(-6, "Serarch camera video data failed");
                }
                isVodSearching = false;
            } else {
                isVodSearching = true;
            }
        }

    }

    /**
     * Cancels a pending online-status request and any wake-up polls, so their callbacks cannot
     * fire for an earlier live-play or playback attempt.
     */
    private void endPreStartRealPlayOrStartPlayRecord() {
        if (getDeviceIsOnlineDisposable != null) {
            if (!getDeviceIsOnlineDisposable.isDisposed()) {
                getDeviceIsOnlineDisposable.dispose();
            }
            getDeviceIsOnlineDisposable = null;
        }

        if (getWakeupResultDisposables.size() > 0) {
            // clear() disposes the polls but leaves the container usable for later additions.
            // dispose() would make it reject them.
            getWakeupResultDisposables.clear();
        }
    }

    private void getDeviceIsOnline(boolean isLightUp, IIntCallback iIntCallback) {
        ZtLog.getInstance().e(TAG, "getDeviceIsOnline time --> " + System.currentTimeMillis());

        // The request runs on an IO thread and results arrive on the main thread, so the callback
        // may touch views.
        PlatformManager.getRequestService().getDeviceOnlineStatus(mCameraModel.getDdnsHost(), mCameraModel.getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is kept so endPreStartRealPlayOrStartPlayRecord can
                        // cancel this request.
                        getDeviceIsOnlineDisposable = d;
                    }

                    @Override
                    public void onNext(Integer res) {
                        ZtLog.getInstance().d(TAG, "<getDeviceIsOnline> res=" + res);
                        ZtLog.getInstance().e(TAG, "getDeviceIsOnline() onSuccess --> model=" + res);
                        // Status 1 is online and reports 1. Statuses 2 and 3 are sleeping: they
                        // report 2 first, then poll for the wake-up result. Anything else reports
                        // 0. A null callback is tolerated only for status 1.
                        switch (res) {
                            case 1:
                                ZtLog.getInstance().e(TAG, "getDeviceIsOnline online");
                                if (iIntCallback != null) {
                                    iIntCallback.onSuccess(1);
                                }
                                break;

                            case 2:
                            case 3:
                                iIntCallback.onSuccess(2);
                                // With isLightUp, a low-power device is sent a wake-up first and
                                // the poll gets 500. Without it, no wake-up is sent and the poll
                                // gets 4000.
                                if (isLightUp) {
                                    if (CameraModelHelp.isLowPowerConsumption(mCameraModel)) {
                                        wakeupBell(mCameraModel.getDdnsHost(), mCameraModel.getUid(), null);
                                    }
                                    getWakeupResult(500, iIntCallback);
                                    ZtLog.getInstance().e(TAG, "getDeviceIsOnline: Sleeping & reconnecting");
                                } else {
                                    ZtLog.getInstance().e(TAG, "getDeviceIsOnline: Sleeping & Directly obtaining status");
                                    getWakeupResult(4000, iIntCallback);
                                }
                                break;

                            default:
                                iIntCallback.onSuccess(0);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getDeviceIsOnline> res=" + e.toString());
                        // On a request error, low-power devices get a wake-up and a poll with
                        // 4000. Other devices re-issue the same request at once, with no retry
                        // count or delay in this method.
                        if (CameraModelHelp.isLowPowerConsumption(mCameraModel)) {
                            wakeupBell(mCameraModel.getDdnsHost(), mCameraModel.getUid(), null);
                            getWakeupResult(4000, iIntCallback);
                        } else {
                            getDeviceIsOnline(isLightUp, iIntCallback);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Keeps the order of the input strings. An empty array gives an empty JSONArray.
     */
    private JSONArray getIpcPostJsonArray(String[] strings) {
        JSONArray jsonArray = new JSONArray();
        for (String str : strings) {
            jsonArray.put(str);
        }
        return jsonArray;
    }

    /**
     * Wraps the payload under the uid as its key: uid "abc" and {"k":1} give {"abc":{"k":1}}. The
     * wrapped request is passed to the three-argument overload. If the put fails, the empty
     * request is still forwarded.
     */
    private String getIpcTransmitForGetJsonStr(String ddns, String uid, JSONObject jsonObject, boolean bLanKey) {
        JSONObject request = new JSONObject();
        try {
            request.put(uid, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return getIpcTransmitForGetJsonStr(ddns, uid, request);
    }

    /**
     * Waits delay ms, then asks the device whether it is awake. callback, which may be null,
     * receives onSuccess(1) only when the status is 1.
     */
    private void getWakeupResult(int delay, IIntCallback callback) {
        ZtLog.getInstance().e(TAG, "getStatus time --> " + System.currentTimeMillis());
        //延迟delay毫秒后执行
        Observable<String> countDownCall = Observable.just("123").delay(delay, TimeUnit.MILLISECONDS).takeUntil((instructions) -> {
            //当订阅关系取消时停止执行下个流程
            return getWakeupResultDisposables.isDisposed();
        });
        // The subscription is held in getWakeupResultDisposables, so disposing that composite also
        // cancels a wait that has not yet fired.
        getWakeupResultDisposables.add(
                countDownCall
                        .subscribeOn(Schedulers.io())//倒计时在子线程
                        .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                        .subscribe((instructions) -> getWakeupStatus(mCameraModel.getDdnsHost(), mCameraModel.getUid(), new IIntCallback() {
                            @Override
                            public void onError(int code, String error) {
                                ZtLog.getInstance().e(TAG, "getWakeupStatus() onError code=" + code + ",error=" + error);
                                // A query error is not reported to callback here. It is handed to
                                // getDeviceIsOnline(true, callback) instead.
                                getDeviceIsOnline(true, callback);
                            }

                            @Override
                            public void onSuccess(int model) {
                                ZtLog.getInstance().e(TAG, "getWakeupStatus() onSuccess --> model=" + model);
                                // Only status 1 counts as awake. Any other value goes back through
                                // getDeviceIsOnline(true, callback) with the same callback.
                                if (model != 1) {
                                    ZtLog.getInstance().e(TAG, "Wake-up failed, automatically re-wake-up --> wake-up --> query wake-up result");
                                    getDeviceIsOnline(true, callback);
                                    return;
                                }
                                ZtLog.getInstance().e(TAG, "onResume setIpcCameraCallback");
                                // callback may be null when the caller does not need the result.
                                if (callback != null) {
                                    callback.onSuccess(1);
                                }
                            }

                        })
                        ));

    }

    private SdRecordInfo mergeSdRecordInfoList(ArrayList<SdRecordInfo> list) {
        // Null or empty input returns a new SdRecordInfo with its lists as the constructor leaves
        // them, not the empty lists built below.
        if (list == null || list.isEmpty()) {
            return new SdRecordInfo();
        }
        SdRecordInfo res = new SdRecordInfo();
        ArrayList<Record> recFiles = new ArrayList<>();
        ArrayList<SdRecordInfo.DetectEvent> peopleDetectList = new ArrayList<>();
        ArrayList<SdRecordInfo.DetectEvent> motionDetectList = new ArrayList<>();
        ArrayList<SdRecordInfo.FaceDetectEvent> faceDetectList = new ArrayList<>();
        ArrayList<SdRecordInfo.DetectEvent> petsDetectList = new ArrayList<>();
        // Lists are concatenated in input order without removing duplicates. Null entries and null
        // or empty lists are skipped.
        for (SdRecordInfo recordInfo : list) {
            if (recordInfo != null && recordInfo.getRecFileList() != null && !recordInfo.getRecFileList().isEmpty()) {
                recFiles.addAll(recordInfo.getRecFileList());
            }
            if (recordInfo != null && recordInfo.getPeopleDetectList() != null && !recordInfo.getPeopleDetectList().isEmpty()) {
                peopleDetectList.addAll(recordInfo.getPeopleDetectList());
            }
            if (recordInfo != null && recordInfo.getMotionDetectList() != null && !recordInfo.getMotionDetectList().isEmpty()) {
                motionDetectList.addAll(recordInfo.getMotionDetectList());
            }
            if (recordInfo != null && recordInfo.getFaceDetectList() != null && !recordInfo.getFaceDetectList().isEmpty()) {
                faceDetectList.addAll(recordInfo.getFaceDetectList());
            }
            if (recordInfo != null && recordInfo.getPetsDetectList() != null && !recordInfo.getPetsDetectList().isEmpty()) {
                petsDetectList.addAll(recordInfo.getPetsDetectList());
            }
        }
        res.setRecFileList(recFiles);
        res.setPeopleDetectList(peopleDetectList);
        res.setMotionDetectList(motionDetectList);
        res.setFaceDetectList(faceDetectList);
        res.setPetsDetectList(petsDetectList);
        // The count follows the merged list, so inputs with 3 and 2 recordings give 5.
        res.setRecFileNum(recFiles.size());
        return res;
    }

    /**
     * Closes any open MediaFetch, clears the session state, then preloads the camera for the given
     * callback.
     */
    private void rePreLoadIpcCamera(IpcCameraCallback ipcCameraCallback) {
        ZtLog.getInstance().e(TAG, "rePreLoadIpcCamera");
        if (mMediaFetch != null) {
            int res = mMediaFetch.closecamera();
            ZtLog.getInstance().e(TAG, "rePreLoadIpcCamera --->" + res);
        }
        // Cleared even when closecamera returned an error, so preLoadIpcCamera always starts with
        // no old fetch and mode 0.
        mMediaFetch = null;
        mMode = 0;
        preLoadIpcCamera(ipcCameraCallback);
    }

    /**
     * Returns false without storing the callback when no MediaFetch exists yet. mCameraModel must
     * already be set, because it is read before that check.
     */
    final boolean setIpcCameraCallback(IpcCameraCallback ipcCameraCallback) {
        ZtLog.getInstance().e(TAG, "setIpcCameraCallback uid=" + mCameraModel.getUid());
        if (mMediaFetch == null) {
            ZtLog.getInstance().e(TAG, "setIpcCameraCallback mMediaFetch == null");
            return false;
        }
        mIpcCameraCallbackRef = new SoftReference<IpcCameraCallback>(ipcCameraCallback);

        Message msg = Message.obtain();
        // The soft reference was made from the argument a moment ago, so it reads null only when
        // null was passed. In that case the camera is preloaded again instead of a message being
        // sent.
        msg.what = mIpcCameraCallbackRef.get() == null ? 21 : mMode;
        if (msg.what == 21) {
            rePreLoadIpcCamera(ipcCameraCallback);
            return true;
        }
        ZtLog.getInstance().e(TAG, "setIpcCameraCallback uid=" + mCameraModel.getUid() + ",message=" + msg.what);
        // The callback receives the current mMode as msg.what inside this call, so it must be
        // ready to handle a message before this method returns.
        ipcCameraCallback.onMessage(msg);
        return true;
    }

    /**
     * Starts the online check that comes before live play or record playback.
     */
    private void startPreStartRealPlayOrStartPlayRecord(IIntCallback callback) {
        if (CameraModelHelp.isLowPowerConsumption(mCameraModel)) {
            // Low-power devices are sent a wake-up without waiting for its result (null callback).
            // The online check starts straight after.
            wakeupBell(mCameraModel.getDdnsHost(), mCameraModel.getUid(), null);
        }
        getDeviceIsOnline(false, callback);
    }

    private int updateView(MultiViewParams mvparam) {
        if (mMediaFetch == null) {
            return -2;
        }

        int ret = 0;
        // The view is updated only while the camera status is 2. The method returns -2 with no
        // MediaFetch, -3 for any other status, and otherwise UpdateView's own result.
        if (mMediaFetch.QueryCameraStatus() != 2) {
            ret = -3;
        } else {
            ret = mMediaFetch.UpdateView(mvparam);
        }
        return ret;
    }

    @Override
    public void addCameraPirDefense(String ddnsHost, String uid, boolean isIPC, DefenseModel defenseModel, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<addCameraPirDefense> ddnsHost=" + ddnsHost + ",uid=" + uid + ",defenseModel=" + defenseModel);
        // Reads the device's current pir settings, then sends back the whole scheme list with the
        // new entry at the end. Nothing is sent if that read fails.
        getUploadParam(uid, new String[]{"pir"}, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam deviceUploadParam) {
                ZtLog.getInstance().d(TAG, "<addCameraPirDefense-->getUploadParam> res=" + deviceUploadParam);
                ArrayList<DefenseModel> defenseModels = new ArrayList<>();
                if (deviceUploadParam.getPir() != null
                        && deviceUploadParam.getPir().getPir_deployed_scheme() != null) {
                    defenseModels = deviceUploadParam.getPir().getPir_deployed_scheme();
                }
                // Appended last, so the new scheme always receives the highest id.
                defenseModels.add(defenseModel);
                JSONObject pirJsonObj = new JSONObject();
                JSONArray pirDeployedSchemeJsonAray = new JSONArray();

                try {
                    for (int i = 0; i < defenseModels.size(); i++) {
                        DefenseModel model = defenseModels.get(i);
                        JSONObject modeljsonObject = new JSONObject();
                        JSONArray weekJsonAray = new JSONArray();
                        // Ids are renumbered 1..n in list order, so existing schemes can get new
                        // ids. For example, stored ids 2 and 5 plus the new scheme are sent as 1,
                        // 2 and 3.
                        modeljsonObject.put("id", i + 1);
                        modeljsonObject.put("enable", model.getEnable());
                        for (int week : model.getWeek()) {
                            weekJsonAray.put(week);
                        }
                        modeljsonObject.put("week", weekJsonAray);
                        modeljsonObject.put("time_start", model.getTime_start());
                        modeljsonObject.put("time_end", model.getTime_end());
                        pirDeployedSchemeJsonAray.put(modeljsonObject);
                    }
                    // When the device reports no pir block, the defaults are enabled 1 and
                    // sensitivity 3. A stored sensitivity of 0 is also sent as 3.
                    pirJsonObj.put("pir_enable", deviceUploadParam.getPir() == null ? 1 : deviceUploadParam.getPir().getPir_enable());
                    if (deviceUploadParam.getPir() == null || deviceUploadParam.getPir().getPir_sensitivity() == 0) {
                        pirJsonObj.put("pir_sensitivity", 3);
                    } else {
                        pirJsonObj.put("pir_sensitivity", deviceUploadParam.getPir().getPir_sensitivity());
                    }
                    // pir_interval is sent only for IPC devices whose current pir block is known.
                    if (deviceUploadParam.getPir() != null && isIPC) {
                        pirJsonObj.put("pir_interval", deviceUploadParam.getPir().getPir_interval());
                    }
                    pirJsonObj.put("pir_deployed_scheme", pirDeployedSchemeJsonAray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Here the pir object is passed unwrapped with the extra true flag. The delete
                // path wraps it under "pir" itself and uses the three-argument form.
                String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "pir", pirJsonObj, true);
                // The signature covers exactly the string, timestamp, "transdata" and uid sent
                // below, so none of them may change between signing and sending.
                String timestamp = System.currentTimeMillis() + "";
                String transDataSign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp, "transdata", uid,
                        ZtAppSdk.transDataSecretKey);
                ZtLog.getInstance().d(TAG, "<addCameraPirDefense> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
                PlatformManager.getRequestService().ipcTransmitForGet(
                        ddnsHost, ipcTransmitForGetJsonStr, timestamp, "transdata", uid, transDataSign)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<IpcTransmitForGetRes>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                                ZtLog.getInstance().d(TAG, "<addCameraPirDefense> res=" + ipcTransmitForGetRes.toString());
                                //1为成功,2为休眠异常,3为非休眠异常
                                if (ipcTransmitForGetRes.getResult() == 1) {
                                    if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                                        callback.onSuccess();
                                    } else {
                                        // The device answered but refused the command, so its own
                                        // message is passed on with 10191011.
                                        callback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                                    }
                                } else {
                                    // Result 2 maps to 10141399, result 3 to 10141366, and any
                                    // other value to 10141337.
                                    if (ipcTransmitForGetRes.getResult() == 2) {
                                        callback.onError(10141399, "Device is waking up, please try again later");
                                    } else if (ipcTransmitForGetRes.getResult() == 3) {
                                        callback.onError(10141366, "Device response failed, please try again later");
                                    } else {
                                        callback.onError(10141337, "Device offline, please try again later");
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ZtLog.getInstance().d(TAG, "<addCameraPirDefense> res=" + e.toString());
                                // The request itself failed, so 10191010 is returned with the
                                // exception text.
                                callback.onError(10191010, e.toString());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<addCameraPirDefense-->getUploadParam> cod=" + code + ", error=" + error);
                // Failures from reading the current settings are passed on with their own code and
                // text.
                callback.onError(code, error);
            }
        });

    }

    @Override
    public void delCameraPirDefense(String ddnsHost, String uid, boolean isIPC, int denfenceId, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<delCameraPirDefense> ddnsHost=" + ddnsHost + ",uid=" + uid + ",denfenceId=" + denfenceId);
        // Reads the current pir settings and resends the scheme list without the given id. With no
        // pir block, an empty list is sent with the default values.
        getUploadParam(uid, new String[]{"pir"}, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam deviceUploadParam) {
                ZtLog.getInstance().d(TAG, "<delCameraPirDefense-->getUploadParam> res=" + deviceUploadParam);
                ArrayList<DefenseModel> defenseModels = new ArrayList<>();
                if (deviceUploadParam.getPir() != null
                        && deviceUploadParam.getPir().getPir_deployed_scheme() != null) {
                    defenseModels = deviceUploadParam.getPir().getPir_deployed_scheme();
                }
                JSONObject pirJsonObj = new JSONObject();
                JSONArray pirDeployedSchemeJsonAray = new JSONArray();
                try {
                    for (DefenseModel model : defenseModels) {
                        // Every scheme carrying this id is dropped, and the rest keep their own
                        // ids. An id that matches nothing resends the list unchanged.
                        if (model.getId() == denfenceId) {
                            continue;
                        }
                        JSONObject modeljsonObject = new JSONObject();
                        JSONArray weekJsonAray = new JSONArray();
                        modeljsonObject.put("id", model.getId());
                        modeljsonObject.put("enable", model.getEnable());
                        for (int week : model.getWeek()) {
                            weekJsonAray.put(week);
                        }
                        modeljsonObject.put("week", weekJsonAray);
                        modeljsonObject.put("time_start", model.getTime_start());
                        modeljsonObject.put("time_end", model.getTime_end());
                        pirDeployedSchemeJsonAray.put(modeljsonObject);
                    }
                    pirJsonObj.put("pir_enable", deviceUploadParam.getPir() == null ? 1 : deviceUploadParam.getPir().getPir_enable());
                    if (deviceUploadParam.getPir() == null || deviceUploadParam.getPir().getPir_sensitivity() == 0) {
                        pirJsonObj.put("pir_sensitivity", 3);
                    } else {
                        pirJsonObj.put("pir_sensitivity", deviceUploadParam.getPir().getPir_sensitivity());
                    }
                    if (deviceUploadParam.getPir() != null && isIPC) {
                        pirJsonObj.put("pir_interval", deviceUploadParam.getPir().getPir_interval());
                    }
                    pirJsonObj.put("pir_deployed_scheme", pirDeployedSchemeJsonAray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Unlike the add path, the pir settings are nested under a "pir" key before being
                // handed on.
                JSONObject finalPirJsonObj = new JSONObject();
                try {
                    finalPirJsonObj.put("pir", pirJsonObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "pir", finalPirJsonObj);
                String timestamp = System.currentTimeMillis() + "";
                String transDataSign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp, "transdata", uid,
                        ZtAppSdk.transDataSecretKey);
                ZtLog.getInstance().d(TAG, "<delCameraPirDefense> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
                PlatformManager.getRequestService().ipcTransmitForGet(
                        ddnsHost, ipcTransmitForGetJsonStr, timestamp, "transdata", uid, transDataSign)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<IpcTransmitForGetRes>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                                ZtLog.getInstance().d(TAG, "<delCameraPirDefense> res=" + ipcTransmitForGetRes.toString());
                                //1为成功,2为休眠异常,3为非休眠异常
                                if (ipcTransmitForGetRes.getResult() == 1) {
                                    if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                                        callback.onSuccess();
                                    } else {
                                        callback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                                    }
                                } else {
                                    if (ipcTransmitForGetRes.getResult() == 2) {
                                        callback.onError(10141399, "Device is waking up, please try again later");
                                    } else if (ipcTransmitForGetRes.getResult() == 3) {
                                        callback.onError(10141366, "Device response failed, please try again later");
                                    } else {
                                        callback.onError(10141337, "Device offline, please try again later");
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ZtLog.getInstance().d(TAG, "<delCameraPirDefense> res=" + e.toString());
                                callback.onError(10191010, e.toString());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<delCameraPirDefense-->getUploadParam> cod=" + code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }

    @Override
    public void checkTheVideoByMonth(String ddnsHost, String uid, String querrecByMonth, IIntArrayListCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("queryrec_bymonth", querrecByMonth);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("get", "queryrec_bymonth", jsonObject);
        String timestamp = System.currentTimeMillis() + "";
        String transDataSign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp, "transdata", uid,
                ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<checkTheVideoByMonth> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(
                ddnsHost, ipcTransmitForGetJsonStr, timestamp, "transdata", uid, transDataSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                        ZtLog.getInstance().d(TAG, "<checkTheVideoByMonth> res=" + ipcTransmitForGetRes.toString());
                        //1为成功,2为休眠异常,3为非休眠异常
                        if (ipcTransmitForGetRes.getResult() == 1) {
                            if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                                // Success needs result 1, message code 0 and non-null data.
                                // Missing data is reported as -1.
                                if (ipcTransmitForGetRes.getMsg().getData() != null) {
                                    callback.onSuccess(ipcTransmitForGetRes.getMsg().getData().getQueryrec_bymonth());
                                } else {
                                    callback.onError(-1, "The device returned abnormal data");
                                }
                            } else {
                                callback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                            }
                        } else {
                            if (ipcTransmitForGetRes.getResult() == 2) {
                                callback.onError(10141399, "Device is waking up, please try again later");
                            } else if (ipcTransmitForGetRes.getResult() == 3) {
                                callback.onError(10141366, "Device response failed, please try again later");
                            } else {
                                callback.onError(10141337, "Device offline, please try again later");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<checkTheVideoByMonth> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void callDevice(String uid, String callerId, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<callDevice> uid=" + uid + "phone=" + callerId);
        // Each field is sent as a multipart/form-data part. callerId goes in the phone part.
        RequestBody bodyUid = RequestBody.create(MediaType.parse("multipart/form-data"), uid);
        RequestBody bodyPhone = RequestBody.create(MediaType.parse("multipart/form-data"), callerId);
        PlatformManager.getRequestService().callDevice(bodyUid, bodyPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AnswerVideoCallRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AnswerVideoCallRes answerVideoCallRes) {
                        ZtLog.getInstance().d(TAG, "<callDevice> res=" + answerVideoCallRes);
                        // Only platform code 200 counts as success. Any other code is passed to
                        // the caller unchanged.
                        if (answerVideoCallRes.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(answerVideoCallRes.getCode(), answerVideoCallRes.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<callDevice> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void answerVideoCall(String uid, String callerId, int status, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<answerVideoCall> uid=" + uid + "phone=" + callerId + "status=" + status);
        RequestBody bodyUid = RequestBody.create(MediaType.parse("multipart/form-data"), uid);
        RequestBody bodyPhone = RequestBody.create(MediaType.parse("multipart/form-data"), callerId);
        // status is sent as its decimal text, so 1 becomes "1".
        RequestBody bodyStatus = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(status));
        PlatformManager.getRequestService().answerVideoCall(bodyUid, bodyPhone, bodyStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AnswerVideoCallRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AnswerVideoCallRes answerVideoCallRes) {
                        ZtLog.getInstance().d(TAG, "<answerVideoCall> res=" + answerVideoCallRes);
                        if (answerVideoCallRes.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(answerVideoCallRes.getCode(), answerVideoCallRes.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<answerVideoCall> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void deleteDevicePreset(int index, IResultCallback callback){
        ZtLog.getInstance().d(TAG,"<deleteDevicePreset> uid="+mCameraModel.getUid()+"index="+index);
        PlatformManager.getRequestService().deletePresetPoint(new DeletePresetPointReq(mCameraModel.getUid(),index))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DeletePresetPointRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeletePresetPointRes res) {
                        ZtLog.getInstance().d(TAG,"<deleteDevicePreset> res="+res.toString());
                        if(res.getCode()==200){
                            // sdk删除预置点.
                            int ret = mMediaFetch.preDel(index);
                            // preDel returns 1 on success; any other value is an error.
                            if (ret == 1){
                                callback.onSuccess();
                            }
                            else {
                                callback.onError(11141511,"");
                            }
                        }else {
                            callback.onError(res.getCode(),res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG,"<deleteDevicePreset> res="+e.toString());
                        // Network or parse failures are all reported as 10191010 with the
                        // exception text.
                        callback.onError(10191010,e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * This is a read, change and write. It first fetches the device's current "pir" settings, then
     * sends back the whole pir object. Only the scheme whose id equals defenseModel's id is
     * replaced. If no scheme has that id, defenseModel is not sent at all.
     */
    @Override
    public void editCameraPirDefense(String ddnsHost, String uid, boolean isSetPirInterval, DefenseModel defenseModel, IResultCallback callback) {
        ZtLog.getInstance().d(TAG,"<editCameraPirDefense> ddnsHost="+ddnsHost+",uid="+uid+",defenseModel="+defenseModel);
        getUploadParam(uid, new String[]{"pir"}, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG,"<editCameraPirDefense-->getUploadParam> res="+res);
                // With no pir section or no scheme list from the device, this stays empty and an
                // empty pir_deployed_scheme array is sent.
                ArrayList<DefenseModel> getPirDefenseModelList = new ArrayList<>();
                if(res.getPir()!=null&&res.getPir().getPir_deployed_scheme()!=null){
                    getPirDefenseModelList = res.getPir().getPir_deployed_scheme();
                }
                JSONObject pirJson = new JSONObject();
                JSONArray pirDeployedSchemeJsons =new JSONArray();
                try {
                    for (DefenseModel model : getPirDefenseModelList) {
                        JSONObject pirDeployedSchemeJson = new JSONObject();
                        JSONArray weekJson =new JSONArray();
                        // Other schemes are copied field by field so the set command does not drop
                        // them from the device.
                        if(defenseModel.getId()==model.getId()){
                            pirDeployedSchemeJson.put("id",defenseModel.getId());
                            pirDeployedSchemeJson.put("enable",defenseModel.getEnable());
                            for(Integer week :defenseModel.getWeek()){
                                weekJson.put(week.intValue());
                            }
                            pirDeployedSchemeJson.put("week",weekJson);
                            pirDeployedSchemeJson.put("time_start",defenseModel.getTime_start());
                            pirDeployedSchemeJson.put("time_end",defenseModel.getTime_end());
                        }
                        else {
                            pirDeployedSchemeJson.put("id",model.getId());
                            pirDeployedSchemeJson.put("enable",model.getEnable());
                            for(Integer week :model.getWeek()){
                                weekJson.put(week.intValue());
                            }
                            pirDeployedSchemeJson.put("week",weekJson);
                            pirDeployedSchemeJson.put("time_start",model.getTime_start());
                            pirDeployedSchemeJson.put("time_end",model.getTime_end());
                        }
                        pirDeployedSchemeJsons.put(pirDeployedSchemeJson);
                    }
                    // With no pir section, the switch is sent as 1 (on).
                    pirJson.put("pir_enable",res.getPir()!=null?res.getPir().getPir_enable():1);
                    // A sensitivity of 0 counts as unset and is replaced by 3. Any non-zero value
                    // from the device is echoed back unchanged.
                    if(res.getPir()==null||res.getPir().getPir_sensitivity()==0){
                        pirJson.put("pir_sensitivity",3);
                    }else {
                        pirJson.put("pir_sensitivity",res.getPir().getPir_sensitivity());
                    }
                    // pir_interval is sent only when asked for and when the device returned a pir
                    // section. The value is the device's own current interval, not a new one.
                    if(res.getPir()!=null&&isSetPirInterval){
                        pirJson.put("pir_interval",res.getPir().getPir_interval());
                    }
                    pirJson.put("pir_deployed_scheme",pirDeployedSchemeJsons);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject transDataJson = new JSONObject();
                try {
                    transDataJson.put("pir",pirJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String transDataStr = getIpcTransmitForGetJsonStr("set","pir",transDataJson);
                // The sign covers transDataStr, this timestamp, "transdata" and uid. The same four
                // values must go into the request unchanged after signing.
                String timestamp = String.valueOf(System.currentTimeMillis());
                String sign = SignUtils.getTransDataSign(transDataStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
                ZtLog.getInstance().d(TAG,"<editCameraPirDefense> ddnsHost="+ddnsHost+"uid="+uid+"ipcTransmitForGetJsonStr="+transDataStr);
                PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,transDataStr, timestamp, "transdata", uid, sign)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(IpcTransmitForGetRes res) {
                                ZtLog.getInstance().d(TAG,"<editCameraPirDefense> res="+res.toString());
                                // Result 1 means the device answered and then msg code 0 means
                                // success. 2 means it is waking up, 3 means it answered with a
                                // failure, and any other value counts as offline. forceDormancy
                                // uses the same mapping.
                                if(res.getResult()==1){
                                    if(res.getMsg().getCode()==0){//设置策略成功
                                        callback.onSuccess();
                                    }else {
                                        // The device answered but rejected the setting; its own
                                        // message is passed on under 10191011.
                                        callback.onError(10191011,res.getMsg().getMessage());
                                    }
                                }
                                else if(res.getResult()==2){
                                    callback.onError(10141399,"Device is waking up, please try again later");
                                }
                                else if(res.getResult()==3){
                                    callback.onError(10141366,"Device response failed, please try again later");
                                }
                                else {
                                    callback.onError(10141337, "Device offline, please try again later");
                                }
                            }
                            @Override
                            public void onError(Throwable e) {
                                ZtLog.getInstance().d(TAG,"<editCameraPirDefense> res="+e.toString());
                                callback.onError(10191010,e.toString());
                            }
                            @Override
                            public void onComplete() {
                            }
                        });
            }

            @Override
            public void onError(int cod,String error) {
                ZtLog.getInstance().d(TAG,"<editCameraPirDefense-->getUploadParam> cod="+cod+", error="+error);
                // A failure reading the current settings is passed through unchanged, and nothing
                // is sent to the device.
                callback.onError(cod,error);
            }
        });

    }

    @Override
    public void endAudio(IResultCallback callback){
        if (mMediaFetch == null){
            callback.onError(-2, "Not initialized");
            return;
        }

        int status = mMediaFetch.QueryCameraStatus();
        if (status != 2){
            callback.onError(-3, "Device is offline");
            return;
        }

        int ret = mMediaFetch.endAudio();
        if (1 != ret){
            callback.onError(-4,"Camera endAudio failed");
            return;
        }

        callback.onSuccess();
    }

    @Override
    public void endKeepAlive() {
        isKeepAliving = false;
        if(startKeepAliveDisposables.size()>0)
            startKeepAliveDisposables.clear();
    }

    @Override
    public int endReverseVideo() {
        if (mMediaFetch != null){
            if (mMediaFetch.QueryCameraStatus() == 2){
                return mMediaFetch.endReverVideo();
            }
        }

        return -1;
    }

    @Override
    public void endTalk(IResultCallback callback) {
        if (mMediaFetch == null){
            callback.onError(-2, "Not initialized");
            return;
        }

        int status = mMediaFetch.QueryCameraStatus();
        if (status != 2){
            callback.onError(-3, "Device is offline");
            return;
        }

        // When no talk is active, success is reported without calling the SDK. A failed endTalk
        // leaves mIsTalk true, so a retry calls the SDK again.
        if (mIsTalk){
            int ret = mMediaFetch.endTalk();
            if (1 != ret){
                callback.onError(-4,"Camera endTalk failed");
                return;
            }
            mIsTalk = false;
            callback.onSuccess();
        }else {
            mIsTalk = false;
            callback.onSuccess();
        }
    }

    @Override
    public void forceDormancy(String ddnsHost, String uid, IResultCallback callback) {
        // force_dormancy is sent as a signed "set" through the same transmit channel as the PIR
        // settings.
        JSONObject transDataJson = new JSONObject();
        try {
            transDataJson.put("force_dormancy",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String transDataStr = getIpcTransmitForGetJsonStr("set","force_dormancy",transDataJson);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Signed over the same values passed to ipcTransmitForGet below; changing either side
        // alone breaks the sign.
        String sign = SignUtils.getTransDataSign(transDataStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG,"<forceDormancy> ddnsHost="+ddnsHost+"uid="+uid+"ipcTransmitForGetJsonStr="+transDataStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,transDataStr, timestamp, "transdata", uid, sign)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).delay(3, TimeUnit.SECONDS).subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG,"<forceDormancy> res="+res.toString());
                        if(res.getResult()==1){
                            if(res.getMsg().getCode()==0){
                                callback.onSuccess();
                            }else {
                                callback.onError(10191011,res.getMsg().getMessage());
                            }
                        }
                        else if(res.getResult()==2){
                            callback.onError(10141399,"Device is waking up, please try again later");

                        }
                        else if(res.getResult()==3){
                            callback.onError(10141366,"Device response failed, please try again later");
                        }
                        else {
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG,"<forceDormancy> res="+e.toString());
                        callback.onError(10191010,e.toString());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void getAutoMaintenanceStatus(String uid, IAutoMaintenanceStatusCallback callback) {
        String[] params = new String[]{"auto_maintenance"};
        ZtLog.getInstance().d(TAG,"<getAutoMaintenanceStatus> uid="+uid);
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG,"<getAutoMaintenanceStatus> res="+res);
                callback.onSuccess(new AutoMaintenanceStatusModel(res.getAuto_maintenance()!=null?res.getAuto_maintenance().getEnable():0,
                        res.getAuto_maintenance()!=null?res.getAuto_maintenance().getStarttime():"",
                        res.getAuto_maintenance()!=null?res.getAuto_maintenance().getEndtime():"",
                        res.getAuto_maintenance()!=null?res.getAuto_maintenance().getCycle():0,
                        res.getAuto_maintenance()!=null?res.getAuto_maintenance().getLasttime():""));
            }
            @Override
            public void onError(int cod,String error) {
                ZtLog.getInstance().d(TAG,"<getAutoMaintenanceStatus> cod="+cod+", error="+error);
                callback.onError(cod,error);
            }
        });
    }

    @Override
    public void getBasicFunctionsStatus(String uid, IBaseicFunctonsStatusCallback callback) {
        // Keys are only the ones requested. The model constructor below is positional, so a new
        // key needs both an entry here and an argument in the matching place.
        String[] params = new String[]{"video_flip","video_watermark","dev_dormancy"
                ,"anti_flicker","dev_volume","dev_indicator"
                ,"battery_model","normal_rec_mode","dev_dormancy_timeout"
                ,"nightvision_mode","battery_level","soft_agc"
                ,"wifi_strength","signal_strength", "motion_track","dev_mute"};
        ZtLog.getInstance().d(TAG,"<getBasicFunctionsStatus> uid="+uid);
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG,"<getBasicFunctionsStatus> res="+res);
                callback.onSuccess(new BasicFunctionsStatusModel(res.getVideo_flip(),res.getVideo_watermark(),res.getDev_dormancy()
                        ,res.getAnti_flicker(),res.getDev_volume(),res.getDev_indicator()
                        ,res.getBattery_model(),res.getNormal_rec_mode(),res.getDev_dormancy_timeout()
                        ,res.getNightvision_mode(),res.getBattery_level(),res.getSoftAgc()
                        ,res.getWifi_strength(),res.getSignal_strength(),res.getMotion_track(),res.getDevMute()));
            }
            @Override
            public void onError(int cod,String error) {
                ZtLog.getInstance().d(TAG,"<getBasicFunctionsStatus> cod="+cod+", error="+error);
                callback.onError(cod,error);
            }
        });
    }

    @Override
    public void getBatteryAndCruiseStatus(String uid, IBatteryAndCruiseStatusCallback callback) {
        String[] params = new String[]{"cruise","correction_voltage","battery_level"};
        ZtLog.getInstance().d(TAG,"<getBatteryAndCruiseStatus> uid="+uid);
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG,"<getBatteryAndCruiseStatus> res="+res);
                // When no cruise section is returned, the cruise fields fall back to 0 and "",
                // while the battery level is passed as returned.
                callback.onSuccess(new BatteryAndCruiseStatusModel(res.getCruise()!=null?res.getCruise().getCruise_enable():0
                        ,res.getCruise()!=null?res.getCruise().getCruise_mode():0
                        ,res.getCruise()!=null?res.getCruise().getCruise_time_mode():0
                        ,res.getCruise()!=null?res.getCruise().getCruise_time_start():""
                        ,res.getCruise()!=null?res.getCruise().getCruise_time_end():""
                        ,res.getBattery_level()));
            }
            @Override
            public void onError(int cod,String error) {
                ZtLog.getInstance().d(TAG,"<getBatteryAndCruiseStatus> cod="+cod+", error="+error);
                callback.onError(cod,error);
            }
        });
    }

    @Override
    public void getBatteryAndPowerThresholdStatus(String uid, IBatteryAndPowerThresholdCallback callback) {
        // The three values are passed straight through with no defaults for missing fields.
        String[] params = new String[]{"battery_model","low_power_threshold","high_power_threshold"};
        ZtLog.getInstance().d(TAG,"<getBatteryAndPowerThresholdStatus> uid="+uid);
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG,"<getBatteryAndPowerThresholdStatus> res="+res);
                callback.onSuccess(new BatteryAndPowerThresholdStatusModel(res.getBattery_model()
                        ,res.getLow_power_threshold()
                        ,res.getHigh_power_threshold()));
            }
            @Override
            public void onError(int cod,String error) {
                ZtLog.getInstance().d(TAG,"<getBatteryAndPowerThresholdStatus> cod="+cod+", error="+error);
                callback.onError(cod,error);
            }
        });
    }

    /**
     * 获取设备的电量、工作供电模式和信号强度状态
     *
     * @param uid
     * @param deviceType 1 为 wifi 信号强度，否则为蜂窝信号强度
     * @param callback
     */
    @Override
    public void getBatteryAndSingleStatus(String uid, int deviceType, IBatteryAndSingleStatusCallback callback) {
        ZtLog.getInstance().d(TAG,"<getBatteryAndSingleStatus> uid="+uid+",deviceType="+deviceType);
        // Only one strength key is requested: wifi_strength for deviceType 1 and signal_strength
        // for anything else. The model's first argument holds whichever one was asked for.
        String[] params = deviceType==1? new String[]{"battery_level","battery_status","wifi_strength"}:new String[]{"battery_level","battery_status","signal_strength"};
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG,"<getBatteryAndSingleStatus> res="+res.toString());
                callback.onSuccess(new BatteryAndSingleStatusModel(deviceType==1?res.getWifi_strength():res.getSignal_strength(), res.getBattery_level(), res.getBattery_status()));
            }
            @Override
            public void onError(int cod,String error) {
                ZtLog.getInstance().d(TAG,"<getBatteryAndSingleStatus> cod="+cod+", error="+error);
                callback.onError(cod,error);
            }
        });
    }

    /**
     * 获取设备的电量和工作供电模式状态
     *
     * @param uid
     * @param callback
     */
    @Override
    public void getBatteryStatus(String uid, IBatteryStatusCallback callback) {
        ZtLog.getInstance().d(TAG,"<getBatteryStatus> uid="+uid);
        // Only level and supply status are requested, so other fields of res are not filled from
        // the device.
        String[] params = new String[]{"battery_level","battery_status"};
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG,"<getBatteryStatus> res="+res.toString());
                callback.onSuccess(new BatteryStatusModel( res.getBattery_level(),  res.getBattery_status()));
            }
            @Override
            public void onError(int cod,String error) {
                ZtLog.getInstance().d(TAG,"<getBatteryStatus> cod="+cod+", error="+error);
                callback.onError(cod,error);
            }
        });
    }

    @Override
    public void getBcImageList(IDeviceScreenBackgroundCallback callback) {
        ZtLog.getInstance().d(TAG,"<getBcImageList>");
        PlatformManager.getRequestService().getBcImageList()
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetDeviceScreenBackgroundRes>() {
            @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetDeviceScreenBackgroundRes res) {
                        ZtLog.getInstance().d(TAG,"<getBcImageList> res="+res);
                        if(res.getCode()==200){
                            callback.onSuccess(res.getData());
                        }else {
                            callback.onError(res.getCode(),res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG,"<getBcImageList> res="+e.toString());
                        callback.onError(10191010,e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getCallStatus(String uid, String toAccountId, IIntCallback callback) {
        ZtLog.getInstance().d(TAG, "<getCallStatus> uid="+uid+"phone="+toAccountId);
        // Both values are sent as separate multipart/form-data parts, in the order the request
        // service declares them.
        RequestBody requestBodyUid = RequestBody.create(MediaType.parse("multipart/form-data"), uid);
        RequestBody requestBodyPhone = RequestBody.create(MediaType.parse("multipart/form-data"), toAccountId);
        // The request runs on the io scheduler and every callback is delivered on the Android main
        // thread, so callers may touch UI directly from the callback.
        PlatformManager.getRequestService()
                .getCallStatus(requestBodyUid, requestBodyPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetCallStatusRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetCallStatusRes res) {
                        ZtLog.getInstance().d(TAG, "<getCallStatus> res="+res);
                        // Success is decided by the code field in the response body, not the HTTP
                        // status. Any other body code is passed through unchanged, together with
                        // the server message.
                        if (res.getCode()==200) {
                            callback.onSuccess(res.getData());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getCallStatus> res="+e.toString());
                        // Any transport or parsing Throwable is reported as code 10191010 with the
                        // exception text, kept apart from the codes the server returns.
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getCamRoi(String uid, ICamRoiCallback callback) {
        // Only the keys listed here are requested. The success handler reads the matching fields
        // from the result, so a new field needs its key added here too.
        String[] params = new String[]{"cam_roi"};
        ZtLog.getInstance().d(TAG, "<getCamRoi> uid="+uid);
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam result) {
                ZtLog.getInstance().d(TAG, "<getCamRoi> res="+result);
                CamRoiModel model;
                CamRoiData cam_roi = result.getCamRoiData();
                model = new CamRoiModel(cam_roi);
                callback.onSuccess(model);
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getCamRoi> code="+code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }

    /**
     * Reads speech and gesture recognition together and returns them as a two-element list.
     */
    @Override
    public void getCameraAiAllStatus(String uid, IIntArrayListCallback callback) {
        String[] params = new String[]{"SpeechRecognition", "GestureRecognition"};
        ZtLog.getInstance().d(TAG, "<getCameraAiAllStatus> uid="+uid+", "+params);
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam result) {
                ZtLog.getInstance().d(TAG, "<getCameraAiAllStatus> res="+result);
                int speechRecognition = result.getSpeechRecognition();
                int gestureRecognition = result.getGestureRecognition();

                // The list order is fixed: index 0 is speech recognition and index 1 is gesture
                // recognition. Callers read the values by position.
                ArrayList<Integer> list = new ArrayList<>();
                list.add(speechRecognition);
                list.add(gestureRecognition);

                callback.onSuccess(list);
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getCameraAiAllStatus> code="+code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }

    @Override
    public void getCameraAiVoiceStatus(String uid, IIntCallback callback) {
        String[] params = new String[]{"SpeechRecognition"};
        ZtLog.getInstance().d(TAG, "<getCameraAiStatus> uid="+uid);
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam result) {
                ZtLog.getInstance().d(TAG, "<getCameraAiStatus> res="+result);
                int aiStatus = result.getSpeechRecognition();
                callback.onSuccess(aiStatus);
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getCameraAiStatus> code="+code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }

    /**
     * Reads the DST enable flag and offset together and returns them as a two-element list.
     */
    @Override
    public void getCameraDstAllStatus(String uid, IIntArrayListCallback callback) {
        String[] params = new String[]{"dst_enable", "dst_offset"};
        ZtLog.getInstance().d(TAG, "<getCameraAiAllStatus> uid="+uid+", "+params);
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam result) {
                ZtLog.getInstance().d(TAG, "<getCameraDstAllStatus> res="+result);
                int dst_enable = result.getDst_enable();
                int dst_offset = result.getDst_offset();

                // Index 0 is dst_enable and index 1 is dst_offset. Callers read the values by
                // position.
                ArrayList<Integer> list = new ArrayList<>();
                list.add(dst_enable);
                list.add(dst_offset);

                callback.onSuccess(list);
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getCameraDstAllStatus> code="+code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }

    @Override
    public GetDeviceListRes.CameraModel getCameraModel() {
        return mCameraModel;
    }

    /**
     * Reads the SD storage mode, status, total size and free size in one request.
     */
    @Override
    public void getCameraSdStatusAndSdStorageMode(String uid, ICameraSDStatusAndSdStorageModelCallback callback) {
        String[] params = new String[]{"sd_storage_mode", "sd_status", "sd_total_size_mb", "sd_free_size_mb"};
        ZtLog.getInstance().d(TAG, "<getCameraSdStatusAndSdStorageMode> uid="+uid);
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam result) {
                ZtLog.getInstance().d(TAG, "<getCameraSdStatusAndSdStorageMode> res="+result);
                int status = result.getSd_status();
                int sd_storage_mode = result.getSd_storage_mode();
                // The constructor order is status, mode, total MB, free MB. This differs from the
                // order of the requested keys, so keep the two apart when adding fields.
                CameraSDStatusAndSdStorageModel res = new CameraSDStatusAndSdStorageModel(status, sd_storage_mode, result.getSd_total_size_mb(), result.getSd_free_size_mb());
                callback.onSuccess(res);
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getCameraSdStatusAndSdStorageMode> cod="+code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }

    /**
     * Asks the device at the given ddns host for dev_volume. The callback only reports success or
     * failure and carries no volume value.
     */
    @Override
    public void getCameraVolume(String ddns, String uid, IResultCallback callback) {
        String method = "get";
        String command = "dev_volume";

        JSONObject dataJson = new JSONObject();
        try {
            // The value 1 is a placeholder. The command name is what selects the item to read. A
            // JSONException is only printed, and the request still goes out with whatever dataJson
            // holds.
            dataJson.put(command, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The "get" method, the command name and the data object are combined into the JSON string
        // that is both signed and sent.
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr(method, command, dataJson);
        String from = "transdata";
        // The timestamp is in milliseconds and is part of the signature, so each call signs
        // afresh.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // The signature covers the exact JSON string, timestamp, "from" value and uid sent below,
        // so none of them may change after this line without signing again.
        String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timeStamp, from, uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<getCameraVolume> ddnsHost="+ddns + "uid="+uid + "ipcTransmitForGetJsonStr="+ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService()
                .ipcTransmitForGet(ddns, ipcTransmitForGetJsonStr, timeStamp, from, uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<getCameraVolume> res="+res.toString());
                        // Result 1 and result 2 both count as success here, and neither passes a
                        // value on. Result 3 and every other value, including 0 and negatives, map
                        // to the two device error codes.
                        if (res.getResult() == 1) {
                            callback.onSuccess();
                        } else if (res.getResult() == 2) {
                            callback.onSuccess();
                        } else if (res.getResult() == 3) {
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getCameraVolume> res="+e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks the device at the given ddns host for dev_activebind and reports an int on success.
     */
    @Override
    public void getDevActiveBind(String ddns, String uid, IIntCallback callback) {
        String method = "get";
        String command = "dev_activebind";

        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put(command, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr(method, command, dataJson);
        String from = "transdata";
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timeStamp, from, uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<getDevActiveBind> ddnsHost="+ddns + "uid="+uid + "ipcTransmitForGetJsonStr="+ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService()
                .ipcTransmitForGet(ddns, ipcTransmitForGetJsonStr, timeStamp, from, uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<getDevActiveBind> res="+res.toString());
                        if (res.getResult() == 1) {// 成功
                            // On result 1 the reported value is the code inside the device's msg,
                            // not the transport result.
                            int code = res.getMsg().getCode();
                            callback.onSuccess(code);
                        } else if (res.getResult() == 2) {
                            // Result 2 is also reported as success, but with a fixed value of 1
                            // rather than a value read from msg.
                            callback.onSuccess(1);
                        } else if (res.getResult() == 3) {// 设备端回执失败
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {// 离线
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getCameraVolume> res="+e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getDevicePresetList(IDevicePresetListCallback callback) {
        // The request uses the uid of mCameraModel, so mCameraModel must be set before this is
        // called. A null model throws here, before any request starts and before the callback
        // runs.
        ZtLog.getInstance().d(TAG, "<getDevicePresetList> uid="+mCameraModel.getUid());
        PlatformManager.getRequestService()
                .getPresetPointList(mCameraModel.getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetPresetPointListRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetPresetPointListRes res) {
                        ZtLog.getInstance().d(TAG, "<getDevicePresetList> res="+res.toString());
                        if (res.getCode() == 200) {
                            callback.onSuccess(res.getData());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getDevicePresetList> res="+e.toString());
                        callback.onError(10191010, e.toString());
                    }
                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public MediaFetch getMediaFetch() {
        return mMediaFetch;
    }

    /**
     * Reads the motion, person, tracking, face and sound/light alert settings in one request and
     * packs them into a single model.
     */
    @Override
    public void getMotionAndPersonDetectStatus(String uid, IMotionAndPersonDetectStatusCallback callback) {
        String[] params = new String[]{"motion_detect", "motion_sensitivity", "alerts_interval",
                "person_detect", "person_detect_sensitivity",
                "motion_track", "person_track", "face_track", "facetrack_id",
                "sound_light_alerts_enable", "sound_light_alerts_mode",
                "bFaceEnable", "iFaceLevel"};
        ZtLog.getInstance().d(TAG, "<getMotionAndPersonDetectStatus> uid="+uid);
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam result) {
                ZtLog.getInstance().d(TAG, "<getMotionAndPersonDetectStatus> res="+result);
                int motion_detect = result.getMotion_detect();
                int motion_sensitivity = result.getMotion_sensitivity();
                int alerts_interval = result.getAlerts_interval();

                int person_detect = result.getPerson_detect();
                int person_detect_sensitivity = result.getPerson_detect_sensitivity();

                int motion_track = result.getMotion_track();
                int person_track = result.getPerson_track();
                int face_track = result.getFace_track();
                int facetrack_id = result.getFacetrack_id();

                int getbFaceEnable = result.getbFaceEnable();
                int getiFaceLevel = result.getiFaceLevel();

                int sound_light_alerts_enable = result.getSound_light_alerts_enable();
                int sound_light_alerts_mode = result.getSound_light_alerts_mode();
                // Thirteen values are passed in constructor order. bFaceEnable and iFaceLevel come
                // before the sound/light alert fields, unlike the request order, so keep the
                // argument positions matched to the constructor.
                MotionAndPersonDetectStatusModel res = new MotionAndPersonDetectStatusModel(motion_detect, motion_sensitivity, alerts_interval,
                                                                      person_detect, person_detect_sensitivity,
                                                                      motion_track, person_track, face_track, facetrack_id,
                        getbFaceEnable, getiFaceLevel, sound_light_alerts_enable, sound_light_alerts_mode);
                callback.onSuccess(res);
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getMotionAndPersonDetectStatus> cod="+code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }

    @Override
    public void getOSDTime(IIntCallback callback) {
        // The callback is answered synchronously on the caller's thread, with no network call.
        // Without a MediaFetch the error code is -1 and the message is empty.
        if (mMediaFetch != null) {
            callback.onSuccess(mMediaFetch.GetOSDTime());
        } else {
            callback.onError(-1, "");
        }
    }

    @Override
    public void getOffScreenCdStatus(String uid, IIntCallback callback) {
        String[] params = new String[]{"off_screen_cd"};
        ZtLog.getInstance().d(TAG, "<getOffScreenCd> uid="+uid);
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam result) {
                ZtLog.getInstance().d(TAG, "<getOffScreenCd> res="+result);
                int off_screen_cd = result.getOff_screen_cd();
                callback.onSuccess(off_screen_cd);
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getOffScreenCd> cod="+code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }
    /**
     * Reads the PIR settings together with battery, dormancy and record-mode thresholds in one
     * request.
     */
    @Override
    public void getPirStatus(String uid, IPirStatusCallback callback) {
        String[] params = new String[]{"pir", "pir_sound_alerts_enable", "pir_sound_alerts_volume",
                "pir_light_alerts_enable", "motion_track",
                "battery_level", "battery_model", "dev_dormancy_timeout",
                "recordmode_low_threshold", "recordmode_high_threshold",
                "humanfilter_enable"};
        ZtLog.getInstance().d(TAG, "<getPirStatus> uid="+uid);
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam result) {
                ZtLog.getInstance().d(TAG, "<getPirStatus> res="+result);
                // The PIR value is a structured object, not an int, and is passed to the model
                // unchanged.
                PirData pir = result.getPir();
                int pir_sound_alerts_enable = result.getPir_sound_alerts_enable();
                int pir_sound_alerts_volume = result.getPir_sound_alerts_volume();
                int pir_light_alerts_enable = result.getPir_light_alerts_enable();
                int motion_track = result.getMotion_track();
                int battery_level = result.getBattery_level();
                int battery_model = result.getBattery_model();
                int dev_dormancy_timeout = result.getDev_dormancy_timeout();
                int recordmode_low_threshold = result.getRecordmode_low_threshold();
                int recordmode_high_threshold = result.getRecordmode_high_threshold();
                int humanFilterEnable = result.getHumanFilterEnable();
                PirStatusModel model = new PirStatusModel(pir, pir_sound_alerts_enable, pir_sound_alerts_volume, pir_light_alerts_enable,
                        motion_track, battery_level, battery_model, dev_dormancy_timeout,
                        recordmode_low_threshold, recordmode_high_threshold, humanFilterEnable);
                callback.onSuccess(model);
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getPirStatus> cod="+code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }

    /**
     * Wraps the scrsaver_opt object in a model; the value is not interpreted here.
     */
    @Override
    public void getScrSaverOptStatus(String uid, IScrSaverOptStatusCallback callback) {
        String[] params = new String[]{"scrsaver_opt"};
        ZtLog.getInstance().d(TAG, "<getScrSaverOptStatus> uid="+uid);
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam result) {
                ZtLog.getInstance().d(TAG, "<getScrSaverOptStatus> res="+result);
                ScrSaverOptData data = result.getScrsaver_opt();
                ScrSaverOptStatusModel res = new ScrSaverOptStatusModel(data);
                callback.onSuccess(res);
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getScrSaverOptStatus> code="+code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }

    /**
     * Wraps the sound_alerts_config object in a model; the value is not interpreted here.
     */
    @Override
    public void getSoundAlertsConfig(String uid, ISoundAlertsConfigCallback callback) {
        String[] params = new String[]{"sound_alerts_config"};
        ZtLog.getInstance().d(TAG, "<getSoundAlertsConfig> uid="+uid);
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam result) {
                ZtLog.getInstance().d(TAG, "<getSoundAlertsConfig> res="+result);
                SoundAlertsConfigData data = result.getSoundAlertsConfig();
                SoundAlertsConfigModel model = new SoundAlertsConfigModel(data);
                callback.onSuccess(model);
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getSoundAlertsConfig> code="+code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }

    @Override
    public void getTheCallList(String uid, String keypad, IDeviceCallSettingCallback callback) {
        ZtLog.getInstance().d(TAG, "<getTheCallList>");
        PlatformManager.getRequestService().getTheCallList(uid, keypad)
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

    @Override
    public void ptzGo(int direction, final IResultCallback callback) {
        // The permission check comes before the connection check, so an unpermitted caller gets -1
        // even when the camera is offline.
        if (!CameraModelHelp.isEnableOperation(mCameraModel)) {
            callback.onError(-1, "No permission");
            return;
        }
        // camera status 2 means connected
        if (mMediaFetch != null && mMediaFetch.QueryCameraStatus() == 2) {
            mMediaFetch.ptzGo(direction);
            // This success only means the command was handed to MediaFetch. ptzGo returns no
            // result to check.
            callback.onSuccess();
        } else {
            callback.onError(-2, "Camera not connected");
        }
    }

    @Override
    public void queryCameraStatus(ICameraStatusCallback callback) {
        if (mMediaFetch!= null) {
            // This passes the raw status value through, not just connected or not connected.
            int status = mMediaFetch.QueryCameraStatus();
            if (callback != null) {
                callback.onSuccess(status);
            }
        } else {
            callback.onError(-1,"");
        }
    }

    @Override
    public void rebootDevice(String ddnsHost, String uid, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<rebootDevice> ddnsHost=" + ddnsHost + "uid=" + uid);
        // The request runs on the io scheduler and the callback is delivered on the main thread.
        // The Disposable is not kept, so the request cannot be cancelled from here.
        PlatformManager.getRequestService().reboot(ddnsHost, uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RebootRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RebootRes rebootRes) {
                ZtLog.getInstance().d(TAG, "<rebootDevice> res=" + rebootRes);
                // Result mapping: 1 is success, 2 means the device is waking up, 3 means the
                // device answered with a failure, and any other value is reported as offline.
                if (rebootRes.getResult() == 1) {
                    callback.onSuccess();
                } else if (rebootRes.getResult() == 2) {
                    callback.onError(10141399, "Device is waking up, please try again later");
                } else if (rebootRes.getResult() == 3) {
                    callback.onError(10141366, "Device response failed, please try again later");
                } else {
                    callback.onError(10141337, "Device offline, please try again later");
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<rebootDevice> res=" + e.toString());
                // Transport or parsing failures all map to 10191010 and carry the exception text.
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void saveDevicePreset(ScaleTextureView scaleTextureView, int presetIndex, String presetName, final String path, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<saveDevicePreset> uid=" + mCameraModel.getUid() + "index=" + presetIndex + "name=" + presetName + "fileName=" + path);
        // The valid preset slots are 1 to 6 inclusive. This is checked before the view or camera,
        // so a bad index never touches the camera or writes a file.
        if (presetIndex < 1 || presetIndex > 6) {
            callback.onError(-1, "Out of range {1\u30012\u30013\u30014\u30015\u30016}");
            return;
        }
        if (scaleTextureView == null) {
            callback.onError(-2, "ScaleTextureView is null");
            return;
        }
        // A live connection is required here because preSet is called on the camera directly
        // further down.
        if (mMediaFetch == null || mMediaFetch.QueryCameraStatus() != 2) {
            callback.onError(-3, "The camera is null or not connected");
            return;
        }
        // This captures the frame currently shown in the view. The check below covers the case
        // where no frame is available.
        Bitmap b = scaleTextureView.getBitmap();
        if (b == null) {
            callback.onError(-4, "Failed to obtain the image of the collection point");
            return;
        }
        int bWidth = b.getWidth();
        int bHeight = b.getHeight();

        boolean isSuccess;
        // Only frames wider than 160 are scaled down. Narrower frames are saved at their own size
        // and never scaled up.
        if (bWidth > 160) {
            // Keeps the aspect ratio at a width of 160. For example, a 640x480 frame gives
            // 480*160/640 = 120. The multiplication comes first so integer division truncates only
            // once.
            int newHeight = bHeight * 160 / bWidth;
            Bitmap bitmap = ImageUtils.compressByScale(b, 160, newHeight);
            // The file is always encoded as JPEG, whatever extension path has.
            isSuccess = ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG);
        } else {
            isSuccess = ImageUtils.save(b, path, Bitmap.CompressFormat.JPEG);
        }
        if (!isSuccess) {
            callback.onError(-5, "Failed to obtain the image of the collection point");
            return;
        }

        // This runs only after the thumbnail has been written. A result of 1 is the only one
        // treated as success. If the upload below fails, the preset already stored on the camera
        // stays in place.
        int status = mMediaFetch.preSet(presetIndex);
        if (status != 1) {
            callback.onError(-6, "Failed to add preset positions to the camera");
            return;
        }

        // The upload reads back the same file just written to path, so path must be writable and
        // readable.
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/*"));
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        // uid, name and index go as separate text parts next to the image part. The index is sent
        // as its decimal string, for example "3".
        RequestBody uidBody = RequestBody.create(MediaType.parse("multipart/form-data"), mCameraModel.getUid());

        RequestBody nameBody = RequestBody.create(MediaType.parse("multipart/form-data"), presetName);
        RequestBody indexBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(presetIndex));
        PlatformManager.getRequestService().addPresetPoint(uidBody, nameBody, indexBody, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AddPresetPointRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AddPresetPointRes addPresetPointRes) {
                ZtLog.getInstance().d(TAG, "<saveDevicePreset> res=" + addPresetPointRes.toString());
                // Only code 200 counts as success. Any other code is passed to the caller
                // unchanged, together with the server message.
                if (addPresetPointRes.getCode() == 200) {
                    callback.onSuccess();
                } else {
                    callback.onError(addPresetPointRes.getCode(), addPresetPointRes.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<saveDevicePreset> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void sendReverseVideoData(byte[] bytes, int i, long l) {
        // When the camera is not connected, the frame is dropped silently. No error is raised and
        // no callback is made.
        if (mMediaFetch != null && mMediaFetch.QueryCameraStatus() == 2) {
            mMediaFetch.sendReverVideoData(bytes, i, l);
        }
    }

    @Override
    public void setBatteryModel(String ddnsHost, String uid, int batteryModel, final IResultCallback callback) {
        JSONObject paramsJson = new JSONObject();
        try {
            // A JSONException is only printed. The request is still built and sent with whatever
            // fields were added before it.
            paramsJson.put("battery_model", batteryModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = getIpcTransmitForGetJsonStr("set", "battery_model", paramsJson);
        // The timestamp is in milliseconds. The same string goes into both the signature and the
        // request, so they must not be generated separately.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // The signature covers data, timestamp, the "transdata" tag and uid. Any change to these
        // after this line makes it mismatch, so the payload must be final before signing.
        String sign = SignUtils.getTransDataSign(data, timeStamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setBatteryModel> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + data);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, data, timeStamp, "transdata", uid, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                ZtLog.getInstance().d(TAG, "<setBatteryModel> res=" + ipcTransmitForGetRes.toString());
                // There are two levels of result. result 1 means the request reached the device.
                // The device's own msg code must then be 0 for success, and any other code is
                // reported as 10191011 with the device message.
                if (ipcTransmitForGetRes.getResult() == 1) {
                    if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                        callback.onSuccess();
                        return;
                    } else {
                        callback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                        return;
                    }
                } else if (ipcTransmitForGetRes.getResult() == 2) {
                    callback.onError(10141399, "Device is waking up, please try again later");
                } else if (ipcTransmitForGetRes.getResult() == 3) {
                    callback.onError(10141366, "Device response failed, please try again later");
                } else {
                    callback.onError(10141337, "Device offline, please try again later");
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<setBatteryModel> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void setCamRoi(String ddnsHost, String uid, ArrayList<Integer> camroiId, ArrayList<ArrayList<ArrayList<Float>>> camroiPoint, final IResultCallback callback) {
        JSONObject paramsJson = new JSONObject();
        try {
            JSONArray idsJson = new JSONArray();
            for (Integer id : camroiId) {
                idsJson.put(id.intValue());
            }
            paramsJson.put("camroi_id", idsJson);

            JSONArray totalJson = new JSONArray();
            // camroi_point keeps the three-level nesting of the input lists, for example
            // [[[0.1,0.2],[0.5,0.6]]]. Empty lists become empty arrays.
            for (ArrayList<ArrayList<Float>> secondList : camroiPoint) {
                JSONArray secondJson = new JSONArray();
                for (ArrayList<Float> thirdList : secondList) {
                    JSONArray thirdJson = new JSONArray();
                    for (Float fl : thirdList) {
                        thirdJson.put(fl);
                    }
                    secondJson.put(thirdJson);
                }
                totalJson.put(secondJson);
            }
            paramsJson.put("camroi_point", totalJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = getIpcTransmitForGetJsonStr("set", "cam_roi", paramsJson, true);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(data, timeStamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCamRoi> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + data);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, data, timeStamp, "transdata", uid, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                ZtLog.getInstance().d(TAG, "<setCamRoi> res=" + ipcTransmitForGetRes.toString());
                if (ipcTransmitForGetRes.getResult() == 1) {
                    if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                        callback.onSuccess();
                        return;
                    } else {
                        callback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                        return;
                    }
                } else if (ipcTransmitForGetRes.getResult() == 2) {
                    callback.onError(10141399, "Device is waking up, please try again later");
                } else if (ipcTransmitForGetRes.getResult() == 3) {
                    callback.onError(10141366, "Device response failed, please try again later");
                } else {
                    callback.onError(10141337, "Device offline, please try again later");
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<setCamRoi> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void setCameraAlertsInterval(String ddnsHost, String uid, int interval, final IResultCallback callback) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("alerts_interval", interval);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = getIpcTransmitForGetJsonStr("set", "alerts_interval", paramsJson);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(data, timeStamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCameraAlertsInterval> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + data);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, data, timeStamp, "transdata", uid, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                ZtLog.getInstance().d(TAG, "<setCameraAlertsInterval> res=" + ipcTransmitForGetRes.toString());
                if (ipcTransmitForGetRes.getResult() == 1) {
                    if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                        callback.onSuccess();
                        return;
                    } else {
                        callback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                        return;
                    }
                } else if (ipcTransmitForGetRes.getResult() == 2) {
                    callback.onError(10141399, "Device is waking up, please try again later");
                } else if (ipcTransmitForGetRes.getResult() == 3) {
                    callback.onError(10141366, "Device response failed, please try again later");
                } else {
                    callback.onError(10141337, "Device offline, please try again later");
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<setCameraAlertsInterval> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void setCameraAntiFlicker(String ddnsHost, String uid, int antiFlicker, final IResultCallback callback) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("anti_flicker", antiFlicker);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = getIpcTransmitForGetJsonStr("set", "anti_flicker", paramsJson);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(data, timeStamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCameraAntiFlicker> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + data);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, data, timeStamp, "transdata", uid, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                ZtLog.getInstance().d(TAG, "<setCameraAntiFlicker> res=" + ipcTransmitForGetRes.toString());
                if (ipcTransmitForGetRes.getResult() == 1) {
                    if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                        callback.onSuccess();
                        return;
                    } else {
                        callback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                        return;
                    }
                } else if (ipcTransmitForGetRes.getResult() == 2) {
                    callback.onError(10141399, "Device is waking up, please try again later");
                } else if (ipcTransmitForGetRes.getResult() == 3) {
                    callback.onError(10141366, "Device response failed, please try again later");
                } else {
                    callback.onError(10141337, "Device offline, please try again later");
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<setCameraAntiFlicker> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void setCameraCruiseData(String ddnsHost, String uid, boolean cruiseEnable, String cruiseTimeStart, String cruiseTimeEnd, int cruiseMode, int cruiseTimeMode, final IResultCallback callback) {
        JSONObject paramsJson = new JSONObject();
        try {
            // The device payload takes the flag as 1 or 0, not as a JSON boolean.
            paramsJson.put("cruise_enable", cruiseEnable ? 1 : 0);
            paramsJson.put("cruise_time_start", cruiseTimeStart);
            paramsJson.put("cruise_time_end", cruiseTimeEnd);
            paramsJson.put("cruise_mode", cruiseMode);
            paramsJson.put("cruise_time_mode", cruiseTimeMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = getIpcTransmitForGetJsonStr("set", "cruise", paramsJson, true);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(data, timeStamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCameraCruiseData> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + data);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, data, timeStamp, "transdata", uid, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                ZtLog.getInstance().d(TAG, "<setCameraCruiseData> res=" + ipcTransmitForGetRes.toString());
                if (ipcTransmitForGetRes.getResult() == 1) {
                    if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                        callback.onSuccess();
                        return;
                    } else {
                        callback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                        return;
                    }
                } else if (ipcTransmitForGetRes.getResult() == 2) {
                    callback.onError(10141399, "Device is waking up, please try again later");
                } else if (ipcTransmitForGetRes.getResult() == 3) {
                    callback.onError(10141366, "Device response failed, please try again later");
                } else {
                    callback.onError(10141337, "Device offline, please try again later");
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<setCameraCruiseData> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void setCameraCruiseMode(String ddnsHost, String uid, final int mode, final IResultCallback callback) {
        // The current cruise status is read first so the stored start time, end time and time mode
        // are sent back unchanged and only the mode is replaced. cruise_enable is always sent as
        // true here.
        getBatteryAndCruiseStatus(uid, new IBatteryAndCruiseStatusCallback() {
            @Override
            public void onSuccess(BatteryAndCruiseStatusModel batteryAndCruiseStatusModel) {
                ZtLog.getInstance().d(TAG, "<setCameraCruiseMode getBatteryAndCruiseStatus> batteryAndCruiseStatusModel=" + batteryAndCruiseStatusModel);
                setCameraCruiseData(ddnsHost, uid, true, batteryAndCruiseStatusModel.getStartCruiseTime(), batteryAndCruiseStatusModel.getEndCruiseTime(), mode, batteryAndCruiseStatusModel.getIsCruiseTime(), new IResultCallback() {
                    @Override
                    public void onError(int code, String error) {
                        // Errors from the set call reach the caller with their original code and
                        // message.
                        callback.onError(code, error);
                        ZtLog.getInstance().d(TAG, "<setCameraCruiseMode > code=" + code + ", error=" + error);
                    }

                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                        ZtLog.getInstance().d(TAG, "<setCameraCruiseMode > success");
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<setCameraCruiseMode getBatteryAndCruiseStatus> code=" + code + ", error=" + error);
                // A failure to read the status stops here, so no cruise settings are sent.
                callback.onError(code, error);
            }
        });
    }

    @Override
    public void setCameraCruiseTime(String ddnsHost, String uid, final String startTime, final String endTime, final IResultCallback callback) {
        getBatteryAndCruiseStatus(uid, new IBatteryAndCruiseStatusCallback() {
            @Override
            public void onSuccess(BatteryAndCruiseStatusModel batteryAndCruiseStatusModel) {
                ZtLog.getInstance().d(TAG, "<setCameraCruiseTime getBatteryAndCruiseStatus> batteryAndCruiseStatusModel=" + batteryAndCruiseStatusModel);
                // Same pattern as setCameraCruiseMode: the new times replace the stored ones,
                // while the stored cruise pattern and time mode are resent unchanged.
                // cruise_enable is always true.
                setCameraCruiseData(ddnsHost, uid, true, startTime, endTime, batteryAndCruiseStatusModel.getIsCruisePattern(), batteryAndCruiseStatusModel.getIsCruiseTime(), new IResultCallback() {
                    @Override
                    public void onError(int code, String error) {
                        callback.onError(code, error);
                        ZtLog.getInstance().d(TAG, "<setCameraCruiseTime > code=" + code + ", error=" + error);
                    }

                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                        ZtLog.getInstance().d(TAG, "<setCameraCruiseTime > success");
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<setCameraCruiseTime getBatteryAndCruiseStatus> cod=" + code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }

    /**
     * Replaces the stored model as given, including null.
     */
    @Override
    public void setCameraModel(GetDeviceListRes.CameraModel cameraModel) {
        this.mCameraModel = cameraModel;
    }

    /**
     * Changes only the cruise time mode. The current start time, end time and cruise pattern are
     * read first and sent back unchanged. That makes two round trips, and the write happens only
     * if the read succeeds.
     */
    @Override
    public void setCameraCruiseTimeMode(String ddnsHost, String uid, int mode, IResultCallback callback) {
        getBatteryAndCruiseStatus(uid, new IBatteryAndCruiseStatusCallback() {
            @Override
            public void onSuccess(BatteryAndCruiseStatusModel batteryAndCruiseStatusModel) {
                ZtLog.getInstance().d(TAG, "<setCameraCruiseTimeMode getBatteryAndCruiseStatus> batteryAndCruiseStatusModel=" + batteryAndCruiseStatusModel);
                // The values come straight from the read. A change made on the device between the
                // read and this write is overwritten. The fixed true is passed to
                // setCameraCruiseData as it stands.
                DeviceControlManager.this.setCameraCruiseData(ddnsHost, uid, true, batteryAndCruiseStatusModel.getStartCruiseTime(),
                        batteryAndCruiseStatusModel.getEndCruiseTime(), batteryAndCruiseStatusModel.getIsCruisePattern(), mode, new IResultCallback() {
                            @Override
                            public void onError(int code, String error) {
                                // The caller hears the outcome before it is logged. An exception
                                // thrown from the caller's callback skips the log line.
                                callback.onError(code, error);
                                ZtLog.getInstance().d(TAG, "<setCameraCruiseTimeMode > code=" + code + ", error=" + error);
                            }

                            @Override
                            public void onSuccess() {
                                callback.onSuccess();
                                ZtLog.getInstance().d(TAG, "<setCameraCruiseTimeMode > success");
                            }
                        });
            }

            // A failed status read ends the call here with the read's own code and message, and no
            // write is attempted.
            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<setCameraCruiseTimeMode getBatteryAndCruiseStatus> cod=" + code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }

    /**
     * Sends dstOffset as given under the key "dst_offset", with no range check here. For example,
     * 60 puts {"dst_offset":60} into the command content.
     */
    @Override
    public void setCameraDstOffset(String ddnsHost, String uid, int dstOffset, IResultCallback callback) {
        JSONObject content = new JSONObject();
        try {
            // With a constant, non-null key and an int value, this put does not throw in practice.
            content.put("dst_offset", dstOffset);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The action "set" and the key name are passed separately from content. The returned
        // string is both what gets signed and what gets sent.
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "dst_offset", content);
        // This is milliseconds since the epoch as decimal text. The same string must go into both
        // the signature and the request, so it must not be recomputed between them.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signature covers the command JSON, the timestamp, the "transdata" tag and uid. If
        // any of these changes after signing, or different values are passed to ipcTransmitForGet,
        // verify no longer matches what is sent.
        String verify = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCameraDstOffset> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        // The request runs on an IO thread and every callback below runs on the main thread, so
        // callers may update UI directly from their callback.
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,
                ipcTransmitForGetJsonStr, timestamp, "transdata", uid, verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    // The Disposable is not kept, so this request cannot be cancelled from here.
                    // The callback still fires after the caller has gone away.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                        ZtLog.getInstance().d(TAG, "<setCameraDstOffset> res=" + ipcTransmitForGetRes.toString());
                        // Result 1 means the device answered. The device's own msg code then
                        // decides the outcome, and 0 is the only success value.
                        if (ipcTransmitForGetRes.getResult() == 1) {
                            if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                // 10191011 means the device answered but refused. It carries the
                                // device's message text unchanged.
                                callback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                            }
                        } else if (ipcTransmitForGetRes.getResult() == 2) {
                            // The three remaining codes separate the other cases. 10141399 is a
                            // device still waking (result 2), 10141366 is a failed device reply
                            // (result 3), and 10141337 covers every other result, which is treated
                            // as offline.
                            callback.onError(10141399, "Device is waking up, please try again later");
                        } else if (ipcTransmitForGetRes.getResult() == 3) {
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    // Transport and parsing failures land here as 10191010 with the exception's
                    // text. This keeps them distinct from every device-reported code above.
                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setCameraDstOffset> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    // The callback is settled in onNext or onError. A stream that completed
                    // without an item would leave it uncalled.
                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Same signed "set" flow and result codes as setCameraDstOffset, for the key "iFaceLevel". The
     * value is sent without a range check. This method logs at error level rather than debug.
     */
    @Override
    public void setCameraFaceRecognizeSimilarityThreshold(String ddnsHost, String uid, int iFaceLevel, IResultCallback callback) {
        JSONObject content = new JSONObject();
        try {
            content.put("iFaceLevel", iFaceLevel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The key here must be the same name put into content above.
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "iFaceLevel", content);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String verify = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().e(TAG, "<setCameraFaceRecognizeSimilarityThreshold> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,
                ipcTransmitForGetJsonStr, timestamp, "transdata", uid, verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                        ZtLog.getInstance().e(TAG, "<setCameraFaceRecognizeSimilarityThreshold> res=" + ipcTransmitForGetRes.toString());
                        if (ipcTransmitForGetRes.getResult() == 1) {
                            if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                            }
                        } else if (ipcTransmitForGetRes.getResult() == 2) {
                            callback.onError(10141399, "Device is waking up, please try again later");
                        } else if (ipcTransmitForGetRes.getResult() == 3) {
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().e(TAG, "<setCameraFaceRecognizeSimilarityThreshold> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Same flow and result codes as setCameraDstOffset, for the key "force_iframe". The value is
     * sent as given.
     */
    @Override
    public void setCameraForceIframe(String ddnsHost, String uid, int value, IResultCallback callback) {
        JSONObject content = new JSONObject();
        try {
            content.put("force_iframe", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The key here must be the same name put into content above.
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "force_iframe", content);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String verify = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCameraForceIframe> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,
                ipcTransmitForGetJsonStr, timestamp, "transdata", uid, verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                        ZtLog.getInstance().d(TAG, "<setCameraForceIframe> res=" + ipcTransmitForGetRes.toString());
                        if (ipcTransmitForGetRes.getResult() == 1) {
                            if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                            }
                        } else if (ipcTransmitForGetRes.getResult() == 2) {
                            callback.onError(10141399, "Device is waking up, please try again later");
                        } else if (ipcTransmitForGetRes.getResult() == 3) {
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setCameraForceIframe> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Same flow and result codes as setCameraDstOffset, for the key "motion_sensitivity". No range
     * check is applied before sending.
     */
    @Override
    public void setCameraMotionSensitivity(String ddnsHost, String uid, int motionSensitivity, IResultCallback callback) {
        JSONObject content = new JSONObject();
        try {
            content.put("motion_sensitivity", motionSensitivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The key here must be the same name put into content above.
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "motion_sensitivity", content);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String verify = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCameraMotionSensitivity> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,
                ipcTransmitForGetJsonStr, timestamp, "transdata", uid, verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                        ZtLog.getInstance().d(TAG, "<setCameraMotionSensitivity> res=" + ipcTransmitForGetRes.toString());
                        if (ipcTransmitForGetRes.getResult() == 1) {
                            if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                            }
                        } else if (ipcTransmitForGetRes.getResult() == 2) {
                            callback.onError(10141399, "Device is waking up, please try again later");
                        } else if (ipcTransmitForGetRes.getResult() == 3) {
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setCameraMotionSensitivity> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Same flow and result codes as setCameraDstOffset, for the key "nightvision_mode". Any int is
     * sent; which modes the device accepts is decided by the device's msg code.
     */
    @Override
    public void setCameraNightVisionMode(String ddnsHost, String uid, int mode, IResultCallback callback) {
        JSONObject content = new JSONObject();
        try {
            content.put("nightvision_mode", mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The key here must be the same name put into content above.
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "nightvision_mode", content);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String verify = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCameraNightVisionMode> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,
                ipcTransmitForGetJsonStr, timestamp, "transdata", uid, verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                        ZtLog.getInstance().d(TAG, "<setCameraNightVisionMode> res=" + ipcTransmitForGetRes.toString());
                        if (ipcTransmitForGetRes.getResult() == 1) {
                            if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                            }
                        } else if (ipcTransmitForGetRes.getResult() == 2) {
                            callback.onError(10141399, "Device is waking up, please try again later");
                        } else if (ipcTransmitForGetRes.getResult() == 3) {
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setCameraNightVisionMode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Same flow and result codes as setCameraDstOffset, for the key "off_screen_cd". The value is
     * sent as given.
     */
    @Override
    public void setCameraOffScreenCd(String ddnsHost, String uid, int offScreenCd, IResultCallback callback) {
        JSONObject content = new JSONObject();
        try {
            content.put("off_screen_cd", offScreenCd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The key here must be the same name put into content above.
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "off_screen_cd", content);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String verify = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCameraOffScreenCd> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,
                ipcTransmitForGetJsonStr, timestamp, "transdata", uid, verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                        ZtLog.getInstance().d(TAG, "<setCameraOffScreenCd> res=" + ipcTransmitForGetRes.toString());
                        if (ipcTransmitForGetRes.getResult() == 1) {
                            if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                            }
                        } else if (ipcTransmitForGetRes.getResult() == 2) {
                            callback.onError(10141399, "Device is waking up, please try again later");
                        } else if (ipcTransmitForGetRes.getResult() == 3) {
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setCameraOffScreenCd> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Same flow and result codes as setCameraDstOffset, for the key "person_detect_sensitivity".
     * Like the face threshold setter, it logs at error level.
     */
    @Override
    public void setCameraPersonDetectSensitivity(String ddnsHost, String uid, int personDetectSensitivity, IResultCallback callback) {
        JSONObject content = new JSONObject();
        try {
            content.put("person_detect_sensitivity", personDetectSensitivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The key here must be the same name put into content above.
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "person_detect_sensitivity", content);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String verify = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().e(TAG, "<setCameraPersonDetectSensitivity> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,
                ipcTransmitForGetJsonStr, timestamp, "transdata", uid, verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                        ZtLog.getInstance().e(TAG, "<setCameraPersonDetectSensitivity> res=" + ipcTransmitForGetRes.toString());
                        if (ipcTransmitForGetRes.getResult() == 1) {
                            if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                            }
                        } else if (ipcTransmitForGetRes.getResult() == 2) {
                            callback.onError(10141399, "Device is waking up, please try again later");
                        } else if (ipcTransmitForGetRes.getResult() == 3) {
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().e(TAG, "<setCameraPersonDetectSensitivity> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Same flow and result codes as setCameraDstOffset, for the key "pir_sound_alerts_volume". The
     * volume is sent without a range check. A refusal arrives as 10191011 with the device's
     * message.
     */
    @Override
    public void setCameraPirAlarmVolume(String ddnsHost, String uid, int pirSoundAlertsVolume, IResultCallback callback) {
        JSONObject content = new JSONObject();
        try {
            content.put("pir_sound_alerts_volume", pirSoundAlertsVolume);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The key here must be the same name put into content above.
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "pir_sound_alerts_volume", content);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String verify = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCameraPirAlarmVolume> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,
                ipcTransmitForGetJsonStr, timestamp, "transdata", uid, verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                        ZtLog.getInstance().d(TAG, "<setCameraPirAlarmVolume> res=" + ipcTransmitForGetRes.toString());
                        if (ipcTransmitForGetRes.getResult() == 1) {
                            if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                            }
                        } else if (ipcTransmitForGetRes.getResult() == 2) {
                            callback.onError(10141399, "Device is waking up, please try again later");
                        } else if (ipcTransmitForGetRes.getResult() == 3) {
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setCameraPirAlarmVolume> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Sets the pir interval through a read-modify-write of the whole pir block. The callback gets
     * exactly one onSuccess or onError.
     */
    @Override
    public void setCameraPirInterval(String ddnsUrl, String uid, boolean resetDefault, int interval, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<setCameraPirInterval> ddnsHost=" + ddnsUrl + ",uid=" + uid
                + ",interval=" + interval);
        // The current pir settings are read first, so the set request carries the existing enable
        // flag, sensitivity and schedule along with the changed value.
        getUploadParam(uid, new String[]{"pir"}, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<setCameraPirInterval-->getUploadParam> res="
                        + res);
                JSONObject param = new JSONObject();
                // A missing pir block or scheme list yields an empty list, so pir_deployed_scheme
                // is then sent as an empty array.
                ArrayList<DefenseModel> pir_deployed_scheme = res.getPir() != null && res.getPir().getPir_deployed_scheme() != null
                        ? res.getPir().getPir_deployed_scheme() : new ArrayList<>();
                JSONArray deployArray = new JSONArray();
                try {
                    for (DefenseModel model : pir_deployed_scheme) {
                        JSONObject object = new JSONObject();
                        JSONArray weekArray = new JSONArray();
                        // A scheme id of 0 is replaced by the number of schemes in the list. With
                        // three schemes, an entry whose id is 0 goes out as 3. Two zero ids in
                        // that list would both go out as 3. Nonzero ids are passed through
                        // unchanged.
                        object.put("id", model.getId() == 0 ? pir_deployed_scheme.size() : model.getId());
                        object.put("enable", model.getEnable());
                        // Each scheme's week list must be non-null, since it is iterated without a
                        // check.
                        for (Integer week : model.getWeek()) {
                            weekArray.put(week.intValue());
                        }
                        object.put("week", weekArray);
                        object.put("time_start", model.getTime_start());
                        object.put("time_end", model.getTime_end());
                        deployArray.put(object);
                    }
                    // Without a pir block the request sends pir_enable 1; otherwise the device's
                    // current flag is sent back unchanged.
                    param.put("pir_enable", (res.getPir() != null) ? res.getPir().getPir_enable() : 1);
                    // A stored sensitivity of 0 is treated like a missing pir block and replaced
                    // by 3, so this request never sends 0 as the sensitivity.
                    if (res.getPir() == null || res.getPir().getPir_sensitivity() == 0) {
                        param.put("pir_sensitivity", 3);
                    } else {
                        param.put("pir_sensitivity", res.getPir().getPir_sensitivity());
                    }
                    // The interval argument is used only when resetDefault is true. Otherwise
                    // pir_interval is left out of the request and the argument is ignored.
                    if (resetDefault) {
                        param.put("pir_interval", interval);
                    }
                    param.put("pir_deployed_scheme", deployArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "pir", param, true);
                // Milliseconds since the epoch as a decimal string; this exact string is both
                // signed and sent.
                String timestamp = String.valueOf(System.currentTimeMillis());
                // The signature covers the JSON string, the timestamp, the "transdata" type and
                // the uid. The same values are passed to the request below, so none of them may
                // change between signing and sending.
                String signature = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp, "transdata",
                        uid, ZtAppSdk.transDataSecretKey);

                ZtLog.getInstance().d(TAG, "<setCameraPirInterval> ddnsHost=" + ddnsUrl
                        + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
                // The request runs on the io scheduler, and every callback reaches the caller on
                // the Android main thread.
                PlatformManager.getRequestService().ipcTransmitForGet(ddnsUrl, ipcTransmitForGetJsonStr, timestamp, "transdata", uid, signature)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
                    // The Disposable is not kept, so the request cannot be cancelled and the
                    // callback still fires after the caller has gone away.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes o) {
                        ZtLog.getInstance().d(TAG, "<setCameraPirInterval> res=" + o.toString());

                        // Result 1 means the device answered, and only then is the inner message
                        // code checked; getMsg() is assumed non-null in that case. Result 2 and
                        // result 3 get their own error codes. Every other value, including 0, is
                        // reported as offline.
                        if (o.getResult() == 1) {
                            // Code 0 from the device is success. Any other code is passed on as
                            // 10191011 together with the device's own message text.
                            if (o.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, o.getMsg().getMessage());
                            }
                        } else if (o.getResult() == 2) {
                            callback.onError(10141399, "Device is waking up, please try again later");
                        } else if (o.getResult() == 3) {
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setCameraPirSensitivity> res=" + e.toString());
                        // Failures of the request itself are reported as 10191010 with the
                        // exception text. This keeps them apart from the device-level codes above.
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }

            @Override
            public void onError(int code, String errorMsg) {
                ZtLog.getInstance().d(TAG, "<setCameraPirSensitivity-->getUploadParam> "
                        + "cod=" + code + ", error=" + errorMsg);
                // Errors from reading the current parameters are forwarded with their original
                // code, and no set request is sent in that case.
                callback.onError(code, errorMsg);
            }
        });
    }

    /**
     * Sets the pir sensitivity through a read-modify-write of the whole pir block. The callback
     * gets exactly one onSuccess or onError.
     */
    @Override
    public void setCameraPirSensitivity(String ddnsUrl, String uid, boolean resetDefault, int sensitivity, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<setCameraPirSensitivity> ddnsHost=" + ddnsUrl + ",uid=" + uid
                + ",pirSensitivity=" + sensitivity);
        // Same read-modify-write as setCameraPirInterval: fetch the current pir block, rebuild it
        // with the new sensitivity and send it back.
        getUploadParam(uid, new String[]{"pir"}, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG, "<setCameraPirSensitivity-->getUploadParam> res="
                        + res);
                JSONObject param = new JSONObject();
                ArrayList<DefenseModel> pir_deployed_scheme = res.getPir() != null && res.getPir().getPir_deployed_scheme() != null
                        ? res.getPir().getPir_deployed_scheme() : new ArrayList<>();
                JSONArray deployArray = new JSONArray();
                try {
                    for (DefenseModel model : pir_deployed_scheme) {
                        JSONObject object = new JSONObject();
                        JSONArray weekArray = new JSONArray();
                        object.put("id", model.getId() == 0 ? pir_deployed_scheme.size() : model.getId());
                        object.put("enable", model.getEnable());
                        for (Integer week : model.getWeek()) {
                            weekArray.put(week.intValue());
                        }
                        object.put("week", weekArray);
                        object.put("time_start", model.getTime_start());
                        object.put("time_end", model.getTime_end());
                        deployArray.put(object);
                    }
                    param.put("pir_enable", (res.getPir() != null) ? res.getPir().getPir_enable() : 1);
                    // The caller's sensitivity is applied only when the device reported a pir
                    // block. Without one, 3 is sent instead of the requested value.
                    if (res.getPir() == null) {
                        param.put("pir_sensitivity", 3);
                    } else {
                        param.put("pir_sensitivity", sensitivity);
                    }
                    // The current interval is echoed back only when the device reported a pir
                    // block and resetDefault is true. Otherwise pir_interval is omitted.
                    if (res.getPir() != null && resetDefault) {
                        param.put("pir_interval", res.getPir().getPir_interval());
                    }
                    param.put("pir_deployed_scheme", deployArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "pir", param, true);
                String timestamp = String.valueOf(System.currentTimeMillis());
                String signature = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp, "transdata",
                        uid, ZtAppSdk.transDataSecretKey);

                ZtLog.getInstance().d(TAG, "<setCameraPirSensitivity> ddnsHost=" + ddnsUrl
                        + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
                PlatformManager.getRequestService().ipcTransmitForGet(ddnsUrl, ipcTransmitForGetJsonStr, timestamp, "transdata", uid, signature)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
                    // Same handling as in setCameraPirInterval: the Disposable is dropped, so the
                    // request cannot be cancelled.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes o) {
                        ZtLog.getInstance().d(TAG, "<setCameraPirSensitivity> res=" + o.toString());

                        if (o.getResult() == 1) {
                            if (o.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, o.getMsg().getMessage());
                            }
                        } else if (o.getResult() == 2) {
                            callback.onError(10141399, "Device is waking up, please try again later");
                        } else if (o.getResult() == 3) {
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setCameraPirSensitivity> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }

            @Override
            public void onError(int code, String errorMsg) {
                ZtLog.getInstance().d(TAG, "<setCameraPirSensitivity-->getUploadParam> "
                        + "cod=" + code + ", error=" + errorMsg);
                callback.onError(code, errorMsg);
            }
        });
    }

    /**
     * Sends auto_calibration 1 directly, without reading the current parameters first.
     */
    @Override
    public void setCameraPtzCalibration(String ddnsUrl, String uid, IResultCallback callback) {
        JSONObject param = new JSONObject();
        try {
            // Always 1; the method takes no value for this key.
            param.put("auto_calibration", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "auto_calibration", param);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String signature = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp, "transdata",
                uid, ZtAppSdk.transDataSecretKey);

        ZtLog.getInstance().d(TAG, "<setCameraPtzCalibration> ddnsHost=" + ddnsUrl
                + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsUrl, ipcTransmitForGetJsonStr, timestamp, "transdata", uid, signature)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
            // The Disposable is dropped, so the calibration request cannot be cancelled once sent.
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(IpcTransmitForGetRes o) {
                ZtLog.getInstance().d(TAG, "<setCameraPtzCalibration> res=" + o.toString());
                // The result mapping is the same as for the pir setters. Only result 1 with
                // message code 0 counts as success.
                if (o.getResult() == 1) {
                    if (o.getMsg().getCode() == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onError(10191011, o.getMsg().getMessage());
                    }
                } else if (o.getResult() == 2) {
                    callback.onError(10141399, "Device is waking up, please try again later");
                } else if (o.getResult() == 3) {
                    callback.onError(10141366, "Device response failed, please try again later");
                } else {
                    callback.onError(10141337, "Device offline, please try again later");
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<setCameraPtzCalibration> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends the resolution value as given; no range is checked here.
     */
    @Override
    public void setCameraResolution(String ddnsUrl, String uid, int resolution, IResultCallback callback) {
        JSONObject param = new JSONObject();
        try {
            // The resolution argument goes out unchanged under change_resolution.
            param.put("change_resolution", resolution);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "change_resolution", param);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String signature = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp, "transdata",
                uid, ZtAppSdk.transDataSecretKey);

        ZtLog.getInstance().d(TAG, "<setCameraResolution> ddnsHost=" + ddnsUrl
                + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsUrl, ipcTransmitForGetJsonStr, timestamp, "transdata", uid, signature)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(IpcTransmitForGetRes o) {
                ZtLog.getInstance().d(TAG, "<setCameraResolution> res=" + o.toString());
                // The result mapping is the same as for the pir setters. Only result 1 with
                // message code 0 counts as success.
                if (o.getResult() == 1) {
                    if (o.getMsg().getCode() == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onError(10191011, o.getMsg().getMessage());
                    }
                } else if (o.getResult() == 2) {
                    callback.onError(10141399, "Device is waking up, please try again later");
                } else if (o.getResult() == 3) {
                    callback.onError(10141366, "Device response failed, please try again later");
                } else {
                    callback.onError(10141337, "Device offline, please try again later");
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<setCameraResolution> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends the three values as given, without reading the current settings first.
     */
    @Override
    public void setCameraScrSaverOpt(String ddnsUrl, String uid, int mode, int time, int wakeupMode, IResultCallback callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("mode", mode);
            param.put("time", time);
            // The wakeupMode argument goes out under the key "id".
            param.put("id", wakeupMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "scrsaver_opt", param, true);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String signature = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp, "transdata",
                uid, ZtAppSdk.transDataSecretKey);

        ZtLog.getInstance().d(TAG, "<setCameraScrSaverOpt> ddnsHost=" + ddnsUrl
                + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsUrl, ipcTransmitForGetJsonStr, timestamp, "transdata", uid, signature)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(IpcTransmitForGetRes o) {
                ZtLog.getInstance().d(TAG, "<setCameraScrSaverOpt> res=" + o.toString());
                // The result mapping is the same as for the pir setters. Only result 1 with
                // message code 0 counts as success.
                if (o.getResult() == 1) {
                    if (o.getMsg().getCode() == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onError(10191011, o.getMsg().getMessage());
                    }
                } else if (o.getResult() == 2) {
                    callback.onError(10141399, "Device is waking up, please try again later");
                } else if (o.getResult() == 3) {
                    callback.onError(10141366, "Device response failed, please try again later");
                } else {
                    callback.onError(10141337, "Device offline, please try again later");
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<switchCameraAutoMaintenanceEnable> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends sd_format 1 with no confirmation step of its own. Any prompt must happen before this
     * call.
     */
    @Override
    public void setCameraSdFormat(String ddnsUrl, String uid, IResultCallback callback) {
        JSONObject param = new JSONObject();
        try {
            // Always 1; the method takes no value for this key.
            param.put("sd_format", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "sd_format", param);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String signature = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp, "transdata",
                uid, ZtAppSdk.transDataSecretKey);

        ZtLog.getInstance().d(TAG, "<setCameraSdFormat> ddnsHost=" + ddnsUrl
                + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsUrl, ipcTransmitForGetJsonStr, timestamp, "transdata", uid, signature)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(IpcTransmitForGetRes o) {
                ZtLog.getInstance().d(TAG, "<setCameraSdFormat> res=" + o.toString());
                // The result mapping is the same as for the pir setters. Only result 1 with
                // message code 0 counts as success.
                if (o.getResult() == 1) {
                    if (o.getMsg().getCode() == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onError(10191011, o.getMsg().getMessage());
                    }
                } else if (o.getResult() == 2) {
                    callback.onError(10141399, "Device is waking up, please try again later");
                } else if (o.getResult() == 3) {
                    callback.onError(10141366, "Device response failed, please try again later");
                } else {
                    callback.onError(10141337, "Device offline, please try again later");
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<setCameraSdFormat> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends the storage mode as given; no range is checked here.
     */
    @Override
    public void setCameraSdStorageMode(String ddnsUrl, String uid, int mode, IResultCallback callback) {
        JSONObject param = new JSONObject();
        try {
            // The mode argument goes out unchanged under sd_storage_mode.
            param.put("sd_storage_mode", mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "sd_storage_mode", param);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String signature = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp, "transdata",
                uid, ZtAppSdk.transDataSecretKey);

        ZtLog.getInstance().d(TAG, "<setCameraSdStorageMode> ddnsHost=" + ddnsUrl
                + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsUrl, ipcTransmitForGetJsonStr, timestamp, "transdata", uid, signature)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(IpcTransmitForGetRes o) {
                ZtLog.getInstance().d(TAG, "<setCameraSdStorageMode> res=" + o.toString());
                // The result mapping is the same as for the pir setters. Only result 1 with
                // message code 0 counts as success.
                if (o.getResult() == 1) {
                    if (o.getMsg().getCode() == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onError(10191011, o.getMsg().getMessage());
                    }
                } else if (o.getResult() == 2) {
                    callback.onError(10141399, "Device is waking up, please try again later");
                } else if (o.getResult() == 3) {
                    callback.onError(10141366, "Device response failed, please try again later");
                } else {
                    callback.onError(10141337, "Device offline, please try again later");
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<setCameraSdStorageMode> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends mode as the value of "sound_light_alerts_mode". The value is passed on unchanged with
     * no range check, so whether it is accepted is decided by the device's reply.
     */
    @Override
    public void setCameraSoundLightAlertsMode(final String ddnsHost, final String uid, final int mode, final IResultCallback callback) {
        JSONObject soundLightAlertsMode = new JSONObject();
        // In org.json, put with an int value and a non-null literal key does not throw, so this
        // catch only satisfies the checked exception. If it ever did throw, the command would go
        // out without the key.
        try {
            soundLightAlertsMode.put("sound_light_alerts_mode", mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The key string appears both inside the object and as an argument here, so keep the two
        // in step when editing.
        String jsonStr = getIpcTransmitForGetJsonStr(
                "set",
                "sound_light_alerts_mode",
                soundLightAlertsMode);

        // The timestamp is read once so that the value that is signed and the value that is sent
        // are identical. It is the milliseconds since the epoch written as decimal text.
        final String timestamp = String.valueOf(System.currentTimeMillis());
        // The signature covers jsonStr, timestamp, "transdata" and uid, but not ddnsHost. Anything
        // that changes those four values must happen before this call, or the sent values will no
        // longer match the sign.
        String sign = SignUtils.getTransDataSign(
                jsonStr,
                timestamp,
                "transdata",
                uid,
                ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCameraSoundLightAlertsMode> "
                + "ddnsHost=" + ddnsHost
                + "uid=" + uid
                + "ipcTransmitForGetJsonStr=" + jsonStr
        );
        // The request is subscribed on the io scheduler and observed on the Android main thread,
        // so every callback call below runs on the main thread.
        PlatformManager.getRequestService().ipcTransmitForGet(
                ddnsHost,
                jsonStr,
                timestamp,
                "transdata",
                uid,
                sign
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    // The Disposable is not kept, so nothing here can cancel the request. The
                    // callback is still called even if the caller has gone away.
                    @Override
                    public void onSubscribe(Disposable d) {
                        // nothing
                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setCameraSoundLightAlertsMode> res=" + res.toString());
                        // Only result 1 means the device answered. In that case the device's own
                        // msg code decides the outcome: 0 is success, and anything else is
                        // reported as 10191011 with the device's message.
                        if(res.getResult() == 1) {
                            // getMsg() is read only when result is 1, so replies with other
                            // results do not need a msg.
                            if(res.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, res.getMsg().getMessage());
                            }
                        } else if(res.getResult() == 2) {
                            // Result 2 maps to 10141399 and result 3 maps to 10141366. The caller
                            // gets a fixed English text instead of anything sent by the device.
                            callback.onError(10141399, "Device is waking up, please try again later");
                        } else if(res.getResult() == 3) {
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            // Any other result, including 0 or a negative value, is reported as
                            // offline with 10141337.
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures signalled by the request stream, rather than by the device
                        // reply, use 10191010. This keeps them distinct from device-side errors,
                        // which use 10191011.
                        ZtLog.getInstance().d(TAG, "<setCameraSoundLightAlertsMode> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    // If the stream completed without any onNext, the callback would never be
                    // called.
                    @Override
                    public void onComplete() {
                        // nothing
                    }
                });

    }

    /**
     * Sends offset as the value of "time_offset", unchanged and unchecked. The steps and the
     * result mapping are the same as in setCameraSoundLightAlertsMode.
     */
    @Override
    public void setCameraTimeOffset(final String ddnsHost, final String uid, final int offset, final IResultCallback callback) {
        JSONObject timeOffset = new JSONObject();
        try {
            timeOffset.put("time_offset", offset);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = getIpcTransmitForGetJsonStr(
                "set",
                "time_offset",
                timeOffset);

        // The timestamp is read once because it must be the same value both in the signature and
        // in the request.
        final String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(
                jsonStr,
                timestamp,
                "transdata",
                uid,
                ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCameraTimeOffset> "
                + "ddnsHost=" + ddnsHost
                + "uid=" + uid
                + "ipcTransmitForGetJsonStr=" + jsonStr
        );
        // The arguments must be the same jsonStr, timestamp, "transdata" and uid that were signed
        // above. Callbacks run on the main thread.
        PlatformManager.getRequestService().ipcTransmitForGet(
                ddnsHost,
                jsonStr,
                timestamp,
                "transdata",
                uid,
                sign
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // nothing
                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setCameraTimeOffset> res=" + res.toString());
                        // Result 1 plus msg code 0 means success, and result 1 with any other code
                        // gives 10191011. Results 2 and 3 give their own codes, and everything
                        // else is reported as offline.
                        if(res.getResult() == 1) {
                            if(res.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, res.getMsg().getMessage());
                            }
                        } else if(res.getResult() == 2) {
                            callback.onError(10141399, "Device is waking up, please try again later");
                        } else if(res.getResult() == 3) {
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setCameraTimeOffset> res=" + e.toString());
                        // A transport or stream error is reported with 10191010 and the
                        // throwable's text.
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                        // nothing
                    }
                });

    }

    /**
     * Sends value as "dev_volume", unchanged. The volume range is not checked here, so only the
     * device reply shows whether the value was accepted.
     */
    @Override
    public void setCameraVolume(final String ddnsHost, final String uid, final int value, final IResultCallback callback) {
        JSONObject deviceVolume = new JSONObject();
        try {
            deviceVolume.put("dev_volume", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = getIpcTransmitForGetJsonStr(
                "set",
                "dev_volume",
                deviceVolume);

        // The timestamp is taken once so that the signed value and the sent value cannot differ.
        final String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(
                jsonStr,
                timestamp,
                "transdata",
                uid,
                ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCameraVolume> "
                + "ddnsHost=" + ddnsHost
                + "uid=" + uid
                + "ipcTransmitForGetJsonStr=" + jsonStr
        );
        // This sends the signed values. The callback is invoked on the main thread.
        PlatformManager.getRequestService().ipcTransmitForGet(
                ddnsHost,
                jsonStr,
                timestamp,
                "transdata",
                uid,
                sign
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // nothing
                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setCameraVolume> res=" + res.toString());
                        // This is the same reply mapping as the other setters: only result 1 with
                        // code 0 calls onSuccess.
                        if(res.getResult() == 1) {
                            if(res.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, res.getMsg().getMessage());
                            }
                        } else if(res.getResult() == 2) {
                            callback.onError(10141399, "Device is waking up, please try again later");
                        } else if(res.getResult() == 3) {
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            // Any unlisted result value is reported as offline.
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setCameraVolume> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                        // nothing
                    }
                });

    }

    // cancel call
    @Override
    public void setCancelCall(final String ddnsHost, final String uid, final IResultCallback callback) {
        // Takes no value from the caller: the command always carries "cancel_call" set to 1.
        // Calling this twice sends the same command twice.
        JSONObject cancelCall = new JSONObject();
        try {
            cancelCall.put("cancel_call", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = getIpcTransmitForGetJsonStr(
                "set",
                "cancel_call",
                cancelCall);

        // The timestamp is read once so that the signed value and the sent value match.
        final String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(
                jsonStr,
                timestamp,
                "transdata",
                uid,
                ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCancelCall> "
                + "ddnsHost=" + ddnsHost
                + "uid=" + uid
                + "ipcTransmitForGetJsonStr=" + jsonStr
        );
        // The callback is called on the main thread, exactly once for a reply that arrives through
        // onNext.
        PlatformManager.getRequestService().ipcTransmitForGet(
                ddnsHost,
                jsonStr,
                timestamp,
                "transdata",
                uid,
                sign
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // nothing
                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setCancelCall> res=" + res.toString());
                        // A reply with result 1 is a success only when the device's msg code is 0.
                        if(res.getResult() == 1) {
                            if(res.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, res.getMsg().getMessage());
                            }
                        } else if(res.getResult() == 2) {
                            callback.onError(10141399, "Device is waking up, please try again later");
                        } else if(res.getResult() == 3) {
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setCancelCall> res=" + e.toString());
                        // Stream failures use 10191010 rather than the device-side code 10191011.
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                        // nothing
                    }
                });
    }

    /**
     * Sends time as "dev_dormancy_timeout" with no unit conversion, so the caller must already use
     * the unit the device expects.
     */
    @Override
    public void setDevDormancyTimeout(final String ddnsHost, final String uid, final int time, final IResultCallback callback) {
        JSONObject timeOut = new JSONObject();
        try {
            timeOut.put("dev_dormancy_timeout", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = getIpcTransmitForGetJsonStr(
                "set",
                "dev_dormancy_timeout",
                timeOut);

        // The timestamp is read once for both the signature and the request.
        final String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(
                jsonStr,
                timestamp,
                "transdata",
                uid,
                ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setDevDormancyTimeout> "
                + "ddnsHost=" + ddnsHost
                + "uid=" + uid
                + "ipcTransmitForGetJsonStr=" + jsonStr
        );
        // The values signed above are the ones sent here. Callbacks run on the main thread.
        PlatformManager.getRequestService().ipcTransmitForGet(
                ddnsHost,
                jsonStr,
                timestamp,
                "transdata",
                uid,
                sign
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // nothing
                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setDevDormancyTimeout> res=" + res.toString());
                        // Success needs both result 1 and msg code 0.
                        if(res.getResult() == 1) {
                            if(res.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, res.getMsg().getMessage());
                            }
                        } else if(res.getResult() == 2) {
                            callback.onError(10141399, "Device is waking up, please try again later");
                        } else if(res.getResult() == 3) {
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            // Results other than 1, 2 and 3 are reported as offline.
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setDevDormancyTimeout> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                        // nothing
                    }
                });
    }

    /**
     * Sends value as "high_power_threshold", unchanged. Nothing here compares it with the low
     * threshold set by setLowPowerThreshold.
     */
    @Override
    public void setHighPowerThreshold(final String ddnsHost, final String uid, final int value, final IResultCallback callback) {
        JSONObject highPowerThreshold = new JSONObject();
        try {
            highPowerThreshold.put("high_power_threshold", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = getIpcTransmitForGetJsonStr(
                "set",
                "high_power_threshold",
                highPowerThreshold);

        // The timestamp is read once so that it is the same in the signature and in the request.
        final String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(
                jsonStr,
                timestamp,
                "transdata",
                uid,
                ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setHighPowerThreshold> "
                + "ddnsHost=" + ddnsHost
                + "uid=" + uid
                + "ipcTransmitForGetJsonStr=" + jsonStr
        );
        // The request uses the signed values, and its reply is delivered on the main thread.
        PlatformManager.getRequestService().ipcTransmitForGet(
                ddnsHost,
                jsonStr,
                timestamp,
                "transdata",
                uid,
                sign
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // nothing
                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setHighPowerThreshold> res=" + res.toString());
                        // This follows the shared mapping: result 1 with code 0 is success, and
                        // result 1 with any other code gives 10191011.
                        if(res.getResult() == 1) {
                            if(res.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, res.getMsg().getMessage());
                            }
                        } else if(res.getResult() == 2) {
                            callback.onError(10141399, "Device is waking up, please try again later");
                        } else if(res.getResult() == 3) {
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setHighPowerThreshold> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                        // nothing
                    }
                });
    }

    /**
     * Sends value as "low_power_threshold", unchanged. Nothing here compares it with the high
     * threshold.
     */
    @Override
    public void setLowPowerThreshold(final String ddnsHost, final String uid, final int value, final IResultCallback callback) {
        JSONObject lowPowerThreshold = new JSONObject();
        try {
            lowPowerThreshold.put("low_power_threshold", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = getIpcTransmitForGetJsonStr(
                "set",
                "low_power_threshold",
                lowPowerThreshold);

        // The timestamp is read once for both the signature and the request.
        final String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(
                jsonStr,
                timestamp,
                "transdata",
                uid,
                ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setLowPowerThreshold> "
                + "ddnsHost=" + ddnsHost
                + "uid=" + uid
                + "ipcTransmitForGetJsonStr=" + jsonStr
        );
        // The arguments must match what was signed. Callbacks run on the main thread.
        PlatformManager.getRequestService().ipcTransmitForGet(
                ddnsHost,
                jsonStr,
                timestamp,
                "transdata",
                uid,
                sign
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // nothing
                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setLowPowerThreshold> res=" + res.toString());
                        // Only result 1 with msg code 0 reaches onSuccess.
                        if(res.getResult() == 1) {
                            if(res.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, res.getMsg().getMessage());
                            }
                        } else if(res.getResult() == 2) {
                            callback.onError(10141399, "Device is waking up, please try again later");
                        } else if(res.getResult() == 3) {
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setLowPowerThreshold> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                        // nothing
                    }
                });
    }

    /**
     * Sends time as "network_reconnect_time" with no unit conversion or range check.
     */
    @Override
    public void setNetworkReConnection(final String ddnsHost, final String uid, final int time, final IResultCallback callback) {
        JSONObject networkConnectTime = new JSONObject();
        try {
            networkConnectTime.put("network_reconnect_time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = getIpcTransmitForGetJsonStr(
                "set",
                "network_reconnect_time",
                networkConnectTime);

        // The timestamp is read once so that the signed value and the sent value match.
        final String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(
                jsonStr,
                timestamp,
                "transdata",
                uid,
                ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setNetworkReConnection> "
                + "ddnsHost=" + ddnsHost
                + "uid=" + uid
                + "ipcTransmitForGetJsonStr=" + jsonStr
        );
        // The signed values are sent here, and the reply is handled on the main thread.
        PlatformManager.getRequestService().ipcTransmitForGet(
                ddnsHost,
                jsonStr,
                timestamp,
                "transdata",
                uid,
                sign
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // nothing
                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setNetworkReConnection> res=" + res.toString());
                        // Result 1 with code 0 is success. Results 2 and 3 and every other value
                        // map to their fixed errors.
                        if(res.getResult() == 1) {
                            if(res.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, res.getMsg().getMessage());
                            }
                        } else if(res.getResult() == 2) {
                            callback.onError(10141399, "Device is waking up, please try again later");
                        } else if(res.getResult() == 3) {
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setNetworkReConnection> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                        // nothing
                    }
                });
    }

    /**
     * Sends model as "normal_rec_mode", unchanged. The accepted values are decided by the device
     * reply.
     */
    @Override
    public void setNormalRecModel(final String ddnsHost, final String uid, final int model, final IResultCallback callback) {
        JSONObject recModel = new JSONObject();
        try {
            recModel.put("normal_rec_mode", model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = getIpcTransmitForGetJsonStr(
                "set",
                "normal_rec_mode",
                recModel);

        // The timestamp is read once for both the signature and the request.
        final String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(
                jsonStr,
                timestamp,
                "transdata",
                uid,
                ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setNormalRecModel> "
                + "ddnsHost=" + ddnsHost
                + "uid=" + uid
                + "ipcTransmitForGetJsonStr=" + jsonStr
        );
        // The request uses the same values that were signed. Callbacks run on the main thread.
        PlatformManager.getRequestService().ipcTransmitForGet(
                ddnsHost,
                jsonStr,
                timestamp,
                "transdata",
                uid,
                sign
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // nothing
                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<setNormalRecModel> res=" + res.toString());
                        // Same mapping as the other setters: only result 1 with msg code 0 is
                        // success.
                        if(res.getResult() == 1) {
                            if(res.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, res.getMsg().getMessage());
                            }
                        } else if(res.getResult() == 2) {
                            callback.onError(10141399, "Device is waking up, please try again later");
                        } else if(res.getResult() == 3) {
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            // Any result other than 1, 2 or 3 is reported as offline.
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<setBatteryModel> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {
                        // nothing
                    }
                });
    }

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
                if (null == mMediaFetch || null == mIpcCameraCallbackRef.get()) {
                    // no link yet, or a stop cleared its callback: the task connects (20) or hands its
                    // callback to the open link, and then plays (1); the link's messages (38) reach it
                    new StartRealPlayTask(DeviceControlManager.this, HD).onSuccess(i);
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
            autoMaintenanceJson.put("enable", open ? 1 : 0);
            autoMaintenanceJson.put("starttime", startTime);
            autoMaintenanceJson.put("endtime", endTime);
            autoMaintenanceJson.put("cycle", cycle);
            autoMaintenanceJson.put("lasttime", lastTime);
            rootJson.put("auto_maintenance", autoMaintenanceJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = getIpcTransmitForGetJsonStr("set", "auto_maintenance", rootJson);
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

    /**
     * set 启动&停止人脸跟踪
     *
     * @param ddnsHost       ddns
     * @param uid            设备号
     * @param enabled        启动/停止
     * @param resultCallback 结果回调
     */
    @Override
    public void switchCameraFaceTrack(final String ddnsHost, final String uid, boolean enabled, final IResultCallback resultCallback) {
        JSONObject faceTrackObject = new JSONObject();
        try {
            // The device receives the flag as the number 1 or 0, not as a JSON boolean.
            faceTrackObject.put("face_track", enabled ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "face_track", faceTrackObject);
        // This is the current time in milliseconds. The same string goes into both the signature
        // and the request, so it must be created once; two separate calls to currentTimeMillis
        // could differ and make the signature fail to match.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signature covers the exact JSON string, the timestamp, the "transdata" literal and
        // the uid. Any later change to one of these values, or a different literal in the request,
        // makes the signature disagree with what is sent.
        String reqSign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp,"transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().e(TAG, "<switchCameraFaceTrack> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        // The request runs on the io scheduler, and every callback below runs on the Android main
        // thread.
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr, timestamp, "transdata", uid, reqSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                        ZtLog.getInstance().d(TAG, "<switchCameraFaceTrack> res=" + ipcTransmitForGetRes.toString());
                        // The result field carries the transport outcome. Only result 1 means the
                        // device answered, and only then is msg read.
                        if (ipcTransmitForGetRes.getResult() == 1) {
                            // A device answer counts as success only when its code is 0. Any other
                            // code is reported as 10191011 together with the device's own message
                            // text.
                            if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                                resultCallback.onSuccess();
                            } else {
                                resultCallback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                            }
                        } else if (ipcTransmitForGetRes.getResult() == 2) {
                            // Result 2 is reported as 10141399 so the caller can retry later.
                            resultCallback.onError(10141399, "Device is waking up, please try again later");
                        } else if (ipcTransmitForGetRes.getResult() == 3) {
                            // Result 3 is reported as 10141366.
                            resultCallback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            // Every result other than 1, 2 or 3, including 0 and negative values,
                            // is reported as offline with 10141337.
                            resultCallback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().e(TAG, "<switchCameraFaceTrack> res=" + e.toString());
                        // Network and parsing failures arrive here instead of in onNext. They are
                        // reported as 10191010 with the throwable's text, so the callback still
                        // fires exactly once.
                        resultCallback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * set 人脸跟踪目标
     *
     * @param ddnsHost       ddns
     * @param uid            设备号
     * @param faceTrackId    facetrack_id
     * @param resultCallback 结果回调
     */
    @Override
    public void switchCameraFaceTrackId(final String ddnsHost, final String uid, int faceTrackId, final IResultCallback resultCallback) {
        JSONObject faceTrackIdObject = new JSONObject();
        try {
            // The target id is sent as given, with no range check on this side.
            faceTrackIdObject.put("facetrack_id", faceTrackId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The command key is the same string as the field put into the object above; the two must
        // stay in step.
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "facetrack_id", faceTrackIdObject);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String reqSign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp,"transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().e(TAG, "<switchCameraFaceTrackId> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr, timestamp, "transdata", uid, reqSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                        ZtLog.getInstance().d(TAG, "<switchCameraFaceTrackId> res=" + ipcTransmitForGetRes.toString());
                        // The mapping from result and code to error codes is the same as in
                        // switchCameraFaceTrack.
                        if (ipcTransmitForGetRes.getResult() == 1) {
                            if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                                resultCallback.onSuccess();
                            } else {
                                resultCallback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                            }
                        } else if (ipcTransmitForGetRes.getResult() == 2) {
                            resultCallback.onError(10141399, "Device is waking up, please try again later");
                        } else if (ipcTransmitForGetRes.getResult() == 3) {
                            resultCallback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            resultCallback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().e(TAG, "<switchCameraFaceTrackId> res=" + e.toString());
                        // As in switchCameraFaceTrack, a transport failure becomes 10191010.
                        resultCallback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * set 启动&停止人形检测
     *
     * @param ddnsHost       ddns
     * @param uid            设备号
     * @param enabled        启动/停止
     * @param resultCallback 结果回调
     */
    @Override
    public void switchCameraHumanEnable(final String ddnsHost, final String uid, boolean enabled, final IResultCallback resultCallback) {
        JSONObject humanEnableObject = new JSONObject();
        try {
            // Enabling and disabling human filtering uses the humanfilter_enable key with the
            // value 1 or 0.
            humanEnableObject.put("humanfilter_enable", enabled ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "humanfilter_enable", humanEnableObject);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String reqSign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp,"transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchCameraHumanEnable> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr, timestamp, "transdata", uid, reqSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                        ZtLog.getInstance().d(TAG, "<switchCameraHumanEnable> res=" + ipcTransmitForGetRes.toString());
                        if (ipcTransmitForGetRes.getResult() == 1) {
                            if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                                resultCallback.onSuccess();
                            } else {
                                resultCallback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                            }
                        } else if (ipcTransmitForGetRes.getResult() == 2) {
                            resultCallback.onError(10141399, "Device is waking up, please try again later");
                        } else if (ipcTransmitForGetRes.getResult() == 3) {
                            resultCallback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            resultCallback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<switchCameraHumanEnable> res=" + e.toString());
                        resultCallback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * set 启动&停止移动检测
     *
     * @param ddnsHost       ddns
     * @param uid            设备号
     * @param enabled        启动/停止
     * @param resultCallback 结果回调
     */
    @Override
    public void switchCameraMotionDetect(final String ddnsHost, final String uid, boolean enabled, final IResultCallback resultCallback) {
        JSONObject motionDetectObject = new JSONObject();
        try {
            // The motion_detect flag is sent as 1 or 0.
            motionDetectObject.put("motion_detect", enabled ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "motion_detect", motionDetectObject);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String reqSign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp,"transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchCameraMotionDetect> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr, timestamp, "transdata", uid, reqSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                        ZtLog.getInstance().d(TAG, "<switchCameraMotionDetect> res=" + ipcTransmitForGetRes.toString());
                        if (ipcTransmitForGetRes.getResult() == 1) {
                            if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                                resultCallback.onSuccess();
                            } else {
                                resultCallback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                            }
                        } else if (ipcTransmitForGetRes.getResult() == 2) {
                            resultCallback.onError(10141399, "Device is waking up, please try again later");
                        } else if (ipcTransmitForGetRes.getResult() == 3) {
                            resultCallback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            resultCallback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<switchCameraMotionDetect> res=" + e.toString());
                        resultCallback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * set 启动&停止移动追踪
     *
     * @param ddnsHost       ddns
     * @param uid            设备号
     * @param enabled        启动/停止
     * @param resultCallback 结果回调
     */
    @Override
    public void switchCameraMotionTrack(final String ddnsHost, final String uid, boolean enabled, final IResultCallback resultCallback) {
        JSONObject motionTrackObject = new JSONObject();
        try {
            // The motion_track flag is sent as 1 or 0.
            motionTrackObject.put("motion_track", enabled ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "motion_track", motionTrackObject);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String reqSign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp,"transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().e(TAG, "<switchCameraMotionTrack> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr, timestamp, "transdata", uid, reqSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                        ZtLog.getInstance().e(TAG, "<switchCameraMotionTrack> res=" + ipcTransmitForGetRes.toString());
                        if (ipcTransmitForGetRes.getResult() == 1) {
                            if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                                resultCallback.onSuccess();
                            } else {
                                resultCallback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                            }
                        } else if (ipcTransmitForGetRes.getResult() == 2) {
                            resultCallback.onError(10141399, "Device is waking up, please try again later");
                        } else if (ipcTransmitForGetRes.getResult() == 3) {
                            resultCallback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            resultCallback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().e(TAG, "<switchCameraMotionTrack> res=" + e.toString());
                        resultCallback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * set 启动&停止人体跟随
     *
     * @param ddnsHost       ddns
     * @param uid            设备号
     * @param enabled        启动/停止
     * @param resultCallback 结果回调
     */
    @Override
    public void switchCameraPersonTrack(final String ddnsHost, final String uid, boolean enabled, final IResultCallback resultCallback) {
        // Despite the variable name, this object carries the person_track flag, not face tracking.
        JSONObject faceTrackObject = new JSONObject();
        try {
            faceTrackObject.put("person_track", enabled ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "person_track", faceTrackObject);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String reqSign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp,"transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().e(TAG, "<switchCameraPersonTrack> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr, timestamp, "transdata", uid, reqSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                        ZtLog.getInstance().e(TAG, "<switchCameraPersonTrack> res=" + ipcTransmitForGetRes.toString());
                        if (ipcTransmitForGetRes.getResult() == 1) {
                            if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                                resultCallback.onSuccess();
                            } else {
                                resultCallback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                            }
                        } else if (ipcTransmitForGetRes.getResult() == 2) {
                            resultCallback.onError(10141399, "Device is waking up, please try again later");
                        } else if (ipcTransmitForGetRes.getResult() == 3) {
                            resultCallback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            resultCallback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().e(TAG, "<switchCameraPersonTrack> res=" + e.toString());
                        resultCallback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * set PIR声音报警开关
     *
     * @param ddnsHost       ddns
     * @param uid            设备号
     * @param enabled        报警开关。0-关闭，1-打开
     * @param resultCallback 结果回调
     */
    @Override
    public void switchCameraPirAlarmEnable(final String ddnsHost, final String uid, boolean enabled, final IResultCallback resultCallback) {
        JSONObject alarmEnableObject = new JSONObject();
        try {
            // The value 1 turns the PIR sound alert on and 0 turns it off, as the parameter doc
            // states.
            alarmEnableObject.put("pir_sound_alerts_enable", enabled ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "pir_sound_alerts_enable", alarmEnableObject);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String reqSign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp,"transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchCameraPirAlarmEnable> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr, timestamp, "transdata", uid, reqSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                        ZtLog.getInstance().d(TAG, "<switchCameraPirAlarmEnable> res=" + ipcTransmitForGetRes.toString());
                        if (ipcTransmitForGetRes.getResult() == 1) {
                            if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                                resultCallback.onSuccess();
                            } else {
                                resultCallback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                            }
                        } else if (ipcTransmitForGetRes.getResult() == 2) {
                            resultCallback.onError(10141399, "Device is waking up, please try again later");
                        } else if (ipcTransmitForGetRes.getResult() == 3) {
                            resultCallback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            resultCallback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<switchCameraPirAlarmEnable> res=" + e.toString());
                        resultCallback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * set PIR每段布防信息
     * 先读取设备当前的pir参数，再修改指定布防段的开关后整体下发
     *
     * @param ddnsHost       ddns
     * @param uid            设备号
     * @param isUpdate       是否同时下发当前的pir_interval
     * @param enabled        启动/停止
     * @param id             布防标识（索引值）
     * @param resultCallback 结果回调
     */
    @Override
    public void switchCameraPirDefenseEnable(final String ddnsHost, final String uid, final boolean isUpdate,final boolean enabled, final int id, final IResultCallback resultCallback) {
        // This is a read-modify-write. The whole pir group is sent back with only one scheme's
        // enable flag changed, so the current values must be fetched first.
        ZtLog.getInstance().d(TAG, "<switchCameraPirDefenseEnable> ddnsHost=" + ddnsHost + ",uid=" + uid + ",isOpen=" + enabled + ",denfenceId=" + id);
        // Only the "pir" group is requested. If this read fails, nothing is sent to the device and
        // the error goes straight to the caller.
        getUploadParam(uid, new String[]{"pir"}, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam deviceUploadParam) {
                ZtLog.getInstance().d(TAG, "<switchCameraPirDefenseEnable-->getUploadParam> res=" + deviceUploadParam);
                ArrayList<DefenseModel> pirDefenseListNew;
                // A missing pir group or a missing scheme list is treated as an empty list. The
                // request then carries an empty pir_deployed_scheme array.
                if (deviceUploadParam.getPir() == null || deviceUploadParam.getPir().getPir_deployed_scheme() == null) {
                    pirDefenseListNew = new ArrayList<>();
                } else {
                    pirDefenseListNew = deviceUploadParam.getPir().getPir_deployed_scheme();
                }
                JSONObject pirObject = new JSONObject();
                JSONArray pirDeployedSchemeJsonArray = new JSONArray();
                try {
                    // Every existing scheme is sent back in its original order with its id, week
                    // and times unchanged. Only the enable flag of schemes whose id equals the
                    // given id is replaced. For example, with schemes {id 0, enable 1} and {id 1,
                    // enable 0}, calling with id=1 and enabled=true sends {id 0, enable 1} and {id
                    // 1, enable 1}. If no scheme has that id, the list is sent back unchanged and
                    // no new scheme is added. If several schemes share the id, all of them change.
                    for (DefenseModel defenseModel : pirDefenseListNew) {
                        JSONObject pirDeployedSchemeObject = new JSONObject();
                        JSONArray pirDeployedSchemeWeekJsonArray = new JSONArray();
                        pirDeployedSchemeObject.put("id", defenseModel.getId());
                        if (id == defenseModel.getId()) {
                            pirDeployedSchemeObject.put("enable", enabled ? 1 : 0);
                        } else {
                            pirDeployedSchemeObject.put("enable", defenseModel.getEnable());
                        }
                        // The week entries are copied one by one in the order the device reported
                        // them.
                        for (int week : defenseModel.getWeek()) {
                            pirDeployedSchemeWeekJsonArray.put(week);
                        }
                        pirDeployedSchemeObject.put("week", pirDeployedSchemeWeekJsonArray);
                        pirDeployedSchemeObject.put("time_start", defenseModel.getTime_start());
                        pirDeployedSchemeObject.put("time_end", defenseModel.getTime_end());
                        pirDeployedSchemeJsonArray.put(pirDeployedSchemeObject);
                    }
                    // When the device returned no pir group, pir_enable defaults to 1.
                    pirObject.put("pir_enable", deviceUploadParam.getPir() != null ? deviceUploadParam.getPir().getPir_enable() : 1);
                    // A sensitivity of 0 is treated the same as a missing value and replaced by 3.
                    // Because of this, 0 can never be written back through this method.
                    if(deviceUploadParam.getPir() == null || deviceUploadParam.getPir().getPir_sensitivity() == 0){
                        pirObject.put("pir_sensitivity", 3);
                    }else{
                        pirObject.put("pir_sensitivity", deviceUploadParam.getPir().getPir_sensitivity());
                    }
                    // pir_interval is included only when isUpdate is true and a pir group was
                    // read. Otherwise the key is left out of the command entirely.
                    if(deviceUploadParam.getPir() != null && isUpdate){
                        pirObject.put("pir_interval",deviceUploadParam.getPir().getPir_interval());
                    }
                    pirObject.put("pir_deployed_scheme", pirDeployedSchemeJsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The device expects the pir fields nested under a "pir" key, and "pir" is also
                // the command key passed below.
                JSONObject pirJsonObject = new JSONObject();
                try {
                    pirJsonObject.put("pir", pirObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The command is built and signed only after the full pir object is assembled,
                // because the signature must cover the final string.
                String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set", "pir", pirJsonObject);
                String timestamp = String.valueOf(System.currentTimeMillis());
                String reqSign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp,"transdata", uid, ZtAppSdk.transDataSecretKey);
                ZtLog.getInstance().d(TAG, "<switchCameraPirDefenseEnable> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + ipcTransmitForGetJsonStr);
                // The device's answer to the write is mapped the same way as in the single-flag
                // methods.
                PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr, timestamp, "transdata", uid, reqSign)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<IpcTransmitForGetRes>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                                ZtLog.getInstance().d(TAG, "<switchCameraPirDefenseEnable> res=" + ipcTransmitForGetRes.toString());
                                // Success requires result 1 and code 0; the other results map to
                                // 10191011, 10141399, 10141366 or 10141337 as above.
                                if (ipcTransmitForGetRes.getResult() == 1) {
                                    if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                                        resultCallback.onSuccess();
                                    } else {
                                        resultCallback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                                    }
                                } else if (ipcTransmitForGetRes.getResult() == 2) {
                                    resultCallback.onError(10141399, "Device is waking up, please try again later");
                                } else if (ipcTransmitForGetRes.getResult() == 3) {
                                    resultCallback.onError(10141366, "Device response failed, please try again later");
                                } else {
                                    resultCallback.onError(10141337, "Device offline, please try again later");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ZtLog.getInstance().d(TAG, "<switchCameraPirDefenseEnable> res=" + e.toString());
                                // A transport failure on the write becomes 10191010, just as it
                                // does for the single-flag methods.
                                resultCallback.onError(10191010, e.toString());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<switchCameraPirDefenseEnable-->getUploadParam> cod=" + code + ", error=" + error);
                // The code and message from the read are passed on unchanged. A caller of this
                // method can therefore receive codes that come from getUploadParam rather than
                // from the mapping above.
                resultCallback.onError(code, error);
            }
        });
    }

    @Override
    public void switchCameraPirEnable(final String ddnsHost, final String uid, final boolean needPirInterval, final boolean isOpen, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<switchCameraPirEnable> ddnsHost=" + ddnsHost + ",uid=" + uid + ",isOpen=" + isOpen);
        // Only pir_enable changes. The device's current pir block is fetched first, so its
        // schedules, sensitivity and, when asked for, interval are sent back in the same "set" and
        // are not reset.
        getUploadParam(uid, new String[]{"pir"}, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam uploadParam) {
                ZtLog.getInstance().d(TAG, "<switchCameraPirEnable-->getUploadParam> res=" + uploadParam);
                // Starts empty so a missing pir block or schedule list sends an empty
                // pir_deployed_scheme array instead of failing.
                ArrayList<DefenseModel> pir_deployed_schemes = new ArrayList<>();
                if (uploadParam.getPir() != null && uploadParam.getPir().getPir_deployed_scheme() != null) {
                    pir_deployed_schemes = uploadParam.getPir().getPir_deployed_scheme();
                }
                JSONObject dataJsonObj = new JSONObject();
                JSONArray pir_deployed_schemeJsonArray = new JSONArray();
                try {
                    for (DefenseModel defenseModel : pir_deployed_schemes) {
                        JSONObject defenseModelJSONObject = new JSONObject();
                        JSONArray weekJsonArray = new JSONArray();
                        // a scheme without an id gets the scheme count as its id
                        defenseModelJSONObject.put("id", defenseModel.getId() == 0 ? pir_deployed_schemes.size() : defenseModel.getId());
                        defenseModelJSONObject.put("enable", defenseModel.getEnable());
                        // getWeek() must not be null. Only JSONException is caught around this
                        // loop, so any other exception escapes this callback before the request is
                        // built.
                        for (int week : defenseModel.getWeek()) {
                            weekJsonArray.put(week);
                        }
                        defenseModelJSONObject.put("week", weekJsonArray);
                        defenseModelJSONObject.put("time_start", defenseModel.getTime_start());
                        defenseModelJSONObject.put("time_end", defenseModel.getTime_end());
                        pir_deployed_schemeJsonArray.put(defenseModelJSONObject);
                    }
                    // true sends 1 and false sends 0.
                    dataJsonObj.put("pir_enable", isOpen ? 1 : 0);
                    // A sensitivity of 0, or no pir block at all, counts as unset, so 3 is sent in
                    // its place.
                    if (uploadParam.getPir() != null && uploadParam.getPir().getPir_sensitivity() != 0) {
                        dataJsonObj.put("pir_sensitivity", uploadParam.getPir().getPir_sensitivity());
                    } else {
                        dataJsonObj.put("pir_sensitivity", 3);
                    }
                    // pir_interval is sent only when the caller asks for it and the device
                    // returned a pir block. Otherwise the key is left out of the payload.
                    if (uploadParam.getPir() != null && needPirInterval) {
                        dataJsonObj.put("pir_interval", uploadParam.getPir().getPir_interval());
                    }
                    // The schedule array is always added, even when empty.
                    dataJsonObj.put("pir_deployed_scheme", pir_deployed_schemeJsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only this method passes the extra true argument. The other switches use the
                // three-argument form.
                final String pir = DeviceControlManager.this.getIpcTransmitForGetJsonStr("set", "pir", dataJsonObj, true);
                // This one millisecond string is both signed and sent. The request must receive
                // the exact value that went into the signature.
                final String timeStamp = String.valueOf(System.currentTimeMillis());
                // The signature covers the payload, timestamp, the "transdata" tag and uid. The
                // request below passes these same four values alongside signRef, so a change to
                // one must be made in both calls.
                String signRef = SignUtils.getTransDataSign(pir, timeStamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
                ZtLog.getInstance().d(TAG, "<switchCameraPirEnable> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + pir);
                // The request runs on the io scheduler, and the Observer, and so the caller's
                // callback, runs on the Android main thread.
                PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, pir, timeStamp, "transdata", uid, signRef).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
                    // The Disposable is not kept, so the caller cannot cancel the request through
                    // this manager.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                        ZtLog.getInstance().d(TAG, "<switchCameraPirEnable> res=" + ipcTransmitForGetRes.toString());
                        // Result 1 means the device answered, and its msg code then decides the
                        // outcome: 0 is success, and anything else is reported as 10191011 with
                        // the device's message. Result 2 maps to 10141399, 3 to 10141366, and
                        // every other value to 10141337.
                        if (ipcTransmitForGetRes.getResult() == 1) {
                            // getMsg() is assumed non-null whenever result is 1.
                            if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                            }
                        } else if (ipcTransmitForGetRes.getResult() == 2) {
                            callback.onError(10141399, "Device is waking up, please try again later");
                        } else if (ipcTransmitForGetRes.getResult() == 3) {
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<switchCameraPirEnable> res=" + e.toString());
                        // Transport or parsing failures reach here rather than onNext. They are
                        // reported as 10191010 with the throwable's text.
                        callback.onError(10191010, e.toString());
                    }

                    // Nothing to do on completion. The outcome is reported from onNext or onError.
                    @Override
                    public void onComplete() {
                    }
                });
            }

            // When reading the current parameters fails, no "set" request is sent. The upstream
            // code and message go to the caller unchanged.
            @Override
            public void onError(int errCode, String error) {
                ZtLog.getInstance().d(TAG, "<switchCameraPirEnable-->getUploadParam> cod=" + errCode + ", error=" + error);
                callback.onError(errCode, error);
            }
        });
    }

    @Override
    public void switchCameraPirLightEnable(final String ddnsHost, final String uid, final boolean isOpen, final IResultCallback callback) {
        JSONObject dataJsonObj = new JSONObject();
        try {
            dataJsonObj.put("pir_light_alerts_enable", isOpen ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String pir_light_alerts_enable = getIpcTransmitForGetJsonStr("set", "pir_light_alerts_enable", dataJsonObj);
        final String timeStamp = String.valueOf(System.currentTimeMillis());
        String signRef = SignUtils.getTransDataSign(pir_light_alerts_enable, timeStamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchCameraPirLightEnable> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + pir_light_alerts_enable);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, pir_light_alerts_enable, timeStamp, "transdata", uid, signRef).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IpcTransmitForGetRes value) {
                ZtLog.getInstance().d(TAG, "<switchCameraPirLightEnable> res=" + value.toString());
                // Same result mapping as every switch in this class: 1 with msg code 0 is success,
                // 2 is waking, 3 is response failed, anything else is offline.
                if (value.getResult() == 1) {
                    if (value.getMsg().getCode() == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onError(10191011, value.getMsg().getMessage());
                    }
                } else if (value.getResult() == 2) {
                    callback.onError(10141399, "Device is waking up, please try again later");
                } else if (value.getResult() == 3) {
                    callback.onError(10141366, "Device response failed, please try again later");
                } else {
                    callback.onError(10141337, "Device offline, please try again later");
                }
            }

            // Request failures are reported as 10191010 with the throwable's text.
            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<switchCameraPirLightEnable> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void switchCameraPrivacyModel(final String ddnsHost, final String uid, final boolean isOpen, final IResultCallback callback) {
        JSONObject dataJsonObj = new JSONObject();

        try {
            dataJsonObj.put("dev_dormancy", isOpen ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The command name matches the payload key, as in the other single-flag switches.
        final String dev_dormancy = getIpcTransmitForGetJsonStr("set", "dev_dormancy", dataJsonObj);
        final String timeStamp = String.valueOf(System.currentTimeMillis());
        String signRef = SignUtils.getTransDataSign(dev_dormancy, timeStamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchCameraPrivacyModel> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + dev_dormancy);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, dev_dormancy, timeStamp, "transdata", uid, signRef).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IpcTransmitForGetRes value) {
                ZtLog.getInstance().d(TAG, "<switchCameraPrivacyModel> res=" + value.toString());
                if (value.getResult() == 1) {
                    if (value.getMsg().getCode() == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onError(10191011, value.getMsg().getMessage());
                    }
                } else if (value.getResult() == 2) {
                    callback.onError(10141399, "Device is waking up, please try again later");
                } else if (value.getResult() == 3) {
                    callback.onError(10141366, "Device response failed, please try again later");
                } else {
                    callback.onError(10141337, "Device offline, please try again later");
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<switchCameraPrivacyModel> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void switchCameraSdStorageEnable(final String ddnsHost, final String uid, final boolean isOpen, final IResultCallback callback) {
        JSONObject dataJsonObj = new JSONObject();
        // This setting is not a 1/0 flag like the others: open sends sd_storage_mode 2 and closed
        // sends 1.
        final int viewType = isOpen ? 2 : 1;
        try {
            dataJsonObj.put("sd_storage_mode", viewType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String sd_storage_mode = getIpcTransmitForGetJsonStr("set", "sd_storage_mode", dataJsonObj);

        final String timeStamp = String.valueOf(System.currentTimeMillis());
        String signRef = SignUtils.getTransDataSign(sd_storage_mode, timeStamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchCameraSdStorageEnable> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + sd_storage_mode);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, sd_storage_mode, timeStamp, "transdata", uid, signRef).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IpcTransmitForGetRes value) {
                ZtLog.getInstance().d(TAG, "<switchCameraSdStorageEnable> res=" + value.toString());
                if (value.getResult() == 1) {
                    if (value.getMsg().getCode() == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onError(10191011, value.getMsg().getMessage());
                    }
                } else if (value.getResult() == 2) {
                    callback.onError(10141399, "Device is waking up, please try again later");
                } else if (value.getResult() == 3) {
                    callback.onError(10141366, "Device response failed, please try again later");
                } else {
                    callback.onError(10141337, "Device offline, please try again later");
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<switchCameraSdStorageEnable> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void switchCameraSoundLightAlertsEnable(final String ddnsHost, final String uid, final boolean isOpen, final IResultCallback callback) {
        JSONObject dataJsonObj = new JSONObject();
        try {
            dataJsonObj.put("sound_light_alerts_enable", isOpen ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String sound_light_alerts_enable = getIpcTransmitForGetJsonStr("set", "sound_light_alerts_enable", dataJsonObj);
        final String timeStamp = String.valueOf(System.currentTimeMillis());
        String signRef = SignUtils.getTransDataSign(sound_light_alerts_enable, timeStamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().e(TAG, "<switchCameraSoundLightAlertsEnable> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + sound_light_alerts_enable);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, sound_light_alerts_enable, timeStamp, "transdata", uid, signRef).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IpcTransmitForGetRes value) {
                ZtLog.getInstance().d(TAG, "<switchCameraSoundLightAlertsEnable> res=" + value.toString());
                if (value.getResult() == 1) {
                    if (value.getMsg().getCode() == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onError(10191011, value.getMsg().getMessage());
                    }
                } else if (value.getResult() == 2) {
                    callback.onError(10141399, "Device is waking up, please try again later");
                } else if (value.getResult() == 3) {
                    callback.onError(10141366, "Device response failed, please try again later");
                } else {
                    callback.onError(10141337, "Device offline, please try again later");
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().e(TAG, "<switchCameraSoundLightAlertsEnable> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void switchCameraTimeWaterMarking(final String ddnsHost, final String uid, final boolean isOpen, final IResultCallback callback) {
        JSONObject dataJsonObj = new JSONObject();
        try {
            dataJsonObj.put("video_watermark", isOpen ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String video_watermark = getIpcTransmitForGetJsonStr("set", "video_watermark", dataJsonObj);
        final String timeStamp = String.valueOf(System.currentTimeMillis());
        String signRef = SignUtils.getTransDataSign(video_watermark, timeStamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchCameraTimeWaterMarking> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + video_watermark);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, video_watermark, timeStamp, "transdata", uid, signRef).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IpcTransmitForGetRes value) {
                ZtLog.getInstance().d(TAG, "<switchCameraTimeWaterMarking> res=" + value.toString());
                if (value.getResult() == 1) {
                    if (value.getMsg().getCode() == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onError(10191011, value.getMsg().getMessage());
                    }
                } else if (value.getResult() == 2) {
                    callback.onError(10141399, "Device is waking up, please try again later");
                } else if (value.getResult() == 3) {
                    callback.onError(10141366, "Device response failed, please try again later");
                } else {
                    callback.onError(10141337, "Device offline, please try again later");
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<switchCameraTimeWaterMarking> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void switchDevMute(final String ddnsHost, final String uid, final boolean isOpen, final IResultCallback callback) {
        JSONObject dataJsonObj = new JSONObject();
        try {
            dataJsonObj.put("dev_mute", isOpen ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String dev_mute = getIpcTransmitForGetJsonStr("set", "dev_mute", dataJsonObj);
        final String timeStamp = String.valueOf(System.currentTimeMillis());
        String signRef = SignUtils.getTransDataSign(dev_mute, timeStamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchDevMute> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + dev_mute);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, dev_mute, timeStamp, "transdata", uid, signRef).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IpcTransmitForGetRes value) {
                ZtLog.getInstance().d(TAG, "<switchDevMute> res=" + value.toString());
                if (value.getResult() == 1) {
                    if (value.getMsg().getCode() == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onError(10191011, value.getMsg().getMessage());
                    }
                } else if (value.getResult() == 2) {
                    callback.onError(10141399, "Device is waking up, please try again later");
                } else if (value.getResult() == 3) {
                    callback.onError(10141366, "Device response failed, please try again later");
                } else {
                    callback.onError(10141337, "Device offline, please try again later");
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<switchDevMute> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void switchIndicatorEnable(final String ddnsHost, final String uid, final boolean isOpen, final IResultCallback callback) {
        JSONObject dataJsonObj = new JSONObject();
        try {
            dataJsonObj.put("dev_indicator", isOpen ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String dev_indicator = getIpcTransmitForGetJsonStr("set", "dev_indicator", dataJsonObj);
        final String timeStamp = String.valueOf(System.currentTimeMillis());
        String signRef = SignUtils.getTransDataSign(dev_indicator, timeStamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchIndicatorEnable> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + dev_indicator);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, dev_indicator, timeStamp, "transdata", uid, signRef).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IpcTransmitForGetRes value) {
                ZtLog.getInstance().d(TAG, "<switchIndicatorEnable> res=" + value.toString());
                if (value.getResult() == 1) {
                    if (value.getMsg().getCode() == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onError(10191011, value.getMsg().getMessage());
                    }
                } else if (value.getResult() == 2) {
                    callback.onError(10141399, "Device is waking up, please try again later");
                } else if (value.getResult() == 3) {
                    callback.onError(10141366, "Device response failed, please try again later");
                } else {
                    callback.onError(10141337, "Device offline, please try again later");
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<switchIndicatorEnable> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void switchPersonDetect(String ddnsHost, String uid, boolean on, IResultCallback callback) {
        JSONObject getJson = new JSONObject();
        try {
            getJson.put("person_detect", on ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The signature covers this exact string together with the timestamp, the action
        // "transdata" and the uid. The request below must send the same values that were signed.
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set","person_detect",getJson);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchPersonDetect> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr="+ ipcTransmitForGetJsonStr);
        // The request runs on the io scheduler and the callbacks run on the main thread. The
        // Disposable is not kept, so the request cannot be cancelled from here, and the callback
        // fires whenever the response or error arrives.
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr, timestamp, "transdata", uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<switchPersonDetect> res=" + res.toString());
                        // Result 1 means the device answered. Then msg code 0 is success, and any
                        // other code is reported as 10191011 with the device's message. Result 2,
                        // result 3 and every other value, including 0, map to the three fixed
                        // errors below.
                        if (res.getResult() == 1) {
                            if (res.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, res.getMsg().getMessage());
                            }
                        } else if (res.getResult() == 2) {
                            callback.onError(10141399, "Device is waking up, please try again later");
                        } else if (res.getResult() == 3) {
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<switchPersonDetect> res=" + e.toString());
                        // Network and parsing failures all report 10191010 with the throwable's
                        // text.
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    /**
     * Same request, signing and result mapping as switchPersonDetect, with the key screen_status.
     */
    @Override
    public void switchScreenEnable(String ddnsHost, String uid, boolean on, IResultCallback callback) {
        JSONObject getJson = new JSONObject();
        try {
            getJson.put("screen_status", on ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set","screen_status",getJson);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchScreenEnable> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr="+ ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr, timestamp, "transdata", uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<switchScreenEnable> res=" + res.toString());
                        if (res.getResult() == 1) {
                            if (res.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, res.getMsg().getMessage());
                            }
                        } else if (res.getResult() == 2) {
                            callback.onError(10141399, "Device is waking up, please try again later");
                        } else if (res.getResult() == 3) {
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            callback.onError(10141337, "Device offline, please try again later");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<switchScreenEnable> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    /**
     * Same request, signing and result mapping as switchPersonDetect, with the key siren.
     */
    @Override
    public void switchSirenEnable(String ddnsHost, String uid, boolean on, IResultCallback callback) {
        JSONObject getJson = new JSONObject();
        try {
            getJson.put("siren", on ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set","siren",getJson);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchSirenEnable> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr="+ ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr, timestamp, "transdata", uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<switchSirenEnable> res=" + res.toString());
                        if (res.getResult() == 1) {
                            if (res.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, res.getMsg().getMessage());
                            }
                        } else if (res.getResult() == 2) {
                            callback.onError(10141399, "Device is waking up, please try again later");
                        } else if (res.getResult() == 3) {
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            callback.onError(10141337, "Device offline, please try again later");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<switchSirenEnable> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    /**
     * Same request, signing and result mapping as switchPersonDetect, with the key soft_agc.
     */
    @Override
    public void switchSoftAgcEnable(String ddnsHost, String uid, boolean on, IResultCallback callback) {
        JSONObject getJson = new JSONObject();
        try {
            getJson.put("soft_agc", on ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set","soft_agc",getJson);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchSoftAgcEnable> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr="+ ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr, timestamp, "transdata", uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<switchSoftAgcEnable> res=" + res.toString());
                        if (res.getResult() == 1) {
                            if (res.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, res.getMsg().getMessage());
                            }
                        } else if (res.getResult() == 2) {
                            callback.onError(10141399, "Device is waking up, please try again later");
                        } else if (res.getResult() == 3) {
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            callback.onError(10141337, "Device offline, please try again later");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<switchSoftAgcEnable> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    /**
     * Same request, signing and result mapping as switchPersonDetect, with the key white_light.
     */
    @Override
    public void switchWhiteLightEnable(String ddnsHost, String uid, boolean on, IResultCallback callback) {
        JSONObject getJson = new JSONObject();
        try {
            getJson.put("white_light", on ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr("set","white_light",getJson);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<switchWhiteLightEnable> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr="+ ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, ipcTransmitForGetJsonStr, timestamp, "transdata", uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<switchWhiteLightEnable> res=" + res.toString());
                        if (res.getResult() == 1) {
                            if (res.getMsg().getCode() == 0) {
                                callback.onSuccess();
                            } else {
                                callback.onError(10191011, res.getMsg().getMessage());
                            }
                        } else if (res.getResult() == 2) {
                            callback.onError(10141399, "Device is waking up, please try again later");
                        } else if (res.getResult() == 3) {
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            callback.onError(10141337, "Device offline, please try again later");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<switchWhiteLightEnable> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    @Override
    public void updateDevicePresetIsDefault(int index, int isDefault, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<updateDevicePresetIsDefault> uid=" + mCameraModel.getUid() + "isDefault=" + isDefault + "index=" + index);;
        PlatformManager.getRequestService().updateDefaultPresetPoint(new UpdateDefaultPresetPointReq(mCameraModel.getUid(), index, isDefault))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdateDefaultPresetPointRes>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(UpdateDefaultPresetPointRes res) {
                        ZtLog.getInstance().d(TAG, "<updateDevicePresetIsDefault> res=" + res.toString());
                        // The platform reports success as code 200. Any other code is passed to
                        // the callback unchanged with its message, and network failures use
                        // 10191010.
                        if (res.getCode() == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<updateDevicePresetIsDefault> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    /**
     * 修改预置点名称
     */
    @Override
    public void updateDevicePresetName(int index, String pointName, IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<updateDevicePresetName> uid=" + mCameraModel.getUid() + "name=" + pointName + "index=" + index);
        PlatformManager.getRequestService().updatePresetPointName(new UpdatePresetPointNameReq(mCameraModel.getUid(), pointName, index))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpdatePresetPointNameRes>() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(UpdatePresetPointNameRes res) {
                        ZtLog.getInstance().d(TAG, "<updateDevicePresetName> res=" + res.toString());
                        // Same result mapping as updateDevicePresetIsDefault.
                        if (res.getCode() == 200) {
                           callback.onSuccess();
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<updateDevicePresetName> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    /**
     * 切换子母屏的显示参数
     * @return updateView的结果；不支持伪三屏返回-1，参数不支持返回-4
     */
    @Override
    public int updateMultiView(boolean closingViewMode, int isRemoteThreeScreen, ScaleTextureView closingView, ScaleTextureView rotatingView) {
        // Only fake three-screen models are handled. Every other model gets -1 before any split
        // data is read.
        if (!CameraModelHelp.isFakeThreeScreen(mCameraModel)) {
            return -1;
        }

        int zoneOptType = CameraModelHelp.getSplitCameraId(mCameraModel);
        ArrayList<ArrayList<Integer>> sectionsParams = CameraModelHelp.getSplitPoints(mCameraModel);

        // Modes 0 and 2 take their rects from the model's split points. Mode 1 uses a fixed
        // layout. Any other mode returns -4.
        if (0 == isRemoteThreeScreen || 2 == isRemoteThreeScreen) {
            if (zoneOptType == 0) {
                MultiViewParams params = new MultiViewParams();
                // The split camera id picks the channel pair: 0/1 for id 0 and 2/3 for id 1.
                // closingViewMode picks the first channel of the pair.
                params.mChannelID = closingViewMode ? 0 : 1;
                RectF primaryRect = null;
                RectF secondaryRect = null;
                for (int i = 0; i < sectionsParams.size(); i++) {
                    // Each split entry must hold at least five values: index 0 is the region id
                    // and indexes 1 to 4 become left, top, right and bottom. A shorter entry makes
                    // get() throw IndexOutOfBoundsException.
                    if ( 0 == sectionsParams.get(i).get(0)) {
                        // The float cast happens before the division by 100, so a stored 50
                        // becomes 0.5 instead of 0 from integer division. For example, [0, 0, 50,
                        // 100, 100] gives RectF(0, 0.5, 1, 1).
                        primaryRect = new RectF((float)sectionsParams.get(i).get(1)/100, (float)sectionsParams.get(i).get(2)/100, (float)sectionsParams.get(i).get(3)/100, (float)sectionsParams.get(i).get(4)/100);
                    }
                    // Region id 0 fills the first view's rect and id 1 the second. A later entry
                    // with the same id replaces an earlier one. If an id is absent, that rect
                    // stays null and is passed to updateView as null.
                    if ( 1 == sectionsParams.get(i).get(0)) {
                        secondaryRect = new RectF((float)sectionsParams.get(i).get(1)/100, (float)sectionsParams.get(i).get(2)/100, (float)sectionsParams.get(i).get(3)/100, (float)sectionsParams.get(i).get(4)/100);
                    }
                }
                params.mRect1 = primaryRect;
                params.mView1 = closingView;
                params.mRect2 = secondaryRect;
                params.mView2 = rotatingView;
                int ret = updateView(params);
                ZtLog.getInstance().e(TAG, "updateMultiView splitCameraId = 0 updateStatus = " + ret);
                return ret;
            } else if (zoneOptType == 1) {
                MultiViewParams params = new MultiViewParams();
                params.mChannelID = closingViewMode ? 2 : 3;
                RectF primaryRect = null;
                RectF secondaryRect = null;
                for (int i = 0; i < sectionsParams.size(); i++) {
                    if ( 0 == sectionsParams.get(i).get(0)) {
                        primaryRect = new RectF((float)sectionsParams.get(i).get(1)/100, (float)sectionsParams.get(i).get(2)/100, (float)sectionsParams.get(i).get(3)/100, (float)sectionsParams.get(i).get(4)/100);
                    }
                    if ( 1 == sectionsParams.get(i).get(0)) {
                        secondaryRect = new RectF((float)sectionsParams.get(i).get(1)/100, (float)sectionsParams.get(i).get(2)/100, (float)sectionsParams.get(i).get(3)/100, (float)sectionsParams.get(i).get(4)/100);
                    }
                }
                params.mView1 = closingView;
                params.mRect1 = primaryRect;
                params.mView2 = rotatingView;
                params.mRect2 = secondaryRect;
                int ret = updateView(params);
                ZtLog.getInstance().e(TAG, "updateMultiView splitCameraId = 1 updateStatus = " + ret);
                return ret;
            } else {
                return -4;
            }
        } else if (1 == isRemoteThreeScreen) {
            MultiViewParams params = new MultiViewParams();
            // In this mode any split camera id other than 0 selects channels 2/3, so an unknown id
            // is not rejected.
            if (zoneOptType == 0) {
                params.mChannelID = closingViewMode ? 0 : 1;
            } else {
                params.mChannelID = closingViewMode ? 2 : 3;
            }
            // Fixed layout: the first view shows the whole frame, and the second shows the lower
            // half, from 0.5 down to 1.0.
            params.mRect1 = new RectF(0.f, 0.f, 1.f, 1.f);
            params.mView1 = closingView;
            params.mRect2 = new RectF(0.f, .5f, 1.f, 1.f);
            params.mView2 = rotatingView;
            int ret = updateView(params);
            ZtLog.getInstance().e(TAG, "updateMultiView splitCameraId = 1 updateStatus = " + ret);
            return ret;
        } else {
            return -4;
        }
    }

    /**
     * 返回回放当前时间
     * @return 视频当前帧的时间戳，失败返回-1
     */
    @Override
    public int vodGetCurrentTimestamp() {
        // -1 is returned when MediaFetch is null or its status is not 2. Callers must treat -1 as
        // no value rather than as a timestamp.
        if (mMediaFetch != null && mMediaFetch.QueryCameraStatus() == 2) {
            return mMediaFetch.VODGetCurrentTimestamp();
        } else {
            return -1;
        }
    }

    /**
     * 返回回放的当前视频总时长
     * @return 失败返回-1
     */
    @Override
    public int vodGetRecordTotalTime() {
        // This uses the same status rule as vodGetCurrentTimestamp and returns -1 when it is not
        // met.
        if (mMediaFetch != null && mMediaFetch.QueryCameraStatus() == 2) {
            return mMediaFetch.VODGetRecordTotalTime();
        } else {
            return -1;
        }
    }

    /**
     * 暂停或者恢复播放视频
     * @param operation 1代表暂停，0代表恢复播放
     */
    @Override
    public void vodPauseResumePlayRecord(int operation, IResultCallback callback) {
        // Playback control runs only when MediaFetch exists and QueryCameraStatus() returns 2.
        // Otherwise -1 is reported.
        if (mMediaFetch != null && mMediaFetch.QueryCameraStatus() == 2) {
            // Only 0 and 1 are accepted. Anything else reports -2 without calling MediaFetch.
            if (operation < 0 || operation > 1) {
                callback.onError(-2, "flag parameter exception");
            } else {
                // The nesting has no braces. The inner else belongs to operation == 0, and the
                // outer else belongs to the != 1 check. Success is reported only when the native
                // call returns 1.
                if (mMediaFetch.VODPauseResumePlayRecord(operation) != 1)//返回1表示成功
                    if (operation == 0) {//恢复播放
                        callback.onError(-3, "Camera play recovery failed");
                    } else {//暂停播放
                        callback.onError(-3, "Camera pause play failed");
                    }
                else {
                    callback.onSuccess();
                }
            }
        } else {
            callback.onError(-1, "The camera is null or not connected");
        }
    }

    /**
     * 搜索回放视频列表
     */
    @Override
    public void vodSearch(String ddnsHost, String uid, IVodRecordListCallback callback) {
        // Delegates to the full vodSearch overload with fixed default arguments.
        vodSearch((short) 0, ddnsHost, uid, (short) 0, (short) 30, -1L, callback);
    }

    /**
     * 拖动视频播放
     * @param second:快进或者后退的时间戳点
     */
    @Override
    public void vodSeekPlayRecord(int second, IResultCallback callback) {
        if (mMediaFetch != null && mMediaFetch.QueryCameraStatus() == 2) {

            // Here -2 means the native seek failed, while in vodPauseResumePlayRecord -2 means a
            // bad operation argument.
            if (mMediaFetch.VODSeekPlayRecord(second) != 1) {
                callback.onError(-2, "Camera vodSeekPlayRecord failed");
            } else {
                callback.onSuccess();
            }
        } else {
            callback.onError(-1, "The camera is null or not connected");
        }
    }

    /**
     * The callback is stored before the previous download is stopped. The new download is started
     * by VodDownloadStarter, not in this method.
     */
    @Override
    public void vodStartDownload(int channel, int unixTimeMillisecondOfStart, int unixTimeMillisecondOfEnd, String vodFile, IVodDownloadCallback callback) {
        //再次覆盖
        mVodDownloadCallbackSrf = new SoftReference<>(callback);
        // 先停止之前的下载，完成后再开始新的下载
        vodStopDownload(new VodDownloadStarter(this, callback, channel, unixTimeMillisecondOfStart, vodFile));
    }

    /**
     * 录像文件回放
     *
     * @param fileName    录像文件名
     * @param videoWindow 视频播放窗体
     */
    @Override
    public void vodStartPlayRecord(String fileName, ScaleTextureView videoWindow, ScaleTextureView videoWindow1, ScaleTextureView videoWindow2, IResultCallback callback) {
        // The callback is stored before the checks, so the reference always belongs to the latest
        // caller, even a rejected one. A SoftReference lets it be collected if nothing else holds
        // it.
        mVodStartPlayRecordCallbackSrf = new SoftReference<>(callback);
        if (mMediaFetch == null) {
            callback.onError(-2, "Not initialized");
            return;
        }
        // Any camera status other than 2 is reported as offline, here and in every other method of
        // this class.
        if (mMediaFetch.QueryCameraStatus() != 2) {
            callback.onError(-3, "Device is offline");
            return;
        }
        // The flag is raised and any running playback is stopped before the new file starts, so
        // two recordings never play at once.
        mIsPlayRecord = true;
        mMediaFetch.VODStopPlayRecord();
        // Real three-screen plays channels 0, 2 and 4, each as a full frame (0, 0, 1, 1) in its
        // own window, with no second view.
        if (CameraModelHelp.isRealThreeScreen(mCameraModel)) {
            // 真三屏
            MultiViewParams param1 = new MultiViewParams();
            param1.mChannelID = 0;
            param1.mRect1 = new RectF(0, 0, 1, 1);
            param1.mView1 = videoWindow;
            param1.mRect2 = new RectF(0, 0, 1, 1);
            param1.mView2 = null;

            MultiViewParams param2 = new MultiViewParams();
            param2.mChannelID = 2;
            param2.mRect1 = new RectF(0, 0, 1, 1);
            param2.mView1 = videoWindow1;
            param2.mRect2 = new RectF(0, 0, 1, 1);
            param2.mView2 = null;

            MultiViewParams param3 = new MultiViewParams();
            param3.mChannelID = 4;
            param3.mRect1 = new RectF(0, 0, 1, 1);
            param3.mView1 = videoWindow2;
            param3.mRect2 = new RectF(0, 0, 1, 1);
            param3.mView2 = null;

            MultiViewParams[] params = new MultiViewParams[]{param1, param2, param3};
            mMediaFetch.VODStartPlayRecord(fileName, params);

        } else if (CameraModelHelp.isFakeThreeScreen(mCameraModel)) {
            // 假三屏
            int faceCameraId = CameraModelHelp.getSplitCameraId(mCameraModel);
            // Each split row is read as [index, left, top, right, bottom], with the coordinates in
            // percent. Dividing by 100f gives RectF fractions, so a row [1, 0, 50, 100, 100]
            // becomes RectF(0, 0.5, 1, 1), the lower half of the frame.
            ArrayList<ArrayList<Integer>> splits = CameraModelHelp.getSplitPoints(mCameraModel);
            // A split camera id of 0 puts the two cut-out faces on channel 0 and shows channel 2
            // whole. Any id other than 0 or 1 starts no playback and reports nothing to the
            // callback.
            if (faceCameraId == 0) {
                // 切分画面在0通道
                MultiViewParams param1 = new MultiViewParams();
                param1.mChannelID = 0;
                RectF rectFace1 = null;
                RectF rectFace2 = null;
                // A rect stays null if no row carries its index. If several rows share an index,
                // the last one wins.
                for (int j = 0; j < splits.size(); j++) {
                    if (splits.get(j).get(0) == 0) {
                        rectFace1 = new RectF(splits.get(j).get(1) / 100f, splits.get(j).get(2) / 100f, splits.get(j).get(3) / 100f, splits.get(j).get(4) / 100f);
                    }
                    if (splits.get(j).get(0) == 1) {
                        rectFace2 = new RectF(splits.get(j).get(1) / 100f, splits.get(j).get(2) / 100f, splits.get(j).get(3) / 100f, splits.get(j).get(4) / 100f);
                    }
                }
                param1.mRect1 = rectFace1;
                param1.mView1 = videoWindow1;
                param1.mRect2 = rectFace2;
                param1.mView2 = videoWindow2;

                MultiViewParams param2 = new MultiViewParams();
                param2.mChannelID = 2;
                param2.mRect1 = new RectF(0, 0, 1, 1);
                param2.mView1 = videoWindow;
                param2.mRect2 = new RectF(0, 0, 1, 1);
                param2.mView2 = null;

                mMediaFetch.VODStartPlayRecord(fileName, new MultiViewParams[]{param1, param2});
            }
            // An id of 1 swaps the roles: channel 2 is split across two windows and channel 0 is
            // shown whole in the main window.
            if (faceCameraId == 1) {
                // 切分画面在2通道
                MultiViewParams param1 = new MultiViewParams();
                param1.mChannelID = 2;
                RectF rectFace1 = null;
                RectF rectFace2 = null;
                for (int j = 0; j < splits.size(); j++) {
                    if (splits.get(j).get(0) == 0) {
                        rectFace1 = new RectF(splits.get(j).get(1) / 100f, splits.get(j).get(2) / 100f, splits.get(j).get(3) / 100f, splits.get(j).get(4) / 100f);
                    }
                    if (splits.get(j).get(0) == 1) {
                        rectFace2 = new RectF(splits.get(j).get(1) / 100f, splits.get(j).get(2) / 100f, splits.get(j).get(3) / 100f, splits.get(j).get(4) / 100f);
                    }
                }
                param1.mRect1 = rectFace1;
                param1.mView1 = videoWindow1;
                param1.mRect2 = rectFace2;
                param1.mView2 = videoWindow2;

                MultiViewParams param2 = new MultiViewParams();
                param2.mChannelID = 0;
                param2.mRect1 = new RectF(0, 0, 1, 1);
                param2.mView1 = videoWindow;
                param2.mRect2 = new RectF(0, 0, 1, 1);
                param2.mView2 = null;

                mMediaFetch.VODStartPlayRecord(fileName, new MultiViewParams[]{param1, param2});
            }

        } else if (CameraModelHelp.isDoubleScreenWithFlow(mCameraModel)) {
            // 双屏（双通道）
            MultiViewParams param1 = new MultiViewParams();
            param1.mChannelID = 0;
            param1.mRect1 = new RectF(0, 0, 1, 1);
            param1.mView1 = videoWindow;
            param1.mRect2 = new RectF(0, 0, 1, 1);
            param1.mView2 = null;

            MultiViewParams param2 = new MultiViewParams();
            param2.mChannelID = 2;
            param2.mRect1 = new RectF(0, 0, 1, 1);
            param2.mView1 = videoWindow1;
            param2.mRect2 = new RectF(0, 0, 1, 1);
            param2.mView2 = null;

            mMediaFetch.VODStartPlayRecord(fileName, new MultiViewParams[]{param1, param2});
        } else if (CameraModelHelp.isDoubleScreen(mCameraModel) || CameraModelHelp.isSupportCloudStitched(mCameraModel)) {
            // 单通道画面切分为两屏
            ArrayList<ArrayList<Integer>> splits = CameraModelHelp.getSplitPoints(mCameraModel);
            MultiViewParams param1 = new MultiViewParams();
            param1.mChannelID = 0;
            // Cloud-stitched models with split data take the rects from the first two rows by
            // position and ignore the index column. So a non-empty list must hold at least two
            // rows, or the get(1) below throws.
            if (CameraModelHelp.isSupportCloudStitched(mCameraModel) && !splits.isEmpty()) {
                param1.mRect1 = new RectF(splits.get(0).get(1) / 100f, splits.get(0).get(2) / 100f, splits.get(0).get(3) / 100f, splits.get(0).get(4) / 100f);
            } else {
                // Without split data the single channel is cut in half: the top half (0, 0, 1,
                // 0.5) goes to the first window and the bottom half (0, 0.5, 1, 1) to the second.
                param1.mRect1 = new RectF(0, 0, 1, 0.5f);
            }
            param1.mView1 = videoWindow;
            if (CameraModelHelp.isSupportCloudStitched(mCameraModel) && !splits.isEmpty()) {
                param1.mRect2 = new RectF(splits.get(1).get(1) / 100f, splits.get(1).get(2) / 100f, splits.get(1).get(3) / 100f, splits.get(1).get(4) / 100f);
            } else {
                param1.mRect2 = new RectF(0, 0.5f, 1, 1);
            }
            param1.mView2 = videoWindow1;

            mMediaFetch.VODStartPlayRecord(fileName, new MultiViewParams[]{param1});
        } else {
            // Models that match no layout use the single-window overload with only the main
            // window.
            mMediaFetch.VODStartPlayRecord(fileName, videoWindow);
        }
    }

    /**
     * 停止录像下载
     */
    @Override
    public void vodStopDownload(IResultCallback callback) {
        if (mMediaFetch == null || mMediaFetch.QueryCameraStatus() != 2) {
            ZtLog.getInstance().e(TAG, "The camera is null or not connected vodStopDownload failed downloadHandle = " + downloadHandle);
            callback.onError(-1, "The camera is null or not connected");
            return;
        }
        // A return value of 1 means success. On failure the download flag and the download
        // callback are left untouched.
        if (1 != mMediaFetch.VODStopDownload(downloadHandle)) {
            ZtLog.getInstance().e(TAG, "vodStopDownload failed downloadHandle = " + downloadHandle);
            callback.onError(-2, "Camera vodStopDownload failed");
            return;
        }
        isDownloadVoding = false;
        ZtLog.getInstance().e(TAG, "vodStopDownload success downloadHandle = " + downloadHandle);
        // The stored callback is cleared, so it gets no further progress for this download.
        if (mVodDownloadCallbackSrf != null) {
            mVodDownloadCallbackSrf.clear();
        }
        callback.onSuccess();
    }

    /**
     * 停止录像回放
     */
    @Override
    public void vodStopPlayRecord(IResultCallback callback) {
        if (mMediaFetch == null || mMediaFetch.QueryCameraStatus() != 2) {
            callback.onError(-1, "The camera is null or not connected");
            return;
        }
        // The flag is only cleared when the device is reachable. If the status check fails,
        // mIsPlayRecord stays true.
        mIsPlayRecord = false;
        mMediaFetch.VODStopPlayRecord();
        if (mVodStartPlayRecordCallbackSrf != null) {
            mVodStartPlayRecordCallbackSrf.clear();
        }
        callback.onSuccess();
    }

    /**
     * 唤醒设备
     */
    @Override
    public void wakeupBell(String ddnsHost, String uid, IResultCallback resultCallback) {
        ZtLog.getInstance().d(TAG, "<wakeupBell> ddnsHost=" + ddnsHost + "uid=" + uid);
        PlatformManager.getRequestService().wakeupBell(ddnsHost, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WakeupBellRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(WakeupBellRes res) {
                        ZtLog.getInstance().d(TAG, "<wakeupBell> res=" + res.toString());
                        // Only a result of 1 counts as success; any other result is passed through
                        // as the error code.
                        if (res.getResult() == 1) {
                            if (resultCallback != null) {
                                resultCallback.onSuccess();
                            }
                        } else {
                            if (resultCallback != null) {
                                resultCallback.onError(res.getResult(), "wakeup failed");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<wakeupBell> res=" + e.toString());
                        if (resultCallback != null) {
                            // Network or parse failures are reported with the fixed code 10191010
                            // instead of a device result.
                            resultCallback.onError(10191010, e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 查询指定faceId的录像
     */
    @Override
    public void vodSearch(String ddnsHost, String uid, Long faceId, IVodRecordListCallback callback) {
        // faceId is a boxed Long, so a null value throws on unboxing here before any callback is
        // called.
        if (faceId < 0) {
            callback.onError(-20, "Face ID cannot be less than 0");
            return;
        }
        // The public search always queries channel 0 from offset 0 and asks for 30 records.
        vodSearch((short) 0, ddnsHost, uid, (short) 0, (short) 30, faceId, callback);
    }

    /**
     * 请求网络获取设备是否在线
     */
    @Override
    public void getDeviceIsOnline(String ddnsHost, String uid, IIntCallback callback) {
        ZtLog.getInstance().d(TAG, "<getDeviceIsOnline> ddnsHost=" + ddnsHost + "uid=" + uid);
        PlatformManager.getRequestService().getDeviceOnlineStatus(ddnsHost, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        ZtLog.getInstance().d(TAG, "<getDeviceIsOnline> res=" + integer);
                        // The callback is called without a null check, so callers must pass one.
                        callback.onSuccess(integer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getDeviceIsOnline> res=" + e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 录像查询
     *
     * @param channel  通道
     * @param ddnsHost 车辆标识
     * @param uid      车辆唯一标识
     * @param start    起始值
     * @param count    拉取条数
     */
    private void vodSearch(final short channel, final String ddnsHost, final String uid,
                           final short start, final short count, final Long faceId, final IVodRecordListCallback callback) {
        // The field is overwritten even when the call is rejected as busy, so the busy error goes
        // to the new caller.
        mVodRecordListCallbackSrf = new SoftReference<>(callback);
        if (isVodSearching) {
            if (mVodRecordListCallbackSrf.get() != null) {
                mVodRecordListCallbackSrf.get().onError(-1, "Data querying in progress");
            }
            return;
        }
        // The stop flag and the offset are reset only when a new search is accepted.
        isStopVodSearch = false;
        intOffset = 0;

        startPreStartRealPlayOrStartPlayRecord(new VodSearchTask(this, channel, ddnsHost, uid, start, count, faceId));
    }

    /**
     * 封装IPCTransmitForGet的信令
     */
    private String getIpcTransmitForGetJsonStr(String method, String type, JSONObject data) {
        JSONObject jsonObject = new JSONObject();
        // If a put fails, the exception is only printed, and whatever was added before it is still
        // serialized.
        try {
            jsonObject.put("method", method);
            jsonObject.put("type", type);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 播放录像拖动取放
     */
    @Override
    public void vodSeekPlayRecord(double position, IResultCallback callback) {
        if (mMediaFetch == null || mMediaFetch.QueryCameraStatus() != 2) {
            callback.onError(-1, "The camera is null or not connected");
            return;
        }
        if (1 != mMediaFetch.VODSeekPlayRecord(position)) {
            callback.onError(-2, "Camera vodSeekPlayRecord failed");
            return;
        }
        callback.onSuccess();
    }

    /**
     * 打开音频
     *
     * @param amplifyAudio 输出音量
     */
    @Override
    public void startAudio(float amplifyAudio, IResultCallback callback) {
        ZtLog.getInstance().e(TAG, "startAudio SAMSUNG amplifyAudio = " + amplifyAudio);
        if (mMediaFetch == null) {
            callback.onError(-2, "Not initialized");
            return;
        }
        if (mMediaFetch.QueryCameraStatus() != 2) {
            callback.onError(-3, "Device is offline");
            return;
        }
        if (1 != mMediaFetch.startAudio()) {
            callback.onError(-4, "Camera startAudio failed");
            return;
        }
        // Amplification is applied only after audio has started; a failed start leaves the volume
        // unchanged.
        mMediaFetch.amplifyAudio(amplifyAudio);
        callback.onSuccess();
    }

    /**
     * 开始拉流播放
     */
    @Override
    public void startRealPlay(final int channel, ScaleTextureView videoWindow, IIntCallback callback) {
        mStartRealPlayCallbackSrf = new SoftReference<>(callback);
        // mIsPlay is checked after the new callback is stored, so the repeat error goes to the
        // caller who was just rejected.
        if (mIsPlay) {
            if (mStartRealPlayCallbackSrf.get() != null) {
                mStartRealPlayCallbackSrf.get().onError(-1, "Repeatedly start play");
            }
            return;
        }
        // The window and the stop flag are set before the status check hands off to
        // CameraStatusCallback.
        mVideoWindow = videoWindow;
        mStopPlay = false;

        startPreStartRealPlayOrStartPlayRecord(new CameraStatusCallback(this, channel));

    }

    final void _startRealPlay(final int channel, ScaleTextureView videoWindow) {
        // The forced I-frame request runs on its own. Its result is only logged, and playback
        // below starts without waiting for it. mCameraModel must be non-null here.
        setCameraForceIframe(mCameraModel.getDdnsHost(), mCameraModel.getUid(), channel, new IResultCallback() {
            @Override
            public void onError(int code, String msg) {
                ZtLog.getInstance().e(TAG, "_startRealPlay channel " + channel + " setCameraForceIframe error");
            }

            @Override
            public void onSuccess() {
                ZtLog.getInstance().e(TAG, "_startRealPlay channel " + channel + " setCameraForceIframe success");
            }
        });
        int result = mMediaFetch.StartRealPlay(channel, videoWindow);
        ZtLog.getInstance().e(TAG, "_startRealPlay channel " + channel + " result = " + result);
        // Success is only logged; the start callback is called here only on failure.
        if (result == 1) {
            ZtLog.getInstance().e(TAG, "_startRealPlay successful");
        } else {
            if (mStartRealPlayCallbackSrf.get() != null) {
                mStartRealPlayCallbackSrf.get().onError(-3, "Camera play failed");
            }
            ZtLog.getInstance().e(TAG, "_startRealPlay failed");
        }

    }

    /**
     * 开始通话
     */
    @Override
    public void startTalk(boolean agc, float amplifyTalk, boolean isAudio8K, IResultCallback callback) {
        // The repeat check comes before the initialization checks, so an active talk is rejected
        // even if the device has since gone offline.
        if (mIsTalk) {
            callback.onError(-1, "Repeatedly startTalk");
            return;
        }
        if (mMediaFetch == null) {
            callback.onError(-2, "Not initialized");
            return;
        }
        if (mMediaFetch.QueryCameraStatus() != 2) {
            callback.onError(-3, "Device is offline");
            return;
        }
        // The talk callback is stored but not called in this method. mIsTalk is set after
        // startTalk whatever that call does.
        mStartTalkCallbackSrf = new SoftReference<>(callback);
        mMediaFetch.setTalkAgc(agc);
        // The 8K flag selects mic flag 1; otherwise the flag is 0.
        if (isAudio8K) {
            mMediaFetch.setTalkMicFlag(1);
        } else {
            mMediaFetch.setTalkMicFlag(0);
        }
        mMediaFetch.amplifyTalk(amplifyTalk);
        mMediaFetch.startTalk();
        mIsTalk = true;
    }

    /**
     * 抓拍照片
     *
     * @param channel  通道号
     * @param fileName 保存的照片名
     */
    @Override
    public void snap(int channel, String fileName, IResultCallback callback) {
        mSnapCallbackSrf = new SoftReference<>(callback);
        if (mIsSnap) {
            if (mSnapCallbackSrf.get() != null) {
                mSnapCallbackSrf.get().onError(-1, "snapping");
            }
            return;
        }
        if (mMediaFetch == null) {
            if (mSnapCallbackSrf.get() != null) {
                mSnapCallbackSrf.get().onError(-2, "Not initialized");
            }
            return;
        }
        if (mMediaFetch.QueryCameraStatus() != 2) {
            if (mSnapCallbackSrf != null && mSnapCallbackSrf.get() != null) {
                mSnapCallbackSrf.get().onError(-3, "Device is offline");
            }
            return;
        }
        // The suffix check is case-sensitive, so ".JPG" is rejected.
        if (!fileName.endsWith(".jpg")) {
            if (mSnapCallbackSrf != null && mSnapCallbackSrf.get() != null) {
                mSnapCallbackSrf.get().onError(-4, "The image format is incorrect");
            }
            return;
        }

        // mIsSnap is raised before the device call and cleared here only when snap returns other
        // than 1. Success is not reported from this method.
        mIsSnap = true;

        mIsSnapByChannelNum = true;

        ZtLog.getInstance().e(TAG, "snap channelNum = " + channel);
        if (1 != mMediaFetch.snap(channel, fileName)) {
            if (mSnapCallbackSrf != null && mSnapCallbackSrf.get() != null) {
                mSnapCallbackSrf.get().onError(-5, "Camera snap failed");
            }
            mIsSnap = false;
        }
    }

    /**
     * 开始录像
     *
     * @param channel  通道号
     * @param fileName 保存的视频文件名
     */
    @Override
    public void startRecord(int channel, String fileName, IResultCallback callback) {
        if (mIsRecord) {
            callback.onError(-1, "Recording");
            return;
        }
        if (mMediaFetch == null) {
            callback.onError(-2, "Not initialized");
            return;
        }
        if (mMediaFetch.QueryCameraStatus() != 2) {
            callback.onError(-3, "Device is offline");
            return;
        }
        // The suffix check is case-sensitive, so ".MP4" is rejected.
        if (!fileName.endsWith(".mp4")) {
            callback.onError(-4, "The video format is incorrect");
            return;
        }
        // The flag is raised before the device call so an overlapping call is refused. It is reset
        // below if startRecord does not return 1.
        mIsRecord = true;
        ZtLog.getInstance().e(TAG, "startRecord channelNum = " + channel);
        if (1 == mMediaFetch.startRecord(channel, fileName)) {
            mIsRecord = true;
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        mIsRecord = false;
        if (callback != null) {
            callback.onError(-5, "Camera startRecord failed");
        }
        ZtLog.getInstance().e(TAG, "Camera startRecord failed" + System.currentTimeMillis());
    }
}
