package com.pelvatix.library_core.manager.deviceControl;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IAutoMaintenanceStatusCallback;
import com.pelvatix.library_core.callback.IBaseicFunctonsStatusCallback;
import com.pelvatix.library_core.callback.IBatteryAndCruiseStatusCallback;
import com.pelvatix.library_core.callback.IBatteryAndPowerThresholdCallback;
import com.pelvatix.library_core.callback.IBatteryAndSingleStatusCallback;
import com.pelvatix.library_core.callback.IBatteryStatusCallback;
import com.pelvatix.library_core.callback.IDeviceScreenBackgroundCallback;
import com.pelvatix.library_core.callback.IDeviceUploadParamCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.deviceControl.model.AutoMaintenanceStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.BasicFunctionsStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.BatteryAndCruiseStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.BatteryAndPowerThresholdStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.BatteryAndSingleStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.BatteryStatusModel;
import com.pelvatix.library_core.platform.PlatformManager;
import com.pelvatix.library_core.platform.bean.request.DeletePresetPointReq;
import com.pelvatix.library_core.platform.bean.response.DeletePresetPointRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceScreenBackgroundRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.DefenseModel;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForGetRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForPostRes;
import com.pelvatix.library_core.utils.SignUtils;
import com.selvenex.ipcam.MediaFetch;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备控制管理类
 */
public class DeviceControlManager implements IDeviceControlManager {
    static final String TAG;
    private boolean isKeepAliving = false;
    private CompositeDisposable startKeepAliveDisposables = new CompositeDisposable();
    /**
     * endAudio, endTalk and endReverseVideo treat null here as not initialized.
     */
    MediaFetch mMediaFetch;
    /**
     * Only endTalk resets this flag here.
     */
    private boolean mIsTalk;
    /**
     * deleteDevicePreset takes the uid from this model, not from a parameter.
     */
    GetDeviceListRes.CameraModel mCameraModel;

    @Override
    public void deleteDevicePreset(int index, IResultCallback callback){
        ZtLog.getInstance().d(TAG,"<deleteDevicePreset> uid="+mCameraModel.getUid()+"index="+index);
        PlatformManager.getRequestService().deletePresetPoint(new DeletePresetPointReq(mCameraModel.getUid(),index))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DeletePresetPointRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeletePresetPointRes res) {
                        ZtLog.getInstance().d(TAG,"<deleteDevicePreset> res="+res.toString());
                        if(res.getCode()==200){
                            // sdk删除预置点.
                            int ret = mMediaFetch.preDel(index);
                            // preDel returns 1 on success; any other value is an error.
                            if (ret == 1){
                                callback.onSuccess();
                            }
                            else {
                                callback.onError(11141511,"");
                            }
                        }else {
                            callback.onError(res.getCode(),res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG,"<deleteDevicePreset> res="+e.toString());
                        // Network or parse failures are all reported as 10191010 with the
                        // exception text.
                        callback.onError(10191010,e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * This is a read, change and write. It first fetches the device's current "pir" settings, then
     * sends back the whole pir object. Only the scheme whose id equals defenseModel's id is
     * replaced. If no scheme has that id, defenseModel is not sent at all.
     */
    @Override
    public void editCameraPirDefense(String ddnsHost, String uid, boolean isSetPirInterval, DefenseModel defenseModel, IResultCallback callback) {
        ZtLog.getInstance().d(TAG,"<editCameraPirDefense> ddnsHost="+ddnsHost+",uid="+uid+",defenseModel="+defenseModel);
        getUploadParam(uid, new String[]{"pir"}, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG,"<editCameraPirDefense-->getUploadParam> res="+res);
                // With no pir section or no scheme list from the device, this stays empty and an
                // empty pir_deployed_scheme array is sent.
                ArrayList<DefenseModel> getPirDefenseModelList = new ArrayList<>();
                if(res.getPir()!=null&&res.getPir().getPir_deployed_scheme()!=null){
                    getPirDefenseModelList = res.getPir().getPir_deployed_scheme();
                }
                JSONObject pirJson = new JSONObject();
                JSONArray pirDeployedSchemeJsons =new JSONArray();
                try {
                    for (DefenseModel model : getPirDefenseModelList) {
                        JSONObject pirDeployedSchemeJson = new JSONObject();
                        JSONArray weekJson =new JSONArray();
                        // Other schemes are copied field by field so the set command does not drop
                        // them from the device.
                        if(defenseModel.getId()==model.getId()){
                            pirDeployedSchemeJson.put("id",defenseModel.getId());
                            pirDeployedSchemeJson.put("enable",defenseModel.getEnable());
                            for(Integer week :defenseModel.getWeek()){
                                weekJson.put(week.intValue());
                            }
                            pirDeployedSchemeJson.put("week",weekJson);
                            pirDeployedSchemeJson.put("time_start",defenseModel.getTime_start());
                            pirDeployedSchemeJson.put("time_end",defenseModel.getTime_end());
                        }
                        else {
                            pirDeployedSchemeJson.put("id",model.getId());
                            pirDeployedSchemeJson.put("enable",model.getEnable());
                            for(Integer week :model.getWeek()){
                                weekJson.put(week.intValue());
                            }
                            pirDeployedSchemeJson.put("week",weekJson);
                            pirDeployedSchemeJson.put("time_start",model.getTime_start());
                            pirDeployedSchemeJson.put("time_end",model.getTime_end());
                        }
                        pirDeployedSchemeJsons.put(pirDeployedSchemeJson);
                    }
                    // With no pir section, the switch is sent as 1 (on).
                    pirJson.put("pir_enable",res.getPir()!=null?res.getPir().getPir_enable():1);
                    // A sensitivity of 0 counts as unset and is replaced by 3. Any non-zero value
                    // from the device is echoed back unchanged.
                    if(res.getPir()==null||res.getPir().getPir_sensitivity()==0){
                        pirJson.put("pir_sensitivity",3);
                    }else {
                        pirJson.put("pir_sensitivity",res.getPir().getPir_sensitivity());
                    }
                    // pir_interval is sent only when asked for and when the device returned a pir
                    // section. The value is the device's own current interval, not a new one.
                    if(res.getPir()!=null&&isSetPirInterval){
                        pirJson.put("pir_interval",res.getPir().getPir_interval());
                    }
                    pirJson.put("pir_deployed_scheme",pirDeployedSchemeJsons);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject transDataJson = new JSONObject();
                try {
                    transDataJson.put("pir",pirJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String transDataStr = getIpcTransmitForGetJsonStr("set","pir",transDataJson);
                // The sign covers transDataStr, this timestamp, "transdata" and uid. The same four
                // values must go into the request unchanged after signing.
                String timestamp = String.valueOf(System.currentTimeMillis());
                String sign = SignUtils.getTransDataSign(transDataStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
                ZtLog.getInstance().d(TAG,"<editCameraPirDefense> ddnsHost="+ddnsHost+"uid="+uid+"ipcTransmitForGetJsonStr="+transDataStr);
                PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,transDataStr, timestamp, "transdata", uid, sign)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<IpcTransmitForGetRes>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(IpcTransmitForGetRes res) {
                                ZtLog.getInstance().d(TAG,"<editCameraPirDefense> res="+res.toString());
                                // Result 1 means the device answered and then msg code 0 means
                                // success. 2 means it is waking up, 3 means it answered with a
                                // failure, and any other value counts as offline. forceDormancy
                                // uses the same mapping.
                                if(res.getResult()==1){
                                    if(res.getMsg().getCode()==0){//设置策略成功
                                        callback.onSuccess();
                                    }else {
                                        // The device answered but rejected the setting; its own
                                        // message is passed on under 10191011.
                                        callback.onError(10191011,res.getMsg().getMessage());
                                    }
                                }
                                else if(res.getResult()==2){
                                    callback.onError(10141399,"Device is waking up, please try again later");
                                }
                                else if(res.getResult()==3){
                                    callback.onError(10141366,"Device response failed, please try again later");
                                }
                                else {
                                    callback.onError(10141337, "Device offline, please try again later");
                                }
                            }
                            @Override
                            public void onError(Throwable e) {
                                ZtLog.getInstance().d(TAG,"<editCameraPirDefense> res="+e.toString());
                                callback.onError(10191010,e.toString());
                            }
                            @Override
                            public void onComplete() {
                            }
                        });
            }

            @Override
            public void onError(int cod,String error) {
                ZtLog.getInstance().d(TAG,"<editCameraPirDefense-->getUploadParam> cod="+cod+", error="+error);
                // A failure reading the current settings is passed through unchanged, and nothing
                // is sent to the device.
                callback.onError(cod,error);
            }
        });

    }

    @Override
    public void endAudio(IResultCallback callback){
        if (mMediaFetch == null){
            callback.onError(-2, "Not initialized");
            return;
        }

        int status = mMediaFetch.QueryCameraStatus();
        if (status != 2){
            callback.onError(-3, "Device is offline");
            return;
        }

        int ret = mMediaFetch.endAudio();
        if (1 != ret){
            callback.onError(-4,"Camera endAudio failed");
            return;
        }

        callback.onSuccess();
    }

    @Override
    public void endKeepAlive() {
        isKeepAliving = false;
        if(startKeepAliveDisposables.size()>0)
            startKeepAliveDisposables.clear();
    }

    @Override
    public int endReverseVideo() {
        if (mMediaFetch != null){
            if (mMediaFetch.QueryCameraStatus() == 2){
                return mMediaFetch.endReverVideo();
            }
        }

        return -1;
    }

    @Override
    public void endTalk(IResultCallback callback) {
        if (mMediaFetch == null){
            callback.onError(-2, "Not initialized");
            return;
        }

        int status = mMediaFetch.QueryCameraStatus();
        if (status != 2){
            callback.onError(-3, "Device is offline");
            return;
        }

        // When no talk is active, success is reported without calling the SDK. A failed endTalk
        // leaves mIsTalk true, so a retry calls the SDK again.
        if (mIsTalk){
            int ret = mMediaFetch.endTalk();
            if (1 != ret){
                callback.onError(-4,"Camera endTalk failed");
                return;
            }
            mIsTalk = false;
            callback.onSuccess();
        }else {
            mIsTalk = false;
            callback.onSuccess();
        }
    }

    @Override
    public void forceDormancy(String ddnsHost, String uid, IResultCallback callback) {
        // force_dormancy is sent as a signed "set" through the same transmit channel as the PIR
        // settings.
        JSONObject transDataJson = new JSONObject();
        try {
            transDataJson.put("force_dormancy",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String transDataStr = getIpcTransmitForGetJsonStr("set","force_dormancy",transDataJson);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Signed over the same values passed to ipcTransmitForGet below; changing either side
        // alone breaks the sign.
        String sign = SignUtils.getTransDataSign(transDataStr, timestamp, "transdata", uid, ZtAppSdk.transDataSecretKey);
        ZtLog.getInstance().d(TAG,"<forceDormancy> ddnsHost="+ddnsHost+"uid="+uid+"ipcTransmitForGetJsonStr="+transDataStr);
        PlatformManager.getRequestService().ipcTransmitForGet(ddnsHost,transDataStr, timestamp, "transdata", uid, sign)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).delay(3, TimeUnit.SECONDS).subscribe(new Observer<IpcTransmitForGetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IpcTransmitForGetRes res) {
                        ZtLog.getInstance().d(TAG,"<forceDormancy> res="+res.toString());
                        if(res.getResult()==1){
                            if(res.getMsg().getCode()==0){
                                callback.onSuccess();
                            }else {
                                callback.onError(10191011,res.getMsg().getMessage());
                            }
                        }
                        else if(res.getResult()==2){
                            callback.onError(10141399,"Device is waking up, please try again later");

                        }
                        else if(res.getResult()==3){
                            callback.onError(10141366,"Device response failed, please try again later");
                        }
                        else {
                            callback.onError(10141337, "Device offline, please try again later");
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG,"<forceDormancy> res="+e.toString());
                        callback.onError(10191010,e.toString());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void getAutoMaintenanceStatus(String uid, IAutoMaintenanceStatusCallback callback) {
        String[] params = new String[]{"auto_maintenance"};
        ZtLog.getInstance().d(TAG,"<getAutoMaintenanceStatus> uid="+uid);
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG,"<getAutoMaintenanceStatus> res="+res);
                callback.onSuccess(new AutoMaintenanceStatusModel(res.getAuto_maintenance()!=null?res.getAuto_maintenance().getEnable():0,
                        res.getAuto_maintenance()!=null?res.getAuto_maintenance().getStarttime():"",
                        res.getAuto_maintenance()!=null?res.getAuto_maintenance().getEndtime():"",
                        res.getAuto_maintenance()!=null?res.getAuto_maintenance().getCycle():0,
                        res.getAuto_maintenance()!=null?res.getAuto_maintenance().getLasttime():""));
            }
            @Override
            public void onError(int cod,String error) {
                ZtLog.getInstance().d(TAG,"<getAutoMaintenanceStatus> cod="+cod+", error="+error);
                callback.onError(cod,error);
            }
        });
    }

    @Override
    public void getBasicFunctionsStatus(String uid, IBaseicFunctonsStatusCallback callback) {
        // Keys are only the ones requested. The model constructor below is positional, so a new
        // key needs both an entry here and an argument in the matching place.
        String[] params = new String[]{"video_flip","video_watermark","dev_dormancy"
                ,"anti_flicker","dev_volume","dev_indicator"
                ,"battery_model","normal_rec_mode","dev_dormancy_timeout"
                ,"nightvision_mode","battery_level","soft_agc"
                ,"wifi_strength","signal_strength", "motion_track","dev_mute"};
        ZtLog.getInstance().d(TAG,"<getBasicFunctionsStatus> uid="+uid);
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG,"<getBasicFunctionsStatus> res="+res);
                callback.onSuccess(new BasicFunctionsStatusModel(res.getVideo_flip(),res.getVideo_watermark(),res.getDev_dormancy()
                        ,res.getAnti_flicker(),res.getDev_volume(),res.getDev_indicator()
                        ,res.getBattery_model(),res.getNormal_rec_mode(),res.getDev_dormancy_timeout()
                        ,res.getNightvision_mode(),res.getBattery_level(),res.getSoftAgc()
                        ,res.getWifi_strength(),res.getSignal_strength(),res.getMotion_track(),res.getDevMute()));
            }
            @Override
            public void onError(int cod,String error) {
                ZtLog.getInstance().d(TAG,"<getBasicFunctionsStatus> cod="+cod+", error="+error);
                callback.onError(cod,error);
            }
        });
    }

    @Override
    public void getBatteryAndCruiseStatus(String uid, IBatteryAndCruiseStatusCallback callback) {
        String[] params = new String[]{"cruise","correction_voltage","battery_level"};
        ZtLog.getInstance().d(TAG,"<getBatteryAndCruiseStatus> uid="+uid);
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG,"<getBatteryAndCruiseStatus> res="+res);
                // When no cruise section is returned, the cruise fields fall back to 0 and "",
                // while the battery level is passed as returned.
                callback.onSuccess(new BatteryAndCruiseStatusModel(res.getCruise()!=null?res.getCruise().getCruise_enable():0
                        ,res.getCruise()!=null?res.getCruise().getCruise_mode():0
                        ,res.getCruise()!=null?res.getCruise().getCruise_time_mode():0
                        ,res.getCruise()!=null?res.getCruise().getCruise_time_start():""
                        ,res.getCruise()!=null?res.getCruise().getCruise_time_end():""
                        ,res.getBattery_level()));
            }
            @Override
            public void onError(int cod,String error) {
                ZtLog.getInstance().d(TAG,"<getBatteryAndCruiseStatus> cod="+cod+", error="+error);
                callback.onError(cod,error);
            }
        });
    }

    @Override
    public void getBatteryAndPowerThresholdStatus(String uid, IBatteryAndPowerThresholdCallback callback) {
        // The three values are passed straight through with no defaults for missing fields.
        String[] params = new String[]{"battery_model","low_power_threshold","high_power_threshold"};
        ZtLog.getInstance().d(TAG,"<getBatteryAndPowerThresholdStatus> uid="+uid);
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG,"<getBatteryAndPowerThresholdStatus> res="+res);
                callback.onSuccess(new BatteryAndPowerThresholdStatusModel(res.getBattery_model()
                        ,res.getLow_power_threshold()
                        ,res.getHigh_power_threshold()));
            }
            @Override
            public void onError(int cod,String error) {
                ZtLog.getInstance().d(TAG,"<getBatteryAndPowerThresholdStatus> cod="+cod+", error="+error);
                callback.onError(cod,error);
            }
        });
    }

    /**
     * 获取设备的电量、工作供电模式和信号强度状态
     *
     * @param uid
     * @param deviceType 1 为 wifi 信号强度，否则为蜂窝信号强度
     * @param callback
     */
    @Override
    public void getBatteryAndSingleStatus(String uid, int deviceType, IBatteryAndSingleStatusCallback callback) {
        ZtLog.getInstance().d(TAG,"<getBatteryAndSingleStatus> uid="+uid+",deviceType="+deviceType);
        // Only one strength key is requested: wifi_strength for deviceType 1 and signal_strength
        // for anything else. The model's first argument holds whichever one was asked for.
        String[] params = deviceType==1? new String[]{"battery_level","battery_status","wifi_strength"}:new String[]{"battery_level","battery_status","signal_strength"};
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG,"<getBatteryAndSingleStatus> res="+res.toString());
                callback.onSuccess(new BatteryAndSingleStatusModel(deviceType==1?res.getWifi_strength():res.getSignal_strength(), res.getBattery_level(), res.getBattery_status()));
            }
            @Override
            public void onError(int cod,String error) {
                ZtLog.getInstance().d(TAG,"<getBatteryAndSingleStatus> cod="+cod+", error="+error);
                callback.onError(cod,error);
            }
        });
    }

    /**
     * 获取设备的电量和工作供电模式状态
     *
     * @param uid
     * @param callback
     */
    @Override
    public void getBatteryStatus(String uid, IBatteryStatusCallback callback) {
        ZtLog.getInstance().d(TAG,"<getBatteryStatus> uid="+uid);
        // Only level and supply status are requested, so other fields of res are not filled from
        // the device.
        String[] params = new String[]{"battery_level","battery_status"};
        getUploadParam(uid, params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam res) {
                ZtLog.getInstance().d(TAG,"<getBatteryStatus> res="+res.toString());
                callback.onSuccess(new BatteryStatusModel( res.getBattery_level(),  res.getBattery_status()));
            }
            @Override
            public void onError(int cod,String error) {
                ZtLog.getInstance().d(TAG,"<getBatteryStatus> cod="+cod+", error="+error);
                callback.onError(cod,error);
            }
        });
    }

    @Override
    public void getBcImageList(IDeviceScreenBackgroundCallback callback) {
        ZtLog.getInstance().d(TAG,"<getBcImageList>");
        PlatformManager.getRequestService().getBcImageList()
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetDeviceScreenBackgroundRes>() {
            @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetDeviceScreenBackgroundRes res) {
                        ZtLog.getInstance().d(TAG,"<getBcImageList> res="+res);
                        if(res.getCode()==200){
                            callback.onSuccess(res.getData());
                        }else {
                            callback.onError(res.getCode(),res.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ZtLog.getInstance().d(TAG,"<getBcImageList> res="+e.toString());
                        callback.onError(10191010,e.toString());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
