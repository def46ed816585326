package com.pelvatix.library_core.manager.deviceControl;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForGetRes;
import com.pelvatix.library_core.utils.SignUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each setter here sends one "set" command for a single device key through ipcTransmitForGet,
 * signs it with ZtAppSdk.transDataSecretKey, and reports the outcome through IResultCallback. The
 * methods repeat the same steps, so a change to signing or to the result mapping has to be made in
 * every one of them.
 */
public class DeviceControlManager implements IDeviceControlManager {

    static final String TAG;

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
}
