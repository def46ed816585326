package com.pelvatix.library_core.manager.deviceControl;
import android.os.Message;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IDeviceUploadParamCallback;
import com.pelvatix.library_core.callback.IIntArrayListCallback;
import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.deviceControl.model.Record;
import com.pelvatix.library_core.manager.deviceControl.model.SdRecordInfo;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.response.AnswerVideoCallRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.DefenseModel;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForGetRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForPostRes;
import com.pelvatix.library_core.utils.CameraModelHelp;
import com.pelvatix.library_core.utils.SignUtils;
import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.MultiViewParams;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device control for one camera. It holds the MediaFetch preview session and its mode, and sends
 * device commands as signed transdata requests. All request results arrive on the main thread.
 */
public class DeviceControlManager implements IDeviceControlManager {
    static final String TAG;

    /**
     * Sent to the preview callback as msg.what. It is reset to 0 when the camera is preloaded
     * again.
     */
    int mMode = 0;

    /**
     * Held softly, so this manager alone does not keep the callback alive.
     */
    private SoftReference<IpcCameraCallback> mIpcCameraCallbackRef;

    /**
     * Holds the pending wake-up status wait, so it can be cancelled as a group.
     */
    private CompositeDisposable getWakeupResultDisposables = new CompositeDisposable();

    MediaFetch mMediaFetch = null;

    GetDeviceListRes.CameraModel mCameraModel;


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
}
