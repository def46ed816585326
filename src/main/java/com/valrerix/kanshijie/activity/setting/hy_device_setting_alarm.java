/*
 * Android settings screen for one camera's alarm features. It reads current values from the device
 * SDK and sends each change back to the camera. initData takes the camera model from the intent,
 * shows either the battery (PIR) group or the motion/person group, hides rows the model lacks,
 * wires listeners, and only then calls getDetectStatus to fill the controls. Each switch or sheet
 * choice sends one SDK command. On success the UI or a cached value is updated; on failure the
 * switch is set back with its listener detached, or a toast is shown. Screen-wide state is the
 * cached value fields and cameraModel, and an MQTT event for this device can close the screen.
 */
package com.valrerix.kanshijie.activity.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IMotionAndPersonDetectStatusCallback;
import com.pelvatix.library_core.callback.IPirStatusCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.deviceControl.model.MotionAndPersonDetectStatusModel;
import com.pelvatix.library_core.manager.deviceControl.model.PirStatusModel;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.customView.HyDialog_AlterSheet;
import com.valrerix.kanshijie.customView.HyDialog_AudioValue;
import com.valrerix.kanshijie.customView.View_switchButton;
import com.valrerix.kanshijie.databinding.HyDeviceSettingAlarmBinding;
import com.valrerix.kanshijie.entity.MqttMsgBean;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.HyCameraModelCheck;
import com.valrerix.kanshijie.utils.SysUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class hy_device_setting_alarm extends BaseActivity<HyDeviceSettingAlarmBinding> {

    /**
     * Cached device values, set by getDetectStatus and after a successful set call, and read by
     * the sheet dialogs to mark the current choice. valueMove and valuePeople are sensitivities (5
     * high, 3 mid, anything else shown as low). valueZhui is the alert interval (5, 3, otherwise 1
     * minute label). valueVoiceMode is 2 voice, 1 light, otherwise the combined mode label.
     */
    private int valueMove=0,valuePeople=0,valueZhui=0,valueVoiceMode=0;
    /**
     * Read once in initData from the "curdevicemodel" extra and dereferenced in every SDK call
     * without a null check, so the intent must carry it. It picks the control manager and supplies
     * the uid and DDNS host for each command.
     */
    private GetDeviceListRes.CameraModel cameraModel;

    /**
     * Only delegates to the superclass; kept as an override point.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void initData() {
        // Registered before anything else so onMqttMsg can receive close events; DestroyEvent
        // undoes this, and both must stay paired or the bus keeps a reference to a finished
        // activity.
        EventBus.getDefault().register(this); // 注册当前对象
        cameraModel=(GetDeviceListRes.CameraModel)getIntent().getSerializableExtra("curdevicemodel");
        // Sizes the title bar's top spacer to the status bar height so the title content sits
        // below it.
        viewBinding.settingAlarmTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.settingAlarmTop.rootView.setBackgroundColor(getColor(R.color.white));
        viewBinding.settingAlarmTop.tvTitle.setText(getString(R.string.set_basic_alarm));
        viewBinding.settingAlarmTop.imgBack.setOnClickListener(view -> finish());

        //电池机型显示低电模式下的报警功能
        viewBinding.tvFunc1Title.setVisibility(HyCameraModelCheck.isLowPower(cameraModel)? View.GONE:View.VISIBLE);
        // Battery models hide groups 1 and 2 and show group 3; other models get the opposite, so
        // exactly one set of controls is visible before the per-feature checks below.
        viewBinding.llFunc1.setVisibility(HyCameraModelCheck.isLowPower(cameraModel)? View.GONE:View.VISIBLE);

        viewBinding.tvFunc2Title.setVisibility(HyCameraModelCheck.isLowPower(cameraModel)? View.GONE:View.VISIBLE);
        viewBinding.llFunc2.setVisibility(HyCameraModelCheck.isLowPower(cameraModel)? View.GONE:View.VISIBLE);
        viewBinding.llFunc3.setVisibility(HyCameraModelCheck.isLowPower(cameraModel)? View.VISIBLE:View.GONE);
        // Listeners are attached before getDetectStatus runs, so later setChecked calls go through
        // these same lambdas.
        viewBinding.swbFuncMove.setOnCheckedChangeListener((compoundButton, isCheck) -> switchFuncMove(isCheck));
        viewBinding.swbFuncPeople.setOnCheckedChangeListener((compoundButton, isCheck) -> switchFuncpeople(isCheck));
        viewBinding.swbFuncZhui.setOnCheckedChangeListener((compoundButton, isCheck) -> switchFunczhui(isCheck));
        viewBinding.swbFuncMotionZhui.setOnCheckedChangeListener((compoundButton, isCheck) -> switchFuncMotionzhui(isCheck));
        viewBinding.swbFuncVoicemode.setOnCheckedChangeListener((compoundButton, isCheck) -> switchFuncVoicemode(isCheck));
        viewBinding.llFuncMoveDeep.setOnClickListener(view -> showMoveOrPeopleDeepDialog(true));
        viewBinding.llFuncPeopleDeep.setOnClickListener(view -> showMoveOrPeopleDeepDialog(false));
        viewBinding.llFuncZhuiDeep.setOnClickListener(view -> showZhuiDeepDialog());
        viewBinding.llFuncVoicemodeDeep.setOnClickListener(view -> showVoicemodeDeepDialog());

        //低电机型私有
        viewBinding.swbFuncVolume.setOnCheckedChangeListener((compoundButton, isCheck) -> switchPirAlarm(isCheck));
        viewBinding.swbFuncWhitelight.setOnCheckedChangeListener((compoundButton, isCheck) -> switchPirLight(isCheck));
        // The battery tracking switch shares switchFunczhui with swbFuncZhui; revertZhuiSwitch
        // chooses which of the two to restore by the same isLowPower test.
        viewBinding.swbFuncLowzhui.setOnCheckedChangeListener((compoundButton, isCheck) -> switchFunczhui(isCheck));
        // The dialog starts from the number currently shown in the label, which the PIR status
        // fetch and a successful volume change keep up to date. Text that does not parse as an
        // int, such as an empty label before status arrives, gives 0.
        viewBinding.llFuncVolumevalue.setOnClickListener(view -> showVolumeDialog(ConvertUtils.safeParseInt(viewBinding.tvVolumevalue.getText().toString(),0)));

        // Per-feature hiding runs after the group-level visibility, so it only narrows what the
        // group settings allow.
        if(HyCameraModelCheck.isLowPower(cameraModel)){
            if(!HyCameraModelCheck.isSupportPanTitle(cameraModel)){
                viewBinding.llFuncLowzhui.setVisibility(View.GONE);
            }
        }else{
            if(!HyCameraModelCheck.isSupportMotionDetect(cameraModel)){
                viewBinding.llFuncMove.setVisibility(View.GONE);
            }
            if(!HyCameraModelCheck.isSupportPersonDetect(cameraModel)){
                viewBinding.llFuncPeople.setVisibility(View.GONE);
            }
            // The tracking row needs both pan-tilt and person detection; a pan-tilt model without
            // person detection still hides it.
            if(!(HyCameraModelCheck.isSupportPanTitle(cameraModel) && HyCameraModelCheck.isSupportPersonDetect(cameraModel))){
                viewBinding.llFuncZhui.setVisibility(View.GONE);
            }

            // Models without visual alarm also lose group 2, overriding the VISIBLE set above for
            // non-battery models.
            if(!HyCameraModelCheck.isSupportVisualAlarm(cameraModel)){
                viewBinding.tvFunc2Title.setVisibility(View.GONE);
                viewBinding.llFunc2.setVisibility(View.GONE);
            }
            // The motion tracking row is shown only when all three model checks pass; otherwise it
            // stays hidden.
            viewBinding.llFuncMotionZhui.setVisibility(HyCameraModelCheck.isTaixin(cameraModel) && HyCameraModelCheck.isUseNewTrack(cameraModel) && HyCameraModelCheck.isNewTrackMotionTrack(cameraModel)? View.VISIBLE:View.GONE);
        }
        // Runs last so the fetched values land on controls that already have their listeners and
        // final visibility.
        getDetectStatus();
    }

    /**
     * Reads the current settings from the device into the controls. Battery models use the PIR
     * status call and the others use motion/person status. A failure on either path is only
     * logged, so the controls keep their layout defaults and the cached fields stay 0.
     */
    private void getDetectStatus(){
        if(HyCameraModelCheck.isLowPower(cameraModel)){
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).getPirStatus(cameraModel.getUid(),new IPirStatusCallback() {
                @Override
                public void onSuccess(PirStatusModel data) {
                    // Each PIR flag counts as on only when it equals 1; any other value shows as
                    // off. The volume row appears only when the sound alert is enabled.
                    viewBinding.swbFuncVolume.setChecked(data.getPirSoundAlertsEnable() == 1);
                    viewBinding.llFuncVolumevalue.setVisibility(data.getPirSoundAlertsEnable() ==1 ? View.VISIBLE:View.GONE);
                    // The volume label holds the raw number, which the volume dialog later parses
                    // back as its start value.
                    viewBinding.tvVolumevalue.setText(String.valueOf(data.getPirSoundAlertsVolume()));
                    viewBinding.swbFuncWhitelight.setChecked(data.getPirLightAlertsEnable() == 1);
                    viewBinding.swbFuncLowzhui.setChecked(data.getMotionTrack() == 1);
                }
                @Override
                public void onError(int errCode, String errorMsg) {
                    ZtLog.getInstance().e(TAG,"getPirStatus errCode="+errCode+",errorMsg="+errorMsg);
                }
            });
        }else{
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).getMotionAndPersonDetectStatus(cameraModel.getUid(),new IMotionAndPersonDetectStatusCallback() {
                @Override
                public void onSuccess(MotionAndPersonDetectStatusModel data) {
                    // Moves to the UI thread before touching views or the cached fields that the
                    // dialogs read.
                    runOnUiThread(()->{
                        valueMove=data.getMotionSensitivity();
                        viewBinding.swbFuncMove.setChecked(data.getMotionDetect()==1);
                        // The sensitivity row needs detection switched on and a model that
                        // supports motion detection.
                        viewBinding.llFuncMoveDeep.setVisibility((data.getMotionDetect()==1 && HyCameraModelCheck.isSupportMotionDetect(cameraModel)) ? View.VISIBLE: View.GONE);
                        // Example: sensitivity 5 shows high, 3 shows mid, and 1, 0 or any other
                        // value shows low.
                        viewBinding.tvMoveValue.setText(getString(valueMove==5?R.string.set_device_deephigh:(valueMove==3?R.string.set_device_deepmid:R.string.set_device_deeplow)));

                        valuePeople=data.getPersonDetectSensitivity();
                        viewBinding.swbFuncPeople.setChecked(data.getPersonDetect()==1);
                        viewBinding.llFuncPeopleDeep.setVisibility(data.getPersonDetect()==1? View.VISIBLE: View.GONE);
                        viewBinding.tvPeopleValue.setText(getString(valuePeople==5?R.string.set_device_deephigh:(valuePeople==3?R.string.set_device_deepmid:R.string.set_device_deeplow)));

                        valueZhui=data.getAlertsInterval();
                        // On new-track models this switch mirrors person tracking, otherwise
                        // motion tracking, matching the command switchFunczhui sends for the same
                        // model.
                        viewBinding.swbFuncZhui.setChecked(HyCameraModelCheck.isUseNewTrack(cameraModel)?data.getPersonTrack() == 1:data.getMotionTrack() == 1);
                        // The separate motion tracking switch always mirrors motion tracking,
                        // whatever the track mode.
                        viewBinding.swbFuncMotionZhui.setChecked(data.getMotionTrack() == 1);
                        // Example: interval 5 shows the 5 minute label, 3 the 3 minute label, and
                        // any other value, such as 1 or 0, the 1 minute label.
                        viewBinding.tvZhuiValue.setText(getString(valueZhui==5?R.string.set_device_min5:(valueZhui==3?R.string.set_device_min3:R.string.set_device_min1)));

                        valueVoiceMode=data.getSoundLightAlertsMode();
                        viewBinding.swbFuncVoicemode.setChecked(data.getSoundLightAlertsEnable() ==1);
                        // Mode 2 shows voice, 1 shows light, and 0 or any other value shows the
                        // combined label, the same mapping the voice mode sheet uses.
                        viewBinding.tvVoicemodeValue.setText(getString(valueVoiceMode==2?R.string.set_device_alarm_voice:(valueVoiceMode ==1?R.string.set_device_alarm_light:R.string.set_device_alarm_voicemode)));
                    });
                }
                @Override
                public void onError(int errCode, String errorMsg) {
                    ZtLog.getInstance().e(TAG,"getMotionAndPersonDetectStatusResult errCode="+errCode+",errorMsg="+errorMsg);
                }
            });
        }
    }

    /**
     * 开关移动侦测
     * */
    private void switchFuncMove(boolean ischeck){
        // Turns motion detection on or off. On success the sensitivity row follows the switch, and
        // an event with code 6 carries "1" or "0" for other subscribers.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchCameraMotionDetect(cameraModel.getDdnsHost(),cameraModel.getUid(), ischeck,new IResultCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(()-> {
                    viewBinding.llFuncMoveDeep.setVisibility(ischeck ? View.VISIBLE : View.GONE);
                    EventBus.getDefault().post(new eventBusEntity(6, "6event_updatefuncmovevalue", ischeck?"1":"0",null));
                });
            }
            @Override
            public void onError(int errCode, String errorMsg) {
                // The switch is reverted with its change listener detached, so the revert sends no
                // command to the device.
                runOnUiThread(()-> revertSwitch(viewBinding.swbFuncMove, !ischeck, (compoundButton, isCheck) -> switchFuncMove(isCheck)));
            }
        });
    }

    /**
     * 开关人形检测
     * */
    private void switchFuncpeople(boolean ischeck){
        // Same flow as switchFuncMove for person detection, posting code 7 on success.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchPersonDetect(cameraModel.getDdnsHost(),cameraModel.getUid(), ischeck,new IResultCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(()-> {
                    viewBinding.llFuncPeopleDeep.setVisibility(ischeck ? View.VISIBLE : View.GONE);
                    EventBus.getDefault().post(new eventBusEntity(7, "7event_updatefuncpeoplevalue", ischeck?"1":"0",null));
                });
            }
            @Override
            public void onError(int errCode, String errorMsg) {
                runOnUiThread(()-> revertSwitch(viewBinding.swbFuncPeople, !ischeck, (compoundButton, isCheck) -> switchFuncpeople(isCheck)));
            }
        });
    }

    /**
     * 开关追踪
     * */
    private void switchFunczhui(boolean ischeck){
        // New-track models send a person-track command and others a motion-track command, which
        // matches how getDetectStatus reads this switch. Success needs no UI change because the
        // switch already shows the new state.
        if(HyCameraModelCheck.isUseNewTrack(cameraModel)){
            //使用新算法，就使用人形追踪
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchCameraPersonTrack(cameraModel.getDdnsHost(),cameraModel.getUid(), ischeck,new IResultCallback() {
                @Override
                public void onSuccess() {
                }
                @Override
                public void onError(int errCode, String errorMsg) {
                    runOnUiThread(()->revertZhuiSwitch(!ischeck));
                }
            });
        }else{
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchCameraMotionTrack(cameraModel.getDdnsHost(),cameraModel.getUid(), ischeck,new IResultCallback() {
                @Override
                public void onSuccess() {
                }
                @Override
                public void onError(int errCode, String errorMsg) {
                    runOnUiThread(()->revertZhuiSwitch(!ischeck));
                }
            });
        }
    }

    /**
     * Restores whichever tracking switch is in use and reattaches switchFunczhui, the same
     * listener initData installed on both tracking switches.
     */
    private void revertZhuiSwitch(boolean checked){
        revertSwitch(HyCameraModelCheck.isLowPower(cameraModel) ? viewBinding.swbFuncLowzhui : viewBinding.swbFuncZhui, checked, (compoundButton, isCheck) -> switchFunczhui(isCheck));
    }

    // Sets a switch back with its change listener detached, so the revert sends no command to the device.
    private void revertSwitch(View_switchButton swb, boolean checked, View_switchButton.OnCheckedChangeListener listener){
        // The order detach, set, reattach matters. The listener passed in must be the one initData
        // set, or later user toggles would stop sending the right command.
        swb.setOnCheckedChangeListener(null);
        swb.setChecked(checked);
        swb.setOnCheckedChangeListener(listener);
    }

    /**
     * 开关移动追踪
     * */
    private void switchFuncMotionzhui(boolean ischeck){
        // Always sends the motion-track command, separate from the person-or-motion choice in
        // switchFunczhui.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchCameraMotionTrack(cameraModel.getDdnsHost(),cameraModel.getUid(), ischeck,new IResultCallback() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onError(int errCode, String errorMsg) {
                runOnUiThread(()->revertSwitch(viewBinding.swbFuncMotionZhui, !ischeck, (compoundButton, isCheck) -> switchFuncMotionzhui(isCheck)));
            }
        });
    }

    /**
     * 开关声光报警
     * */
    private void switchFuncVoicemode(boolean ischeck){
        // Turns the sound and light alert on or off. After a success in either direction it also
        // sets the alert mode to 2 through setVoicemodeDeep, which updates valueVoiceMode and its
        // label only if that second call succeeds.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchCameraSoundLightAlertsEnable(cameraModel.getDdnsHost(),cameraModel.getUid(), ischeck,new IResultCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(()->{
                    setVoicemodeDeep(2);
                });
            }
            @Override
            public void onError(int errCode, String errorMsg) {
                runOnUiThread(()->revertSwitch(viewBinding.swbFuncVoicemode, !ischeck, (compoundButton, isCheck) -> switchFuncVoicemode(isCheck)));
            }
        });
    }


    /**
     * One sheet serves both sensitivities. ismove picks which cached value marks the current item
     * and which setter runs. The first item is a title with no listener. Tapping the already
     * selected item does nothing; another item sends its value. Example: ismove false and
     * valuePeople 3 highlights mid, and tapping high calls setPeopleDeep(5).
     */
    private void showMoveOrPeopleDeepDialog(boolean ismove){
        new HyDialog_AlterSheet(this, HyDialog_AlterSheet.DialogType.Sheet)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(true,getString(ismove?R.string.set_device_move_deep:R.string.set_device_peopele_deep),getColor(R.color.titletxcolor),0,false,null)
                .addSheetItem(false,getString(R.string.set_device_deephigh),getColor((ismove?valueMove==5:valuePeople == 5)?R.color.maincolor:R.color.titletxcolor),0, ismove?valueMove==5:valuePeople == 5,(dialog, position, isSelect) -> {
                    if(isSelect){

                    }else{
                        if(ismove){
                            setMoveDeep(5);
                        }else{
                            setPeopleDeep(5);
                        }
                    }
                })
                .addSheetItem(false,getString(R.string.set_device_deepmid),getColor((ismove?valueMove==3:valuePeople == 3)?R.color.maincolor:R.color.titletxcolor),0,ismove?valueMove==3:valuePeople == 3,(dialog, position, isSelect) -> {
                    if(isSelect){

                    }else{
                        if(ismove){
                            setMoveDeep(3);
                        }else{
                            setPeopleDeep(3);
                        }
                    }
                })
                .addSheetItem(false,getString(R.string.set_device_deeplow),getColor((ismove?valueMove==1:valuePeople == 1)?R.color.maincolor:R.color.titletxcolor),0,ismove?valueMove==1:valuePeople == 1,(dialog, position, isSelect) -> {
                    if(isSelect){

                    }else{
                        if(ismove){
                            setMoveDeep(1);
                        }else{
                            setPeopleDeep(1);
                        }
                    }
                })
                .show();
    }

    /**
     * The cache and label change only after the device accepts the value, so a failure leaves both
     * showing the old sensitivity.
     */
    private void setMoveDeep(int value){
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).setCameraMotionSensitivity(cameraModel.getDdnsHost(),cameraModel.getUid(), value,new IResultCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(()->{
                   valueMove=value;
                   viewBinding.tvMoveValue.setText(getString(valueMove==5?R.string.set_device_deephigh:(valueMove==3?R.string.set_device_deepmid:R.string.set_device_deeplow)));
                });
            }
            @Override
            public void onError(int errCode, String errorMsg) {
                runOnUiThread(()->{
                    String errorMsgStr = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_alarm.this, errCode, errorMsg);
                    // An empty string from ErrorCodeUtils means no toast; the error is otherwise
                    // dropped silently.
                    if (TextUtils.isEmpty(errorMsgStr)){return;}
                    SysUtils.showToast(getApplicationContext(), errorMsgStr, Toast.LENGTH_LONG);
                });
            }
        });
    }

    /**
     * Same flow as setMoveDeep, for person detection sensitivity and valuePeople.
     */
    private void setPeopleDeep(int value){
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).setCameraPersonDetectSensitivity(cameraModel.getDdnsHost(),cameraModel.getUid(), value,new IResultCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(()->{
                    valuePeople=value;
                    viewBinding.tvPeopleValue.setText(getString(valuePeople==5?R.string.set_device_deephigh:(valuePeople==3?R.string.set_device_deepmid:R.string.set_device_deeplow)));
                });
            }
            @Override
            public void onError(int errCode, String errorMsg) {
                runOnUiThread(()->{
                    String errorMsgStr = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_alarm.this, errCode, errorMsg);
                    if (TextUtils.isEmpty(errorMsgStr)){return;}
                    SysUtils.showToast(getApplicationContext(), errorMsgStr, Toast.LENGTH_LONG);
                });
            }
        });
    }

    /**
     * Sheet for the alert interval with choices 1, 3 and 5. Selection works as in the sensitivity
     * sheet: the current item is highlighted and tapping it sends nothing.
     */
    private void showZhuiDeepDialog(){
        new HyDialog_AlterSheet(this, HyDialog_AlterSheet.DialogType.Sheet)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(true,getString(R.string.set_device_alarm_time),getColor(R.color.titletxcolor),0,false,null)
                .addSheetItem(false,getString(R.string.set_device_min1),getColor(valueZhui==1?R.color.maincolor:R.color.titletxcolor),0,valueZhui==1,(dialog, position, isSelect) -> {
                    if(isSelect){

                    }else{
                        setZhuiDeep(1);
                    }
                })
                .addSheetItem(false,getString(R.string.set_device_min3),getColor(valueZhui==3?R.color.maincolor:R.color.titletxcolor),0,valueZhui==3,(dialog, position, isSelect) -> {
                    if(isSelect){

                    }else{
                        setZhuiDeep(3);
                    }
                })
                .addSheetItem(false,getString(R.string.set_device_min5),getColor(valueZhui==5?R.color.maincolor:R.color.titletxcolor),0,valueZhui==5,(dialog, position, isSelect) -> {
                    if(isSelect){

                    }else{
                        setZhuiDeep(5);
                    }
                })
                .show();
    }

    /**
     * Updates valueZhui and its label only after the device accepts the interval; on failure the
     * old value stays and a toast may show.
     */
    private void setZhuiDeep(int value){
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).setCameraAlertsInterval(cameraModel.getDdnsHost(),cameraModel.getUid(), value,new IResultCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(()->{
                    valueZhui=value;
                    viewBinding.tvZhuiValue.setText(getString(valueZhui==5?R.string.set_device_min5:(valueZhui==3?R.string.set_device_min3:R.string.set_device_min1)));
                });
            }
            @Override
            public void onError(int errCode, String errorMsg) {
                runOnUiThread(()->{
                    String errorMsgStr = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_alarm.this, errCode, errorMsg);
                    if (TextUtils.isEmpty(errorMsgStr)){return;}
                    SysUtils.showToast(getApplicationContext(), errorMsgStr, Toast.LENGTH_LONG);
                });
            }
        });
    }


    /**
     * Sheet for the alert mode with values 0, 1 and 2, laid out in that order with the current one
     * highlighted.
     */
    private void showVoicemodeDeepDialog(){
        new HyDialog_AlterSheet(this, HyDialog_AlterSheet.DialogType.Sheet)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(true,getString(R.string.set_device_voice_mode),getColor(R.color.titletxcolor),0,false,null)
                .addSheetItem(false,getString(R.string.set_device_alarm_voicemode),getColor(valueVoiceMode==0?R.color.maincolor:R.color.titletxcolor),0,valueVoiceMode==0,(dialog, position, isSelect) -> {
                    if(isSelect){

                    }else{
                        setVoicemodeDeep(0);
                    }
                })
                .addSheetItem(false,getString(R.string.set_device_alarm_light),getColor(valueVoiceMode==1?R.color.maincolor:R.color.titletxcolor),0,valueVoiceMode==1,(dialog, position, isSelect) -> {
                    if(isSelect){

                    }else{
                        setVoicemodeDeep(1);
                    }
                })
                .addSheetItem(false,getString(R.string.set_device_alarm_voice),getColor(valueVoiceMode==2?R.color.maincolor:R.color.titletxcolor),0,valueVoiceMode==2,(dialog, position, isSelect) -> {
                    if(isSelect){

                    }else{
                        setVoicemodeDeep(2);
                    }
                })
                .show();
    }

    /**
     * Called both from the mode sheet and after a successful sound/light switch. The cache is
     * written only on success, so the sheet keeps highlighting the last confirmed mode.
     */
    private void setVoicemodeDeep(int value){
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).setCameraSoundLightAlertsMode(cameraModel.getDdnsHost(),cameraModel.getUid(), value,new IResultCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(()->{
                    valueVoiceMode=value;
                    viewBinding.tvVoicemodeValue.setText(getString(valueVoiceMode==2?R.string.set_device_alarm_voice:(valueVoiceMode ==1?R.string.set_device_alarm_light:R.string.set_device_alarm_voicemode)));
                });
            }
            @Override
            public void onError(int errCode, String errorMsg) {
                runOnUiThread(()->{
                    String errorMsgStr = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_alarm.this, errCode, errorMsg);
                    if (TextUtils.isEmpty(errorMsgStr)){return;}
                    SysUtils.showToast(getApplicationContext(), errorMsgStr, Toast.LENGTH_LONG);
                });
            }
        });
    }


    /**
     * Opens the alarm volume picker with bounds 1 and 100 and the current label value as its
     * start. The chosen value goes straight to the device as the PIR alarm volume. If the start
     * value is 0 from an unparseable label, it lies below the lower bound passed here.
     */
    private void showVolumeDialog(int defalutvalue){
        String title=getString(R.string.devset_alarm_vol);
        HyDialog_AudioValue audiodialog = new HyDialog_AudioValue(this);
        audiodialog.setCancelable(true)
                .setCanceledOnTouchOutside(true).setOperationAndListener(false,title,"%",1,100,defalutvalue,1,100,defalutvalue, (millitemp, ismilli) -> {
                    ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).setCameraPirAlarmVolume(cameraModel.getDdnsHost(),cameraModel.getUid(), millitemp,new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            // Posting through a view runs the label update on the UI thread. The
                            // label only changes on success, and the next dialog opens from it.
                            viewBinding.settingAlarmTop.tvTitle.post(()->viewBinding.tvVolumevalue.setText(String.valueOf(millitemp)));
                        }
                        @Override
                        public void onError(int errCode, String errorMsg) {
                            runOnUiThread(()->{
                                String errorMsgStr = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_alarm.this, errCode, errorMsg);
                                if (TextUtils.isEmpty(errorMsgStr)){return;}
                                SysUtils.showToast(getApplicationContext(), errorMsgStr, Toast.LENGTH_LONG);
                            });
                        }
                    });
                }).show();
    }

    /**
     * Sound alert switch for battery models. On success the volume row follows the switch. On
     * failure the switch is restored without resending and a toast may show.
     */
    private void switchPirAlarm(boolean ischeck){
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchCameraPirAlarmEnable(cameraModel.getDdnsHost(),cameraModel.getUid(), ischeck,new IResultCallback() {
            @Override
            public void onSuccess() {
                // Hides the volume row while the sound alert is off, as getDetectStatus does.
                runOnUiThread(()-> viewBinding.llFuncVolumevalue.setVisibility(ischeck ? View.VISIBLE : View.GONE));
            }
            @Override
            public void onError(int errCode, String errorMsg) {
                runOnUiThread(()->{
                    revertSwitch(viewBinding.swbFuncVolume, !ischeck, (compoundButton, isCheck) -> switchPirAlarm(isCheck));
                    String errorMsgStr = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_alarm.this, errCode, errorMsg);
                    if (TextUtils.isEmpty(errorMsgStr)){return;}
                    SysUtils.showToast(getApplicationContext(), errorMsgStr, Toast.LENGTH_LONG);
                });
            }
        });
    }

    /**
     * White light alert switch for battery models. Success needs no UI change; failure restores
     * the switch and may show a toast.
     */
    private void switchPirLight(boolean ischeck){
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchCameraPirLightEnable(cameraModel.getDdnsHost(),cameraModel.getUid(), ischeck,new IResultCallback() {
            @Override
            public void onSuccess() {

            }
            @Override
            public void onError(int errCode, String errorMsg) {
                runOnUiThread(()->{
                    revertSwitch(viewBinding.swbFuncWhitelight, !ischeck, (compoundButton, isCheck) -> switchPirLight(isCheck));
                    String errorMsgStr = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_alarm.this, errCode, errorMsg);
                    if (TextUtils.isEmpty(errorMsgStr)){return;}
                    SysUtils.showToast(getApplicationContext(), errorMsgStr, Toast.LENGTH_LONG);
                });
            }
        });
    }

    /**
     * Intentionally empty; this screen does nothing on resume.
     */
    @Override
    protected void ResumeEvent(){

    }

    @Override
    protected void DestroyEvent() {
        // Pairs with the register call at the start of initData.
        EventBus.getDefault().unregister(this); // 注销当前对象
    }

    /**
     * Closes the screen when an MQTT message with flag 6 and value 0 arrives for this camera's
     * uid. Unparseable numbers count as 0: a bad flag is ignored, but a bad value with flag 6
     * still closes the screen. getDeviceId is called on without a null check, so the bean must
     * carry one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) // 在主线程执行
    public void onMqttMsg(MqttMsgBean bean) {
        if(ConvertUtils.safeParseInt(bean.getFlag(),0) == 6){
            if(ConvertUtils.safeParseInt(bean.getValue(),0) == 0){
                if(bean.getDeviceId().equals(cameraModel.getUid())){
                    finish();
                }
            }
        }
    }

    /**
     * Log tag used by the status fetch error logs in getDetectStatus.
     */
    private static final String TAG = hy_device_setting_alarm.class.getSimpleName();

}
