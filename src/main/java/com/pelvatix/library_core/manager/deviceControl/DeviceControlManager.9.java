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
 * device control manager
 */
public class DeviceControlManager implements IDeviceControlManager {
    static final String TAG;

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

}
