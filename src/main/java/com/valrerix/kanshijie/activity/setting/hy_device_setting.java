/*
 * Shows the settings screen for one camera, read from the intent extra "curdevicemodel", and opens
 * the sub-pages that each row leads to. initData decides each row's visibility from
 * HyCameraModelCheck and the operation permission, wires the clicks, and starts async reads of the
 * alarm-voice and screen-off settings into fields that the selection dialogs later read.
 * Cancelling a share, unbinding and rebooting each show the loading dialog and, on success, end in
 * operatorDelete, which closes the screen. Low-power cameras get a repeating wake-up loop that
 * runs until destroy. EventBus and MQTT messages can rename the device, store its version or close
 * the screen.
 */
package com.valrerix.kanshijie.activity.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IBaseicFunctonsStatusCallback;
import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.ILoginCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.ISoundAlertsConfigCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.deviceControl.model.BasicFunctionsStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.SoundAlertsConfigModel;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.login.User;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.customView.HyDialog_AlterSheet;
import com.valrerix.kanshijie.customView.HyDialog_Loading;
import com.valrerix.kanshijie.customView.HyDialog_SelectListValue;
import com.valrerix.kanshijie.databinding.HyDeviceSettingBinding;
import com.valrerix.kanshijie.entity.MqttMsgBean;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.entity.selectValueBean;
import com.valrerix.kanshijie.utils.Constant;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.HyCameraModelCheck;
import com.valrerix.kanshijie.utils.SysUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备设置
 */
public class hy_device_setting extends BaseActivity<HyDeviceSettingBinding> {
    private static final String TAG= hy_device_setting.class.getSimpleName();
    /**
     * Filled in initData and then used by nearly every method without a null check, so the
     * "curdevicemodel" extra must be present. onEvent can change its name and version in place.
     */
    private GetDeviceListRes.CameraModel cameraModel;
    private HyDialog_Loading loading;
    /**
     * Holds a list position, not a device sound id. Positions 2 and 3 stand for device ids 3 and
     * 8, and every other position equals its id.
     */
    private int alarmVoice_selectindex;
    /**
     * A 7 by 24 schedule read from the device and sent back unchanged with every new sound id. It
     * stays null until getAlarmVoiceConfig succeeds, and the alarm-voice click treats null as "not
     * loaded yet".
     */
    private int[][] alarmVoice_times;
    private ArrayList<selectValueBean> alarmVoiceList;
    /**
     * Position in screenoffList of the current setting. It stays 0 when no list entry matches the
     * value the device reports.
     */
    private int screenoff_selectindex;
    /**
     * Only created when the screen-off row is visible. It is empty until getScreenOffConfig
     * succeeds.
     */
    private ArrayList<selectValueBean> screenoffList;
    /**
     * Set to Constant.APP_PATH followed by the device uid. operatorDelete removes this file when
     * the device leaves the screen.
     */
    private String coverPath;
    /**
     * Collects the delay timers of the wake-up loop so that DestroyEvent can cancel them together.
     */
    private CompositeDisposable disposableManage = new CompositeDisposable();
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void initData() {
        // Registered here and unregistered in DestroyEvent, so onEvent and onMqttMsg only fire
        // while this screen is alive.
        EventBus.getDefault().register(this);
        cameraModel = (GetDeviceListRes.CameraModel)getIntent().getSerializableExtra("curdevicemodel");
        // Sizes the spacer at the top of the title bar to the status bar height.
        viewBinding.devicesettingTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.devicesettingTop.rootView.setBackgroundColor(getColor(R.color.white));
        viewBinding.devicesettingTop.tvTitle.setText(getString(R.string.device_set));
        viewBinding.devicesettingTop.imgBack.setOnClickListener(v-> finish());
        loading = new HyDialog_Loading(this,getString(R.string.str_operating));

        coverPath = Constant.APP_PATH+cameraModel.getUid();
        viewBinding.tvDevname.setText(cameraModel.getName());
        // The tvDeviceoff label is visible only when ddnsStatus is exactly 0.
        viewBinding.tvDeviceoff.setVisibility(cameraModel.ddnsStatus == 0 ? View.VISIBLE : View.GONE);
        viewBinding.tvDevuid.setText(cameraModel.getUid());
        viewBinding.ivShare.setVisibility(HyCameraModelCheck.isShare(cameraModel) ? View.VISIBLE : View.GONE);
        viewBinding.tvDelete.setText(getString(HyCameraModelCheck.isShare(cameraModel) ? R.string.str_nosharedev : R.string.str_deletedev));
        viewBinding.tvSinglevalue.setVisibility(HyCameraModelCheck.isLowPower(cameraModel) ? View.VISIBLE : View.GONE);
        // The signal text only matters for low-power devices, since it is shown only when
        // isLowPower is true.
        if(viewBinding.tvSinglevalue.getVisibility() == View.VISIBLE){
            final String[] singlelevEl = getResources().getStringArray(R.array.singlelevel);
            // Devices with camera type 1 report signalStrength, and all others report
            // wifiStrength.
            final int singleLevel = cameraModel.getCameraType()==1 ? cameraModel.signalStrength : cameraModel.wifiStrength;
            // The level picks an entry from the singlelevel array: 0 picks entry 2, 4 picks entry
            // 0, and any other value picks entry 1. For example, a wifiStrength of 3 shows entry
            // 1. The array must have at least three entries.
            viewBinding.tvSinglevalue.setText(getString(R.string.devset_singlevalue, singleLevel==0?singlelevEl[2]:singleLevel==4?singlelevEl[0]:singlelevEl[1]));
        }
        viewBinding.llInfo.setOnClickListener(v->{
            final Bundle extras = new Bundle();
            extras.putSerializable("curdevicemodel", cameraModel);
            SysUtils.toActivity(this,hy_device_setting_info.class, extras);
        });
        //基础设置
        viewBinding.llBasicSet.setOnClickListener(v->{
            final Bundle extras = new Bundle();
            extras.putSerializable("curdevicemodel", cameraModel);
            // Passes on the caller's list position, or -1 when the caller gave none.
            extras.putInt("curdevlistposition",getIntent().getIntExtra("curdevlistposition",-1));
            SysUtils.toActivity(this,hy_device_setting_basic.class, extras);
        });
        //巡航设置
        viewBinding.llBasicCruise.setVisibility(View.GONE);
        viewBinding.llBasicCruise.setOnClickListener(v->{

        });
        //待机模式
        viewBinding.llBasicPower.setVisibility(HyCameraModelCheck.isLowPower(cameraModel) ? View.VISIBLE : View.GONE);
        viewBinding.llBasicPower.setOnClickListener(v->{
            final Bundle extras = new Bundle();
            extras.putSerializable("curdevicemodel", cameraModel);
            SysUtils.toActivity(this,hy_device_setting_power.class, extras);
        });
        //报警设置
        viewBinding.llBasicAlarm.setOnClickListener(v->{
            final Bundle extras = new Bundle();
            extras.putSerializable("curdevicemodel", cameraModel);
            SysUtils.toActivity(this,hy_device_setting_alarm.class, extras);
        });
        //存储设置
        viewBinding.llBasicStorage.setOnClickListener(v->{
            final Bundle extras = new Bundle();
            extras.putSerializable("curdevicemodel", cameraModel);
            SysUtils.toActivity(this,hy_device_setting_storage.class, extras);
        });
        //4G卡ICCID
        if(cameraModel.getCameraType() == 1){
            // Keeps only the text before the first "&". For example, "A&B" becomes "A". getIccid
            // must not be null for type-1 devices.
            final String iccid = cameraModel.getIccid().split("&")[0];
            viewBinding.llBasic4gcardIccid.setVisibility(View.VISIBLE);
            viewBinding.llBasic4gcardIccid.setOnClickListener(v->{
                ClipboardManager cmb = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                // getSystemService can return null, so the copy is skipped in that case, but the
                // "Copied" toast still shows.
                if(cmb != null){
                    cmb.setPrimaryClip(ClipData.newPlainText("Label",iccid));
                }
                SysUtils.showToast(this,getString(R.string.Copied),0);
            });
            viewBinding.tvIccidValue.setText(iccid.split("&")[0]);
        }else{
            viewBinding.llBasic4gcardIccid.setVisibility(View.GONE);
        }
        //更换图片
        viewBinding.llBasicPicchange.setVisibility(HyCameraModelCheck.isSupportHomeScreen(cameraModel) ? View.VISIBLE : View.GONE);
        viewBinding.llBasicPicchange.setOnClickListener(v->{
            final Bundle extras = new Bundle();
            extras.putSerializable("curdevicemodel", cameraModel);
            SysUtils.toActivity(this,hy_device_setting_picchange.class, extras);
        });
        //呼叫设置
        viewBinding.llBasicCall.setVisibility(HyCameraModelCheck.isSupportCallDev(cameraModel) || HyCameraModelCheck.isSupporVedioOut(cameraModel) ? View.VISIBLE : View.GONE);
        viewBinding.llBasicCall.setOnClickListener(v->{
            if(HyCameraModelCheck.isShare(cameraModel)){
                SysUtils.showToast(this,getString(R.string.no_operator_permission),Toast.LENGTH_LONG);
                return;
            }
            final Bundle extras = new Bundle();
            extras.putSerializable("curdevicemodel", cameraModel);
            SysUtils.toActivity(this,hy_device_setting_call.class, extras);
        });
        //报警铃声
        viewBinding.llBasicAlarmVoice.setVisibility(HyCameraModelCheck.isC661(cameraModel) ? View.VISIBLE : View.GONE);
        viewBinding.llBasicAlarmVoice.setOnClickListener(v->{
            // Until getAlarmVoiceConfig succeeds, alarmVoice_times is null and the click does
            // nothing.
            if(alarmVoice_times == null || alarmVoiceList.isEmpty()) return;
            new HyDialog_SelectListValue(this)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setDataClick(getString(R.string.set_basic_alarm_voice),"",alarmVoiceList, alarmVoice_selectindex,(itemBean, position) -> {
                        // Picking the entry that is already selected sends no request.
                        if(position == alarmVoice_selectindex) return;
                        // The bean's id is the device sound id, for example 8 for list position 3.
                        // Its value is the list position that is stored on success.
                        setAlarmVoiceConfig(itemBean);
                    }).show();
        });
        //关闭屏幕
        viewBinding.llBasicScreenoff.setVisibility(HyCameraModelCheck.isSupportScreenOff(cameraModel) ? View.VISIBLE : View.GONE);
        viewBinding.llBasicScreenoff.setOnClickListener(v->{
            // The list is empty until the device's current value has been read, so early clicks
            // are ignored.
            if(screenoffList.isEmpty()) return;
            // A dormant device cannot take the change, so the user gets a toast instead of the
            // dialog.
            if(HyCameraModelCheck.isDeviceDormancy(cameraModel)){
                SysUtils.showToast(this,getString(R.string.device_sleeping),Toast.LENGTH_LONG);
                return;
            }
            new HyDialog_SelectListValue(this)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setDataClick(getString(R.string.set_basic_screenoff),getString(R.string.set_device_screenoff_tip),screenoffList, screenoff_selectindex,(itemBean, position) -> {
                        if(position == screenoff_selectindex) return;
                        setScreenOffConfig(itemBean,position);
                    }).show();
        });
        //时间同步
        viewBinding.llTimeSync.setOnClickListener(v->{
            // Devices that fail isEnableOperation get the "not supported" toast and no dialog.
            if(!HyCameraModelCheck.isEnableOperation(cameraModel)){
                SysUtils.showToast(this,getString(R.string.device_not_support),Toast.LENGTH_LONG);
                return;
            }
            new HyDialog_AlterSheet(this)
                    .setTitleVisiable(View.GONE)
                    .setCancelable(false)
                    .setMessage(getString(R.string.set_device_time_sync_title))
                    .setPositiveButton(getString(R.string.ok),(v1)-> {
                        // getOffset gives the zone offset in milliseconds at this instant,
                        // daylight saving included, and dividing by 1000 gives seconds. For
                        // example, UTC+8 gives 28800000 / 1000 = 28800, and zones west of UTC give
                        // negative values.
                        final int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
                        // Sends the key "time_offset" with the seconds value to the device's ddns
                        // host. The first lambda handles success and the second handles error
                        // codes.
                        setContentWithMsgCall(cameraModel.getDdnsHost(), cameraModel.getUid(), "time_offset", offset, false, result -> SysUtils.showToast(this,getString(R.string.success),Toast.LENGTH_LONG), errorCode -> {
                            // On a token error the user sees the message first, and the logout
                            // runs 1.5 seconds later through a post on the title view.
                            if (ErrorCodeUtils.isTokenError(errorCode)) {
                                SysUtils.showToast(this,ErrorCodeUtils.getTokenErrorCodeStr(this, errorCode, ""),Toast.LENGTH_LONG);
                                viewBinding.devicesettingTop.tvTitle.postDelayed(this::receviceLogout, 1500);
                            } else {
                                final String error = ErrorCodeUtils.getErrorCodeStr(this, errorCode, "");
                                // Error codes that map to an empty string show no toast.
                                if(TextUtils.isEmpty(error)) return;
                                SysUtils.showToast(this,error,Toast.LENGTH_LONG);
                            }
                        });
                    })
                    .setNegativeButton(getString(R.string.cancel),(v1)-> {})
                    .show();
        });
        //设备共享
        viewBinding.llDeviceShare.setVisibility(HyCameraModelCheck.isShare(cameraModel) ? View.GONE : View.VISIBLE);
        viewBinding.llDeviceShare.setOnClickListener(v->{
            if(HyCameraModelCheck.isShare(cameraModel)){
                SysUtils.showToast(this,getString(R.string.no_operator_permission),Toast.LENGTH_LONG);
                return;
            }
            final Bundle extras = new Bundle();
            extras.putSerializable("curdevicemodel", cameraModel);
            SysUtils.toActivity(this,hy_device_share.class, extras);
        });
        //AI设置
        viewBinding.llBasicAi.setVisibility(HyCameraModelCheck.isEnableOperation(cameraModel) && (HyCameraModelCheck.isSupportAiVoice(cameraModel) || HyCameraModelCheck.isSupportAiGestures(cameraModel)) ? View.VISIBLE : View.GONE);
        viewBinding.llBasicAi.setOnClickListener(v->{
            if(!HyCameraModelCheck.isEnableOperation(cameraModel)){
                SysUtils.showToast(this,getString(R.string.no_operator_permission),Toast.LENGTH_LONG);
                return;
            }
            final Bundle extras = new Bundle();
            extras.putSerializable("curdevicemodel", cameraModel);
            SysUtils.toActivity(this,hy_device_setting_ai.class, extras);
        });
        //WIFI重置
        viewBinding.llResetwifi.setVisibility(HyCameraModelCheck.isShare(cameraModel) || cameraModel.getCameraType() == 1 ? View.GONE : View.VISIBLE);
        viewBinding.llResetwifi.setOnClickListener(v-> SysUtils.toActivity(this,hy_device_resetwifi.class, null));
        //重启设备
        viewBinding.llDeviceRestart.setOnClickListener(v->{
            // Rebooting needs operation permission. Confirming the dialog calls restartDevice.
            if(!HyCameraModelCheck.isEnableOperation(cameraModel)){
                SysUtils.showToast(this,getString(R.string.no_operator_permission),Toast.LENGTH_LONG);
                return;
            }
            new HyDialog_AlterSheet(this)
                    .setCancelable(false)
                    .setMessage(getString(R.string.str_restartdev_tips))
                    .setPositiveButton(getString(R.string.ok),(v1)-> restartDevice())
                    .setNegativeButton(getString(R.string.cancel),(v1)-> {})
                    .show();
        });
        //删除设备
        viewBinding.tvDelete.setOnClickListener(v->
            new HyDialog_AlterSheet(this)
                .setCancelable(false)
                .setMessage(getString(HyCameraModelCheck.isShare(cameraModel) ? R.string.str_nosharedev_tips : R.string.str_unbind_devtips))
                .setPositiveButton(getString(R.string.ok),(v1)->{
                    // The choice is made again when the user confirms. A shared device only
                    // removes the current user from the share, while an owned device is unbound.
                    if(HyCameraModelCheck.isShare(cameraModel)){
                        cancelShareDevice();
                    }else{
                        unBindDevice();
                    }
                })
                .setNegativeButton(getString(R.string.cancel),(v1)-> {})
                .show()
        );
        //如果没有控制权限
        if(!HyCameraModelCheck.isEnableOperation(cameraModel)){
            viewBinding.llBasicSet.setVisibility(View.GONE);
            viewBinding.llBasicPower.setVisibility(View.GONE);
            viewBinding.llBasicCruise.setVisibility(View.GONE);
            viewBinding.llBasicAlarm.setVisibility(View.GONE);
            viewBinding.llBasicStorage.setVisibility(View.GONE);
            viewBinding.llBasic4gcardIccid.setVisibility(View.GONE);
            viewBinding.llBasicPicchange.setVisibility(View.GONE);
            viewBinding.llBasicCall.setVisibility(View.GONE);
            viewBinding.llBasicAlarmVoice.setVisibility(View.GONE);
            viewBinding.llBasicScreenoff.setVisibility(View.GONE);
            viewBinding.llDeviceShare.setVisibility(View.GONE);
            viewBinding.llBasicAi.setVisibility(View.GONE);
        }
        //报警铃声配置
        if(viewBinding.llBasicAlarmVoice.getVisibility() == View.VISIBLE){
            // Builds one entry per string. The value holds the list position and the id holds the
            // device sound id.
            alarmVoiceList = new ArrayList<>();
            final String[] alarmVoiceEL = getResources().getStringArray(R.array.set_device_alarmvoice);
            for(int i = 0;i<alarmVoiceEL.length;i++){
                selectValueBean bean = new selectValueBean();
                //列表位置2、3对应设备声音id 3、8
                int tmp = i;
                // Position 2 maps to id 3 and position 3 maps to id 8, and the other positions
                // keep their own number. With four strings the ids are 0, 1, 3, 8.
                if(tmp == 2){
                    tmp = 3;
                }else if(tmp == 3){
                    tmp = 8;
                }
                bean.setId(tmp);
                bean.setName(alarmVoiceEL[i]);
                bean.setValue(i);
                alarmVoiceList.add(bean);
            }
            // Runs after the list is built, because getAlarmVoiceConfig maps the device's id back
            // to a list position.
            getAlarmVoiceConfig();
        }
        //关闭屏幕
        if(viewBinding.llBasicScreenoff.getVisibility() == View.VISIBLE){
            screenoffList = new ArrayList<>();
            // The list is created empty before the request starts, because the success callback
            // appends to it.
            getScreenOffConfig();
        }
        //用户信息
        getUserinfo();
        //已经是低功耗的设备，尝试唤醒它
        if(HyCameraModelCheck.isLowPower(cameraModel)){
            // Starts the wake-up loop that delayKeepAlive repeats every five seconds.
            wakeBell();
        }
    }
    private void getAlarmVoiceConfig(){
        // Reads the sound id and the weekly schedule. Errors are dropped, which leaves
        // alarmVoice_times null so the row stays inert.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).getSoundAlertsConfig(cameraModel.getUid(), new ISoundAlertsConfigCallback() {
            @Override
            public void onSuccess(SoundAlertsConfigModel data) {
                // A missing model or a missing config leaves all fields unchanged.
                if(data == null || data.getSound_alerts_config() == null) return;
                alarmVoice_selectindex = data.getSound_alerts_config().getSound_id();
                // Maps the device id back to a list position: 3 becomes 2, 8 becomes 3, and other
                // ids keep their value. For example, id 8 selects position 3.
                alarmVoice_selectindex = alarmVoice_selectindex == 3 ? 2 : alarmVoice_selectindex == 8 ? 3 : alarmVoice_selectindex;
                alarmVoice_times = data.getSound_alerts_config().getSound_alerts_time();
                if(alarmVoice_times == null){
                    // With no schedule from the device, every hour of all seven days is set to 1,
                    // and that full grid is what later saves send.
                    alarmVoice_times = new int[7][24];
                    for (int i = 0; i < 7; i++) {
                        for (int j = 0; j < 24; j++) {
                            alarmVoice_times[i][j] = 1;
                        }
                    }
                }
            }
            @Override
            public void onError(int errCode, String errorMsg) {}
        });
    }
    private void setAlarmVoiceConfig(selectValueBean itemBean){
        // Sends the chosen device sound id together with the schedule that was read earlier, so
        // the schedule itself is left as it was.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).setSoundAlertsConfig(cameraModel.getDdnsHost(), cameraModel.getUid(), itemBean.getId(), alarmVoice_times, new IResultCallback() {
            @Override
            public void onSuccess() {
                // Stores the list position, not the sound id, so the dialog opens on the new entry
                // next time.
                alarmVoice_selectindex = itemBean.getValue();
            }
            @Override
            public void onError(int errCode, String errorMsg) {
                // The error toast is posted to the UI thread, because the thread this callback
                // runs on is not fixed here.
                runOnUiThread(()->{
                    final String error = ErrorCodeUtils.getErrorCodeStr(hy_device_setting.this,errCode,errorMsg);
                    if(TextUtils.isEmpty(error)) return;
                    SysUtils.showToast(getApplicationContext(),error,Toast.LENGTH_LONG);
                });
            }
        });
    }
    private void getScreenOffConfig(){
        // The device reports the current value, and the list is built only in this success
        // callback. An error leaves the list empty.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).getOffScreenCdStatus(cameraModel.getUid(), new IIntCallback() {
            @Override
            public void onSuccess(int data) {
                String[] screenoffEL = getResources().getStringArray(R.array.set_device_screenoff_min);
                for(int i = 0;i<screenoffEL.length;i++){
                    selectValueBean bean = new selectValueBean();
                    bean.setId(i);
                    bean.setName(screenoffEL[i]);
                    // Entry 0 is 30, the last entry is 0, and each entry i in between is i × 60.
                    // With five strings the values are 30, 60, 120, 180, 0.
                    bean.setValue(i == 0 ? 30 : i == screenoffEL.length-1 ? 0 : i * 60);
                    screenoffList.add(bean);
                    // The entry whose value matches the device's number becomes the selection, and
                    // its name is shown. With no match the label is left unchanged.
                    if(data == bean.getValue()){
                        screenoff_selectindex = i;
                        runOnUiThread(()->{
                            viewBinding.tvScreenoffValue.setText(screenoffList.get(screenoff_selectindex).getName());
                        });
                    }
                }
            }
            @Override
            public void onError(int errCode, String errorMsg) {}
        });
    }
    private void setScreenOffConfig(selectValueBean itemBean,int position){
        // Sends the entry's value, not its position. Errors are dropped, so the label and the
        // selection keep their old state.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).setCameraOffScreenCd(cameraModel.getDdnsHost(), cameraModel.getUid(), itemBean.getValue(), new IResultCallback() {
            @Override
            public void onSuccess() {
                // The label and the selection change only after the device accepts the value.
                runOnUiThread(()->{
                    viewBinding.tvScreenoffValue.setText(screenoffList.get(position).getName());
                    screenoff_selectindex = position;
                });
            }
            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
    }
    //待机模式
    private void getPowerSetting(){
        // Called from ResumeEvent, so the power-mode label is refreshed each time this screen
        // returns to the foreground.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).getBasicFunctionsStatus(cameraModel.getUid(), new IBaseicFunctonsStatusCallback() {
            @Override
            public void onSuccess(BasicFunctionsStatusModel data) {
                if(HyCameraModelCheck.isLowPower(cameraModel)){
                    runOnUiThread(()->{
                        final int model = data.getBatteryModel();
                        // A battery mode of 2 shows mode 1, and any other value shows mode 2.
                        viewBinding.tvBasicPowerValue.setText(getString(model == 2 ? R.string.set_basic_power_mode1 : R.string.set_basic_power_mode2));
                    });
                }
            }
            @Override
            public void onError(int errCode, String errorMsg) {
                ZtLog.getInstance().e(TAG,"getBasicFunctionsStatusResult errCode=" + errCode + ",errorMsg=" + errorMsg);
            }
        });
    }
    //取消共享设备
    private void cancelShareDevice(){
        // The loading dialog opens only when it is not already showing and the activity is still
        // alive.
        if(loading != null && !loading.isShowing() && !isFinishing() && !isDestroyed()){
            loading.show();
        }
        // Removes the local user from the device's share list. Success goes through
        // operatorDelete, and failure only hides the loading dialog.
        ZtAppSdk.getInstance().getDeviceManagerManager().deleteDeviceShareUser(cameraModel.getUid(), ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getUserId(), new IResultCallback() {
            @Override
            public void onSuccess() {
                operatorDelete();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                loading.dismiss();
            }
        });
    }
    //解绑设备
    private void unBindDevice(){
        if(loading != null && !loading.isShowing() && !isFinishing() && !isDestroyed()){
            loading.show();
        }
        // Unbinds through the device's ddns host. Success goes through operatorDelete, and failure
        // only hides the loading dialog.
        ZtAppSdk.getInstance().getDeviceManagerManager().unBindDevice(cameraModel.getDdnsHost(), cameraModel.getUid(), new IResultCallback() {
            @Override
            public void onSuccess() {
                operatorDelete();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                loading.dismiss();
            }
        });
    }
    private void restartDevice(){
        if(loading != null && !loading.isShowing() && !isFinishing() && !isDestroyed()){
            loading.show();
        }
        // Success reuses operatorDelete, so the cover file is removed, the refresh event is posted
        // and the screen closes here as well.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).rebootDevice(cameraModel.getDdnsHost(), cameraModel.getUid(), new IResultCallback() {
            @Override
            public void onSuccess() {
                operatorDelete();
            }

            @Override
            public void onError(int errCode, String errorMsg) {
                loading.dismiss();
            }
        });
    }
    /**
     * The shared end step after a successful share cancel, unbind or reboot. It removes the cover
     * file, if there is one, and posts event id 2.
     */
    private void operatorDelete(){
        final File file = new File(coverPath);
        if(file.exists()){
            file.delete();
        }
        EventBus.getDefault().post(new eventBusEntity(2,"2deletedev_need_refresh",null,null));
        // The loading dialog is hidden and the activity finished 300 ms later, through a post on
        // the title view.
        viewBinding.devicesettingTop.tvTitle.postDelayed(()->{
            loading.dismiss();
            finish();
        },300);
    }
    //获取用户信息
    private void getUserinfo(){
        // Success does nothing here. On error the message is shown, and token errors lead to a
        // logout 1.5 seconds later.
        ZtAppSdk.getInstance().getUserManager().getUserInfo(new ILoginCallback() {
            @Override
            public void onSuccess(User userModel) {
            }

            @Override
            public void onError(int errCode, String errorMsg) {
                runOnUiThread(()->{
                    if (ErrorCodeUtils.isTokenError(errCode)) {
                        SysUtils.showToast(hy_device_setting.this,ErrorCodeUtils.getTokenErrorCodeStr(hy_device_setting.this, errCode, errorMsg),Toast.LENGTH_LONG);
                        viewBinding.devicesettingTop.tvTitle.postDelayed(()-> receviceLogout(), 1500);
                    } else {
                        final String error = ErrorCodeUtils.getErrorCodeStr(hy_device_setting.this, errCode, errorMsg);
                        if(TextUtils.isEmpty(error)) return;
                        SysUtils.showToast(hy_device_setting.this,error,Toast.LENGTH_LONG);
                    }
                });
            }
        });
    }
    private void delayKeepAlive(int second){
        // A one-shot timer: it emits once after the given number of seconds and delivers on the
        // main thread.
        Disposable disposable = Observable.just("live")
                .delay(second, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((o) ->{
                    // A finishing activity stops the loop here, because no further wakeBell is
                    // started.
                    if(isFinishing()){
                        return;
                    }
                    wakeBell();
                });
        // Keeping the disposable lets DestroyEvent cancel a timer that is still waiting.
        disposableManage.add(disposable);
    }
    /**
     * Each wakeBell schedules another wakeBell five seconds later, on success or on error. This
     * repeats until the activity is finishing or DestroyEvent disposes the disposables.
     */
    private void wakeBell(){
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).wakeupBell(cameraModel.getDdnsHost(), cameraModel.getUid(), new IResultCallback() {
            @Override
            public void onSuccess() {
                System.out.println("wakeBell onSuccess");
                // Only a successful wake also sends the keep-alive request before the next round
                // is scheduled.
                keepAliveLowDevice();
                delayKeepAlive(5);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                System.out.println("wakeBell onError");
                delayKeepAlive(5);
            }
        });
    }
    //保持设备不休眠
    private void keepAliveLowDevice(){
        // Results are only printed. Neither outcome changes any state or the loop.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).keepAliveLowDevice(cameraModel.getDdnsHost(), cameraModel.getUid(), new IResultCallback() {
            @Override
            public void onSuccess() {
                System.out.println("》》》》》》》》》keepAliveLowDevice onSuccess");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                System.out.println("》》》》》》》》》keepAliveLowDevice onError");
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(eventBusEntity msg) {
        // Message 3 carries the new name in msgExt. Message 10 closes the screen. Message 15
        // stores msgObj as the version. Handlers run on the main thread, so the views can be
        // updated directly.
        if(msg.getMsgid() == 3){
            cameraModel.setName(msg.getMsgExt());
            viewBinding.tvDevname.setText(cameraModel.getName());
        }else if(msg.getMsgid() == 10){
            finish();
        }else if(msg.getMsgid() == 15){
            cameraModel.setVersion(msg.getMsgObj().toString());
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttMsg(MqttMsgBean mqttMsgBean){
        // safeParseInt turns text it cannot parse into 0, so a bad flag never matches 6, while a
        // bad value counts as 0. Only flag 6 with value 0 for this device's uid closes the screen.
        if(ConvertUtils.safeParseInt(mqttMsgBean.getFlag(),0) == 6){
            if(ConvertUtils.safeParseInt(mqttMsgBean.getValue(),0) == 0){
                if(mqttMsgBean.getDeviceId().equals(cameraModel.getUid())){
                    finish();
                }
            }
        }
    }
    @Override
    protected void ResumeEvent() {
        // Only visible power rows, meaning low-power devices with operation permission, are
        // re-read on each resume.
        if(viewBinding.llBasicPower.getVisibility() == View.VISIBLE){
            getPowerSetting();
        }
    }
    @Override
    protected void DestroyEvent() {
        // Pairs with the register call in initData, so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
        // Disposing the container cancels any pending five-second timer, and any timer added
        // afterwards is cancelled at once, so the wake-up loop ends.
        disposableManage.dispose();
    }
}
