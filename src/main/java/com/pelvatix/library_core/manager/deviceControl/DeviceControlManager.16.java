package com.pelvatix.library_core.manager.deviceControl;
import android.graphics.RectF;
import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.IVodDownloadCallback;
import com.pelvatix.library_core.callback.IVodRecordListCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.WakeupBellRes;
import com.pelvatix.library_core.utils.CameraModelHelp;
import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.MultiViewParams;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备控制
 */
public class DeviceControlManager implements IDeviceControlManager {

    static final String TAG;
    // 播放
    boolean mIsPlay = false;
    // 停止播放
    boolean mStopPlay = false;
    // 开始播放回调
    SoftReference<IIntCallback> mStartRealPlayCallbackSrf;
    // 用于 视频控制，录像查询，录像下载
    MediaFetch mMediaFetch;
    // 视频窗体
    ScaleTextureView mVideoWindow;
    // 车辆信息
    GetDeviceListRes.CameraModel mCameraModel;

    // 开始录像文件回放回调
    SoftReference<IResultCallback> mVodStartPlayRecordCallbackSrf;
    // 录像查询回调
    SoftReference<IVodRecordListCallback> mVodRecordListCallbackSrf;
    // 录像查询中
    private boolean isVodSearching;
    // 停止录像查询
    private boolean isStopVodSearch = false;
    // 录像查询偏移量
    private int intOffset = 0;
    // 录像下载回调
    SoftReference<IVodDownloadCallback> mVodDownloadCallbackSrf;
    // 录像下载句柄
    long downloadHandle;
    // 录像下载
    boolean isDownloadVoding;
    // 录像回放 true:开始 false:结束
    boolean mIsPlayRecord;
    // 抓拍回调
    private SoftReference<IResultCallback> mSnapCallbackSrf;
    // 通话中
    private boolean mIsTalk;
    // 开始通话回调
    private SoftReference<IResultCallback> mStartTalkCallbackSrf;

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

    // 录像
    private boolean mIsRecord;
    // 抓拍
    private boolean mIsSnap;

    private boolean mIsSnapByChannelNum;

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
