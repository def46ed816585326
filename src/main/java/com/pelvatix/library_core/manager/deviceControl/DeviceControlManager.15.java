package com.pelvatix.library_core.manager.deviceControl;
import android.graphics.RectF;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.IVodDownloadCallback;
import com.pelvatix.library_core.callback.IVodRecordListCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.request.UpdateDefaultPresetPointReq;
import com.pelvatix.library_core.platform.bean.request.UpdatePresetPointNameReq;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.UpdateDefaultPresetPointRes;
import com.pelvatix.library_core.platform.bean.response.UpdatePresetPointNameRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForGetRes;
import com.pelvatix.library_core.utils.CameraModelHelp;
import com.pelvatix.library_core.utils.SignUtils;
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
 * Device control through platform requests and MediaFetch. The preset and multi-view methods read
 * mCameraModel without a null check, so it must be set before they are called. The VOD methods
 * check mMediaFetch themselves.
 */
public class DeviceControlManager implements IDeviceControlManager {

    static final String TAG = DeviceControlManager.class.getSimpleName();

    GetDeviceListRes.CameraModel mCameraModel;
    MediaFetch mMediaFetch;

    /**
     * A soft reference can be cleared by the garbage collector under memory pressure, so get() may
     * return null. Every vodStartDownload call replaces it.
     */
    SoftReference<IVodDownloadCallback> mVodDownloadCallbackSrf;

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

}
