package com.pelvatix.library_core.manager.deviceControl;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IBatteryAndCruiseStatusCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.deviceControl.model.BatteryAndCruiseStatusModel;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForGetRes;
import com.pelvatix.library_core.utils.SignUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one camera setting at a time to the device named by uid, through the given ddnsHost, as a
 * signed "set" command over the platform's IPC transmit request. The single-setting methods below
 * all report through their IResultCallback on the Android main thread.
 */
public class DeviceControlManager implements IDeviceControlManager {
    static final String TAG;
    /**
     * Stored by setCameraModel. None of the setters in this class read it, so each request depends
     * only on its own arguments.
     */
    GetDeviceListRes.CameraModel mCameraModel;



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

}
