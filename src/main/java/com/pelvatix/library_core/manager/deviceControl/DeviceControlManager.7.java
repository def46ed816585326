package com.pelvatix.library_core.manager.deviceControl;

import android.graphics.Bitmap;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IBatteryAndCruiseStatusCallback;
import com.pelvatix.library_core.callback.ICameraStatusCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.deviceControl.model.BatteryAndCruiseStatusModel;
import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.response.AddPresetPointRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.RebootRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForGetRes;
import com.pelvatix.library_core.utils.CameraModelHelp;
import com.pelvatix.library_core.utils.SignUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.selvenex.ipcam.MediaFetch;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Camera controls come in two routes. PTZ, presets and reverse video go through the live
 * MediaFetch connection. Reboot and device settings go through platform HTTP requests, whose
 * callbacks arrive on the main thread.
 */
public class DeviceControlManager implements IDeviceControlManager {
    static final String TAG;
    GetDeviceListRes.CameraModel mCameraModel;
    MediaFetch mMediaFetch;

    @Override
    public void ptzGo(int direction, final IResultCallback callback) {
        // The permission check comes before the connection check, so an unpermitted caller gets -1
        // even when the camera is offline.
        if (!CameraModelHelp.isEnableOperation(mCameraModel)) {
            callback.onError(-1, "No permission");
            return;
        }
        // camera status 2 means connected
        if (mMediaFetch != null && mMediaFetch.QueryCameraStatus() == 2) {
            mMediaFetch.ptzGo(direction);
            // This success only means the command was handed to MediaFetch. ptzGo returns no
            // result to check.
            callback.onSuccess();
        } else {
            callback.onError(-2, "Camera not connected");
        }
    }

    @Override
    public void queryCameraStatus(ICameraStatusCallback callback) {
        if (mMediaFetch!= null) {
            // This passes the raw status value through, not just connected or not connected.
            int status = mMediaFetch.QueryCameraStatus();
            if (callback != null) {
                callback.onSuccess(status);
            }
        } else {
            callback.onError(-1,"");
        }
    }

    @Override
    public void rebootDevice(String ddnsHost, String uid, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<rebootDevice> ddnsHost=" + ddnsHost + "uid=" + uid);
        // The request runs on the io scheduler and the callback is delivered on the main thread.
        // The Disposable is not kept, so the request cannot be cancelled from here.
        PlatformManager.getRequestService().reboot(ddnsHost, uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RebootRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RebootRes rebootRes) {
                ZtLog.getInstance().d(TAG, "<rebootDevice> res=" + rebootRes);
                // Result mapping: 1 is success, 2 means the device is waking up, 3 means the
                // device answered with a failure, and any other value is reported as offline.
                if (rebootRes.getResult() == 1) {
                    callback.onSuccess();
                } else if (rebootRes.getResult() == 2) {
                    callback.onError(10141399, "Device is waking up, please try again later");
                } else if (rebootRes.getResult() == 3) {
                    callback.onError(10141366, "Device response failed, please try again later");
                } else {
                    callback.onError(10141337, "Device offline, please try again later");
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<rebootDevice> res=" + e.toString());
                // Transport or parsing failures all map to 10191010 and carry the exception text.
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void saveDevicePreset(ScaleTextureView scaleTextureView, int presetIndex, String presetName, final String path, final IResultCallback callback) {
        ZtLog.getInstance().d(TAG, "<saveDevicePreset> uid=" + mCameraModel.getUid() + "index=" + presetIndex + "name=" + presetName + "fileName=" + path);
        // The valid preset slots are 1 to 6 inclusive. This is checked before the view or camera,
        // so a bad index never touches the camera or writes a file.
        if (presetIndex < 1 || presetIndex > 6) {
            callback.onError(-1, "Out of range {1\u30012\u30013\u30014\u30015\u30016}");
            return;
        }
        if (scaleTextureView == null) {
            callback.onError(-2, "ScaleTextureView is null");
            return;
        }
        // A live connection is required here because preSet is called on the camera directly
        // further down.
        if (mMediaFetch == null || mMediaFetch.QueryCameraStatus() != 2) {
            callback.onError(-3, "The camera is null or not connected");
            return;
        }
        // This captures the frame currently shown in the view. The check below covers the case
        // where no frame is available.
        Bitmap b = scaleTextureView.getBitmap();
        if (b == null) {
            callback.onError(-4, "Failed to obtain the image of the collection point");
            return;
        }
        int bWidth = b.getWidth();
        int bHeight = b.getHeight();

        boolean isSuccess;
        // Only frames wider than 160 are scaled down. Narrower frames are saved at their own size
        // and never scaled up.
        if (bWidth > 160) {
            // Keeps the aspect ratio at a width of 160. For example, a 640x480 frame gives
            // 480*160/640 = 120. The multiplication comes first so integer division truncates only
            // once.
            int newHeight = bHeight * 160 / bWidth;
            Bitmap bitmap = ImageUtils.compressByScale(b, 160, newHeight);
            // The file is always encoded as JPEG, whatever extension path has.
            isSuccess = ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG);
        } else {
            isSuccess = ImageUtils.save(b, path, Bitmap.CompressFormat.JPEG);
        }
        if (!isSuccess) {
            callback.onError(-5, "Failed to obtain the image of the collection point");
            return;
        }

        // This runs only after the thumbnail has been written. A result of 1 is the only one
        // treated as success. If the upload below fails, the preset already stored on the camera
        // stays in place.
        int status = mMediaFetch.preSet(presetIndex);
        if (status != 1) {
            callback.onError(-6, "Failed to add preset positions to the camera");
            return;
        }

        // The upload reads back the same file just written to path, so path must be writable and
        // readable.
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/*"));
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        // uid, name and index go as separate text parts next to the image part. The index is sent
        // as its decimal string, for example "3".
        RequestBody uidBody = RequestBody.create(MediaType.parse("multipart/form-data"), mCameraModel.getUid());

        RequestBody nameBody = RequestBody.create(MediaType.parse("multipart/form-data"), presetName);
        RequestBody indexBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(presetIndex));
        PlatformManager.getRequestService().addPresetPoint(uidBody, nameBody, indexBody, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AddPresetPointRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AddPresetPointRes addPresetPointRes) {
                ZtLog.getInstance().d(TAG, "<saveDevicePreset> res=" + addPresetPointRes.toString());
                // Only code 200 counts as success. Any other code is passed to the caller
                // unchanged, together with the server message.
                if (addPresetPointRes.getCode() == 200) {
                    callback.onSuccess();
                } else {
                    callback.onError(addPresetPointRes.getCode(), addPresetPointRes.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                ZtLog.getInstance().d(TAG, "<saveDevicePreset> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void sendReverseVideoData(byte[] bytes, int i, long l) {
        // When the camera is not connected, the frame is dropped silently. No error is raised and
        // no callback is made.
        if (mMediaFetch != null && mMediaFetch.QueryCameraStatus() == 2) {
            mMediaFetch.sendReverVideoData(bytes, i, l);
        }
    }

    @Override
    public void setBatteryModel(String ddnsHost, String uid, int batteryModel, final IResultCallback callback) {
        JSONObject paramsJson = new JSONObject();
        try {
            // A JSONException is only printed. The request is still built and sent with whatever
            // fields were added before it.
            paramsJson.put("battery_model", batteryModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = getIpcTransmitForGetJsonStr("set", "battery_model", paramsJson);
        // The timestamp is in milliseconds. The same string goes into both the signature and the
        // request, so they must not be generated separately.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // The signature covers data, timestamp, the "transdata" tag and uid. Any change to these
        // after this line makes it mismatch, so the payload must be final before signing.
        String sign = SignUtils.getTransDataSign(data, timeStamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setBatteryModel> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + data);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, data, timeStamp, "transdata", uid, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                ZtLog.getInstance().d(TAG, "<setBatteryModel> res=" + ipcTransmitForGetRes.toString());
                // There are two levels of result. result 1 means the request reached the device.
                // The device's own msg code must then be 0 for success, and any other code is
                // reported as 10191011 with the device message.
                if (ipcTransmitForGetRes.getResult() == 1) {
                    if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                        callback.onSuccess();
                        return;
                    } else {
                        callback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                        return;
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
                ZtLog.getInstance().d(TAG, "<setBatteryModel> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void setCamRoi(String ddnsHost, String uid, ArrayList<Integer> camroiId, ArrayList<ArrayList<ArrayList<Float>>> camroiPoint, final IResultCallback callback) {
        JSONObject paramsJson = new JSONObject();
        try {
            JSONArray idsJson = new JSONArray();
            for (Integer id : camroiId) {
                idsJson.put(id.intValue());
            }
            paramsJson.put("camroi_id", idsJson);

            JSONArray totalJson = new JSONArray();
            // camroi_point keeps the three-level nesting of the input lists, for example
            // [[[0.1,0.2],[0.5,0.6]]]. Empty lists become empty arrays.
            for (ArrayList<ArrayList<Float>> secondList : camroiPoint) {
                JSONArray secondJson = new JSONArray();
                for (ArrayList<Float> thirdList : secondList) {
                    JSONArray thirdJson = new JSONArray();
                    for (Float fl : thirdList) {
                        thirdJson.put(fl);
                    }
                    secondJson.put(thirdJson);
                }
                totalJson.put(secondJson);
            }
            paramsJson.put("camroi_point", totalJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = getIpcTransmitForGetJsonStr("set", "cam_roi", paramsJson, true);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(data, timeStamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCamRoi> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + data);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, data, timeStamp, "transdata", uid, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                ZtLog.getInstance().d(TAG, "<setCamRoi> res=" + ipcTransmitForGetRes.toString());
                if (ipcTransmitForGetRes.getResult() == 1) {
                    if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                        callback.onSuccess();
                        return;
                    } else {
                        callback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                        return;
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
                ZtLog.getInstance().d(TAG, "<setCamRoi> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void setCameraAlertsInterval(String ddnsHost, String uid, int interval, final IResultCallback callback) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("alerts_interval", interval);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = getIpcTransmitForGetJsonStr("set", "alerts_interval", paramsJson);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(data, timeStamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCameraAlertsInterval> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + data);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, data, timeStamp, "transdata", uid, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                ZtLog.getInstance().d(TAG, "<setCameraAlertsInterval> res=" + ipcTransmitForGetRes.toString());
                if (ipcTransmitForGetRes.getResult() == 1) {
                    if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                        callback.onSuccess();
                        return;
                    } else {
                        callback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                        return;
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
                ZtLog.getInstance().d(TAG, "<setCameraAlertsInterval> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void setCameraAntiFlicker(String ddnsHost, String uid, int antiFlicker, final IResultCallback callback) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("anti_flicker", antiFlicker);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = getIpcTransmitForGetJsonStr("set", "anti_flicker", paramsJson);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(data, timeStamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCameraAntiFlicker> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + data);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, data, timeStamp, "transdata", uid, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                ZtLog.getInstance().d(TAG, "<setCameraAntiFlicker> res=" + ipcTransmitForGetRes.toString());
                if (ipcTransmitForGetRes.getResult() == 1) {
                    if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                        callback.onSuccess();
                        return;
                    } else {
                        callback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                        return;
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
                ZtLog.getInstance().d(TAG, "<setCameraAntiFlicker> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void setCameraCruiseData(String ddnsHost, String uid, boolean cruiseEnable, String cruiseTimeStart, String cruiseTimeEnd, int cruiseMode, int cruiseTimeMode, final IResultCallback callback) {
        JSONObject paramsJson = new JSONObject();
        try {
            // The device payload takes the flag as 1 or 0, not as a JSON boolean.
            paramsJson.put("cruise_enable", cruiseEnable ? 1 : 0);
            paramsJson.put("cruise_time_start", cruiseTimeStart);
            paramsJson.put("cruise_time_end", cruiseTimeEnd);
            paramsJson.put("cruise_mode", cruiseMode);
            paramsJson.put("cruise_time_mode", cruiseTimeMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = getIpcTransmitForGetJsonStr("set", "cruise", paramsJson, true);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.getTransDataSign(data, timeStamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG, "<setCameraCruiseData> ddnsHost=" + ddnsHost + "uid=" + uid + "ipcTransmitForGetJsonStr=" + data);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost, data, timeStamp, "transdata", uid, sign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IpcTransmitForGetRes ipcTransmitForGetRes) {
                ZtLog.getInstance().d(TAG, "<setCameraCruiseData> res=" + ipcTransmitForGetRes.toString());
                if (ipcTransmitForGetRes.getResult() == 1) {
                    if (ipcTransmitForGetRes.getMsg().getCode() == 0) {
                        callback.onSuccess();
                        return;
                    } else {
                        callback.onError(10191011, ipcTransmitForGetRes.getMsg().getMessage());
                        return;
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
                ZtLog.getInstance().d(TAG, "<setCameraCruiseData> res=" + e.toString());
                callback.onError(10191010, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void setCameraCruiseMode(String ddnsHost, String uid, final int mode, final IResultCallback callback) {
        // The current cruise status is read first so the stored start time, end time and time mode
        // are sent back unchanged and only the mode is replaced. cruise_enable is always sent as
        // true here.
        getBatteryAndCruiseStatus(uid, new IBatteryAndCruiseStatusCallback() {
            @Override
            public void onSuccess(BatteryAndCruiseStatusModel batteryAndCruiseStatusModel) {
                ZtLog.getInstance().d(TAG, "<setCameraCruiseMode getBatteryAndCruiseStatus> batteryAndCruiseStatusModel=" + batteryAndCruiseStatusModel);
                setCameraCruiseData(ddnsHost, uid, true, batteryAndCruiseStatusModel.getStartCruiseTime(), batteryAndCruiseStatusModel.getEndCruiseTime(), mode, batteryAndCruiseStatusModel.getIsCruiseTime(), new IResultCallback() {
                    @Override
                    public void onError(int code, String error) {
                        // Errors from the set call reach the caller with their original code and
                        // message.
                        callback.onError(code, error);
                        ZtLog.getInstance().d(TAG, "<setCameraCruiseMode > code=" + code + ", error=" + error);
                    }

                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                        ZtLog.getInstance().d(TAG, "<setCameraCruiseMode > success");
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<setCameraCruiseMode getBatteryAndCruiseStatus> code=" + code + ", error=" + error);
                // A failure to read the status stops here, so no cruise settings are sent.
                callback.onError(code, error);
            }
        });
    }

    @Override
    public void setCameraCruiseTime(String ddnsHost, String uid, final String startTime, final String endTime, final IResultCallback callback) {
        getBatteryAndCruiseStatus(uid, new IBatteryAndCruiseStatusCallback() {
            @Override
            public void onSuccess(BatteryAndCruiseStatusModel batteryAndCruiseStatusModel) {
                ZtLog.getInstance().d(TAG, "<setCameraCruiseTime getBatteryAndCruiseStatus> batteryAndCruiseStatusModel=" + batteryAndCruiseStatusModel);
                // Same pattern as setCameraCruiseMode: the new times replace the stored ones,
                // while the stored cruise pattern and time mode are resent unchanged.
                // cruise_enable is always true.
                setCameraCruiseData(ddnsHost, uid, true, startTime, endTime, batteryAndCruiseStatusModel.getIsCruisePattern(), batteryAndCruiseStatusModel.getIsCruiseTime(), new IResultCallback() {
                    @Override
                    public void onError(int code, String error) {
                        callback.onError(code, error);
                        ZtLog.getInstance().d(TAG, "<setCameraCruiseTime > code=" + code + ", error=" + error);
                    }

                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                        ZtLog.getInstance().d(TAG, "<setCameraCruiseTime > success");
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().d(TAG, "<setCameraCruiseTime getBatteryAndCruiseStatus> cod=" + code + ", error=" + error);
                callback.onError(code, error);
            }
        });
    }
}
