package com.pelvatix.library_core.manager.deviceControl;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.ICamRoiCallback;
import com.pelvatix.library_core.callback.ICameraSDStatusAndSdStorageModelCallback;
import com.pelvatix.library_core.callback.IDevicePresetListCallback;
import com.pelvatix.library_core.callback.IDeviceUploadParamCallback;
import com.pelvatix.library_core.callback.IIntArrayListCallback;
import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.IMotionAndPersonDetectStatusCallback;
import com.pelvatix.library_core.callback.IPirStatusCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.IScrSaverOptStatusCallback;
import com.pelvatix.library_core.callback.ISoundAlertsConfigCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.deviceControl.model.CamRoiModel;
import com.pelvatix.library_core.manager.deviceControl.model.CameraSDStatusAndSdStorageModel;
import com.pelvatix.library_core.manager.deviceControl.model.MotionAndPersonDetectStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.PirStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.ScrSaverOptStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.SoundAlertsConfigModel;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.response.GetCallStatusRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.GetPresetPointListRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.CamRoiData;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForGetRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForPostRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.PirData;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.ScrSaverOptData;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.SoundAlertsConfigData;
import com.pelvatix.library_core.utils.SignUtils;
import com.selvenex.ipcam.MediaFetch;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device settings are reached in three ways. Most getters send a list of parameter keys through
 * getUploadParam. Volume and active-bind send a signed "get" command through ipcTransmitForGet.
 * Call status and presets use platform REST calls.
 */
public class DeviceControlManager implements IDeviceControlManager {

    static final String TAG;

    /**
     * Returned as is by getMediaFetch and read by getOSDTime.
     */
    MediaFetch mMediaFetch;
    /**
     * Returned by getCameraModel, and its uid is used by getDevicePresetList.
     */
    GetDeviceListRes.CameraModel mCameraModel;

    @Override
    public void getCallStatus(String uid, String toAccountId, IIntCallback callback) {
        ZtLog.getInstance().d(TAG, "<getCallStatus> uid="+uid+"phone="+toAccountId);
        // Both values are sent as separate multipart/form-data parts, in the order the request
        // service declares them.
        RequestBody requestBodyUid = RequestBody.create(MediaType.parse("multipart/form-data"), uid);
        RequestBody requestBodyPhone = RequestBody.create(MediaType.parse("multipart/form-data"), toAccountId);
        // The request runs on the io scheduler and every callback is delivered on the Android main
        // thread, so callers may touch UI directly from the callback.
        PlatformManager.getRequestService()
                .getCallStatus(requestBodyUid, requestBodyPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetCallStatusRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetCallStatusRes res) {
                        ZtLog.getInstance().d(TAG, "<getCallStatus> res="+res);
                        // Success is decided by the code field in the response body, not the HTTP
                        // status. Any other body code is passed through unchanged, together with
                        // the server message.
                        if (res.getCode()==200) {
                            callback.onSuccess(res.getData());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getCallStatus> res="+e.toString());
                        // Any transport or parsing Throwable is reported as code 10191010 with the
                        // exception text, kept apart from the codes the server returns.
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getCamRoi(String uid, ICamRoiCallback callback) {
        // Only the keys listed here are requested. The success handler reads the matching fields
        // from the result, so a new field needs its key added here too.
        String[] params = new String[]{"cam_roi"};
        ZtLog.getInstance().d(TAG, "<getCamRoi> uid="+uid);
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam result) {
                ZtLog.getInstance().d(TAG, "<getCamRoi> res="+result);
                CamRoiModel model;
                CamRoiData cam_roi = result.getCamRoiData();
                model = new CamRoiModel(cam_roi);
                callback.onSuccess(model);
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getCamRoi> code="+code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }

    /**
     * Reads speech and gesture recognition together and returns them as a two-element list.
     */
    @Override
    public void getCameraAiAllStatus(String uid, IIntArrayListCallback callback) {
        String[] params = new String[]{"SpeechRecognition", "GestureRecognition"};
        ZtLog.getInstance().d(TAG, "<getCameraAiAllStatus> uid="+uid+", "+params);
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam result) {
                ZtLog.getInstance().d(TAG, "<getCameraAiAllStatus> res="+result);
                int speechRecognition = result.getSpeechRecognition();
                int gestureRecognition = result.getGestureRecognition();

                // The list order is fixed: index 0 is speech recognition and index 1 is gesture
                // recognition. Callers read the values by position.
                ArrayList<Integer> list = new ArrayList<>();
                list.add(speechRecognition);
                list.add(gestureRecognition);

                callback.onSuccess(list);
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getCameraAiAllStatus> code="+code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }

    @Override
    public void getCameraAiVoiceStatus(String uid, IIntCallback callback) {
        String[] params = new String[]{"SpeechRecognition"};
        ZtLog.getInstance().d(TAG, "<getCameraAiStatus> uid="+uid);
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam result) {
                ZtLog.getInstance().d(TAG, "<getCameraAiStatus> res="+result);
                int aiStatus = result.getSpeechRecognition();
                callback.onSuccess(aiStatus);
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getCameraAiStatus> code="+code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }

    /**
     * Reads the DST enable flag and offset together and returns them as a two-element list.
     */
    @Override
    public void getCameraDstAllStatus(String uid, IIntArrayListCallback callback) {
        String[] params = new String[]{"dst_enable", "dst_offset"};
        ZtLog.getInstance().d(TAG, "<getCameraAiAllStatus> uid="+uid+", "+params);
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam result) {
                ZtLog.getInstance().d(TAG, "<getCameraDstAllStatus> res="+result);
                int dst_enable = result.getDst_enable();
                int dst_offset = result.getDst_offset();

                // Index 0 is dst_enable and index 1 is dst_offset. Callers read the values by
                // position.
                ArrayList<Integer> list = new ArrayList<>();
                list.add(dst_enable);
                list.add(dst_offset);

                callback.onSuccess(list);
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getCameraDstAllStatus> code="+code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }

    @Override
    public GetDeviceListRes.CameraModel getCameraModel() {
        return mCameraModel;
    }

    /**
     * Reads the SD storage mode, status, total size and free size in one request.
     */
    @Override
    public void getCameraSdStatusAndSdStorageMode(String uid, ICameraSDStatusAndSdStorageModelCallback callback) {
        String[] params = new String[]{"sd_storage_mode", "sd_status", "sd_total_size_mb", "sd_free_size_mb"};
        ZtLog.getInstance().d(TAG, "<getCameraSdStatusAndSdStorageMode> uid="+uid);
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam result) {
                ZtLog.getInstance().d(TAG, "<getCameraSdStatusAndSdStorageMode> res="+result);
                int status = result.getSd_status();
                int sd_storage_mode = result.getSd_storage_mode();
                // The constructor order is status, mode, total MB, free MB. This differs from the
                // order of the requested keys, so keep the two apart when adding fields.
                CameraSDStatusAndSdStorageModel res = new CameraSDStatusAndSdStorageModel(status, sd_storage_mode, result.getSd_total_size_mb(), result.getSd_free_size_mb());
                callback.onSuccess(res);
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getCameraSdStatusAndSdStorageMode> cod="+code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }

    /**
     * Asks the device at the given ddns host for dev_volume. The callback only reports success or
     * failure and carries no volume value.
     */
    @Override
    public void getCameraVolume(String ddns, String uid, IResultCallback callback) {
        String method = "get";
        String command = "dev_volume";

        JSONObject dataJson = new JSONObject();
        try {
            // The value 1 is a placeholder. The command name is what selects the item to read. A
            // JSONException is only printed, and the request still goes out with whatever dataJson
            // holds.
            dataJson.put(command, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The "get" method, the command name and the data object are combined into the JSON string
        // that is both signed and sent.
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr(method, command, dataJson);
        String from = "transdata";
        // The timestamp is in milliseconds and is part of the signature, so each call signs
        // afresh.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // The signature covers the exact JSON string, timestamp, "from" value and uid sent below,
        // so none of them may change after this line without signing again.
        String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timeStamp, from, uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<getCameraVolume> ddnsHost="+ddns + "uid="+uid + "ipcTransmitForGetJsonStr="+ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService()
                .ipcTransmitForGet(ddns, ipcTransmitForGetJsonStr, timeStamp, from, uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<getCameraVolume> res="+res.toString());
                        // Result 1 and result 2 both count as success here, and neither passes a
                        // value on. Result 3 and every other value, including 0 and negatives, map
                        // to the two device error codes.
                        if (res.getResult() == 1) {
                            callback.onSuccess();
                        } else if (res.getResult() == 2) {
                            callback.onSuccess();
                        } else if (res.getResult() == 3) {
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getCameraVolume> res="+e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks the device at the given ddns host for dev_activebind and reports an int on success.
     */
    @Override
    public void getDevActiveBind(String ddns, String uid, IIntCallback callback) {
        String method = "get";
        String command = "dev_activebind";

        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put(command, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ipcTransmitForGetJsonStr = getIpcTransmitForGetJsonStr(method, command, dataJson);
        String from = "transdata";
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(ipcTransmitForGetJsonStr, timeStamp, from, uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<getDevActiveBind> ddnsHost="+ddns + "uid="+uid + "ipcTransmitForGetJsonStr="+ipcTransmitForGetJsonStr);
        PlatformManager.getRequestService()
                .ipcTransmitForGet(ddns, ipcTransmitForGetJsonStr, timeStamp, from, uid, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IpcTransmitForGetRes>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG, "<getDevActiveBind> res="+res.toString());
                        if (res.getResult() == 1) {// 成功
                            // On result 1 the reported value is the code inside the device's msg,
                            // not the transport result.
                            int code = res.getMsg().getCode();
                            callback.onSuccess(code);
                        } else if (res.getResult() == 2) {
                            // Result 2 is also reported as success, but with a fixed value of 1
                            // rather than a value read from msg.
                            callback.onSuccess(1);
                        } else if (res.getResult() == 3) {// 设备端回执失败
                            callback.onError(10141366, "Device response failed, please try again later");
                        } else {// 离线
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getCameraVolume> res="+e.toString());
                        callback.onError(10191010, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getDevicePresetList(IDevicePresetListCallback callback) {
        // The request uses the uid of mCameraModel, so mCameraModel must be set before this is
        // called. A null model throws here, before any request starts and before the callback
        // runs.
        ZtLog.getInstance().d(TAG, "<getDevicePresetList> uid="+mCameraModel.getUid());
        PlatformManager.getRequestService()
                .getPresetPointList(mCameraModel.getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetPresetPointListRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetPresetPointListRes res) {
                        ZtLog.getInstance().d(TAG, "<getDevicePresetList> res="+res.toString());
                        if (res.getCode() == 200) {
                            callback.onSuccess(res.getData());
                        } else {
                            callback.onError(res.getCode(), res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG, "<getDevicePresetList> res="+e.toString());
                        callback.onError(10191010, e.toString());
                    }
                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public MediaFetch getMediaFetch() {
        return mMediaFetch;
    }

    /**
     * Reads the motion, person, tracking, face and sound/light alert settings in one request and
     * packs them into a single model.
     */
    @Override
    public void getMotionAndPersonDetectStatus(String uid, IMotionAndPersonDetectStatusCallback callback) {
        String[] params = new String[]{"motion_detect", "motion_sensitivity", "alerts_interval",
                "person_detect", "person_detect_sensitivity",
                "motion_track", "person_track", "face_track", "facetrack_id",
                "sound_light_alerts_enable", "sound_light_alerts_mode",
                "bFaceEnable", "iFaceLevel"};
        ZtLog.getInstance().d(TAG, "<getMotionAndPersonDetectStatus> uid="+uid);
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam result) {
                ZtLog.getInstance().d(TAG, "<getMotionAndPersonDetectStatus> res="+result);
                int motion_detect = result.getMotion_detect();
                int motion_sensitivity = result.getMotion_sensitivity();
                int alerts_interval = result.getAlerts_interval();

                int person_detect = result.getPerson_detect();
                int person_detect_sensitivity = result.getPerson_detect_sensitivity();

                int motion_track = result.getMotion_track();
                int person_track = result.getPerson_track();
                int face_track = result.getFace_track();
                int facetrack_id = result.getFacetrack_id();

                int getbFaceEnable = result.getbFaceEnable();
                int getiFaceLevel = result.getiFaceLevel();

                int sound_light_alerts_enable = result.getSound_light_alerts_enable();
                int sound_light_alerts_mode = result.getSound_light_alerts_mode();
                // Thirteen values are passed in constructor order. bFaceEnable and iFaceLevel come
                // before the sound/light alert fields, unlike the request order, so keep the
                // argument positions matched to the constructor.
                MotionAndPersonDetectStatusModel res = new MotionAndPersonDetectStatusModel(motion_detect, motion_sensitivity, alerts_interval,
                                                                      person_detect, person_detect_sensitivity,
                                                                      motion_track, person_track, face_track, facetrack_id,
                        getbFaceEnable, getiFaceLevel, sound_light_alerts_enable, sound_light_alerts_mode);
                callback.onSuccess(res);
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getMotionAndPersonDetectStatus> cod="+code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }

    @Override
    public void getOSDTime(IIntCallback callback) {
        // The callback is answered synchronously on the caller's thread, with no network call.
        // Without a MediaFetch the error code is -1 and the message is empty.
        if (mMediaFetch != null) {
            callback.onSuccess(mMediaFetch.GetOSDTime());
        } else {
            callback.onError(-1, "");
        }
    }

    @Override
    public void getOffScreenCdStatus(String uid, IIntCallback callback) {
        String[] params = new String[]{"off_screen_cd"};
        ZtLog.getInstance().d(TAG, "<getOffScreenCd> uid="+uid);
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam result) {
                ZtLog.getInstance().d(TAG, "<getOffScreenCd> res="+result);
                int off_screen_cd = result.getOff_screen_cd();
                callback.onSuccess(off_screen_cd);
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getOffScreenCd> cod="+code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }
    /**
     * Reads the PIR settings together with battery, dormancy and record-mode thresholds in one
     * request.
     */
    @Override
    public void getPirStatus(String uid, IPirStatusCallback callback) {
        String[] params = new String[]{"pir", "pir_sound_alerts_enable", "pir_sound_alerts_volume",
                "pir_light_alerts_enable", "motion_track",
                "battery_level", "battery_model", "dev_dormancy_timeout",
                "recordmode_low_threshold", "recordmode_high_threshold",
                "humanfilter_enable"};
        ZtLog.getInstance().d(TAG, "<getPirStatus> uid="+uid);
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam result) {
                ZtLog.getInstance().d(TAG, "<getPirStatus> res="+result);
                // The PIR value is a structured object, not an int, and is passed to the model
                // unchanged.
                PirData pir = result.getPir();
                int pir_sound_alerts_enable = result.getPir_sound_alerts_enable();
                int pir_sound_alerts_volume = result.getPir_sound_alerts_volume();
                int pir_light_alerts_enable = result.getPir_light_alerts_enable();
                int motion_track = result.getMotion_track();
                int battery_level = result.getBattery_level();
                int battery_model = result.getBattery_model();
                int dev_dormancy_timeout = result.getDev_dormancy_timeout();
                int recordmode_low_threshold = result.getRecordmode_low_threshold();
                int recordmode_high_threshold = result.getRecordmode_high_threshold();
                int humanFilterEnable = result.getHumanFilterEnable();
                PirStatusModel model = new PirStatusModel(pir, pir_sound_alerts_enable, pir_sound_alerts_volume, pir_light_alerts_enable,
                        motion_track, battery_level, battery_model, dev_dormancy_timeout,
                        recordmode_low_threshold, recordmode_high_threshold, humanFilterEnable);
                callback.onSuccess(model);
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getPirStatus> cod="+code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }

    /**
     * Wraps the scrsaver_opt object in a model; the value is not interpreted here.
     */
    @Override
    public void getScrSaverOptStatus(String uid, IScrSaverOptStatusCallback callback) {
        String[] params = new String[]{"scrsaver_opt"};
        ZtLog.getInstance().d(TAG, "<getScrSaverOptStatus> uid="+uid);
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam result) {
                ZtLog.getInstance().d(TAG, "<getScrSaverOptStatus> res="+result);
                ScrSaverOptData data = result.getScrsaver_opt();
                ScrSaverOptStatusModel res = new ScrSaverOptStatusModel(data);
                callback.onSuccess(res);
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getScrSaverOptStatus> code="+code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }

    /**
     * Wraps the sound_alerts_config object in a model; the value is not interpreted here.
     */
    @Override
    public void getSoundAlertsConfig(String uid, ISoundAlertsConfigCallback callback) {
        String[] params = new String[]{"sound_alerts_config"};
        ZtLog.getInstance().d(TAG, "<getSoundAlertsConfig> uid="+uid);
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam result) {
                ZtLog.getInstance().d(TAG, "<getSoundAlertsConfig> res="+result);
                SoundAlertsConfigData data = result.getSoundAlertsConfig();
                SoundAlertsConfigModel model = new SoundAlertsConfigModel(data);
                callback.onSuccess(model);
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<getSoundAlertsConfig> code="+code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }
}
