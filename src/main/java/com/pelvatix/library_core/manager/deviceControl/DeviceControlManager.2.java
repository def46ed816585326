package com.pelvatix.library_core.manager.deviceControl;
import android.graphics.RectF;
import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.IVodRecordListCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.deviceControl.model.Record;
import com.pelvatix.library_core.manager.deviceControl.model.SdRecordInfo;
import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.utils.CameraModelHelp;
import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.MultiViewParams;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摄像头的直播,控制功能
 */
public class DeviceControlManager implements IDeviceControlManager {
    static final String TAG;

    /**
     * Holds the wake-up result polls so they can be cancelled together before a new live-play or
     * playback attempt.
     */
    private CompositeDisposable getWakeupResultDisposables = new CompositeDisposable();

    private Disposable getDeviceIsOnlineDisposable;

    MediaFetch mMediaFetch;
    GetDeviceListRes.CameraModel mCameraModel;

    /**
     * The callbacks are held softly, so get() may return null once a callback is collected, and it
     * is checked before each use. The reference itself must be set before _startRealPlay or
     * _vodSearch runs.
     */
    SoftReference<IIntCallback> mStartRealPlayCallbackSrf;

    SoftReference<IVodRecordListCallback> mVodRecordListCallbackSrf;

    private ArrayList<Record> mRecordList = new ArrayList<>();
    private ArrayList<SdRecordInfo> mRecordWithFaceList = new ArrayList<>();//新版本摄像头的包含人脸id的视频数据列表

    private String mStartTime;//视频查询时候的起始时间
    private String mEndTime;//视频查询时候的是结束时间

    /**
     * -1 means searching without a face filter.
     */
    private Long mFaceId = -1L;//根据人脸id查询视频

    private boolean isVodSearching;//是否正在查询录像回看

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
}
