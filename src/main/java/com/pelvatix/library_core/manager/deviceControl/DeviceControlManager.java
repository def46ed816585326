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

public class DeviceControlManager implements IDeviceControlManager {
    static final String TAG = "DeviceControlManager";

    private Disposable getDeviceIsOnlineDisposable;
    private boolean isKeepAliving = false;
    private CompositeDisposable startKeepAliveDisposables = new CompositeDisposable();
    private CompositeDisposable getWakeupResultDisposables = new CompositeDisposable();

    SoftReference<IIntCallback> mStartRealPlayCallbackSrf;
    SoftReference<IResultCallback> mStartReverseVideoResultCallbackSrf;
    private SoftReference<IResultCallback> mStartTalkCallbackSrf;
    private SoftReference<IResultCallback> mSnapCallbackSrf;
    SoftReference<IVodRecordListCallback> mVodRecordListCallbackSrf;
    SoftReference<IResultCallback> mVodStartPlayRecordCallbackSrf;
    SoftReference<IVodDownloadCallback> mVodDownloadCallbackSrf;
    private SoftReference<IpcCameraCallback> mIpcCameraCallbackRef;
    MediaFetch mMediaFetch;
    ScaleTextureView mVideoWindow;
    ScaleTextureView mVideoWindow2;
    ScaleTextureView mVideoWindow3;
    int playNum;
    GetDeviceListRes.CameraModel mCameraModel;

    private boolean mIsTalk;
    private boolean mIsSnap;
    private boolean mIsSnapByChannelNum;
    private boolean mIsRecord;
    boolean isDownloadVoding;
    long downloadHandle;
    private int downloadNum;
    int mMode = 0;
    boolean mIsPlay = false;
    boolean mStopPlay = false;

    /**
     * 检索录像时使用
     */
    private boolean isVodSearching;
    private String mStartTime;
    private String mEndTime;
    private boolean isStopVodSearch = false;
    private ArrayList<Record> mRecordList = new ArrayList<>();
    //包含人脸录像的list
    private ArrayList<SdRecordInfo> mRecordWithFaceList = new ArrayList<>();
    private int intOffset = 0;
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
                .takeUntil(s -> startKeepAliveDisposables.isDisposed());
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
}
