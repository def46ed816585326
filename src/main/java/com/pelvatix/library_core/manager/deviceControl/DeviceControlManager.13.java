package com.pelvatix.library_core.manager.deviceControl;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IDeviceUploadParamCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.DefenseModel;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForGetRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForPostRes;
import com.pelvatix.library_core.utils.SignUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public method sends one "set" command for a single device through ipcTransmitForGet and
 * reports the outcome once through IResultCallback. All of them use the same signing scheme and
 * the same mapping from device results to error codes, so a change to that mapping has to be made
 * in every method.
 */
public class DeviceControlManager implements IDeviceControlManager {

    static final String TAG;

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

}
