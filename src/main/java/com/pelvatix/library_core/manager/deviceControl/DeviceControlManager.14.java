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
 * Each switch sends a single "set" command to one device through the transmit service. It builds a
 * JSON payload, signs it with the uid, a millisecond timestamp and the SDK's transData key, then
 * maps the device's result code to an IResultCallback call. Every method reports errors with the
 * same code scheme.
 */
public class DeviceControlManager implements IDeviceControlManager {

    static final String TAG;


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

}
