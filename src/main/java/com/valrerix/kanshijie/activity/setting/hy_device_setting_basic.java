/*
 * Shows and edits a camera's basic settings: image flip, time watermark, indicator lamp, sleep,
 * anti-flicker, volume, night vision and pan/tilt calibration. The device comes from the launching
 * intent. initData builds the views according to the model's capabilities, and every resume
 * reloads the current values from the device through the SDK. Each user change sends one device
 * command. Its callback moves back to the UI thread to update labels, or to undo the switch and
 * show an error, and posts an eventBusEntity so other screens can refresh. The screen registers on
 * EventBus in initData and unregisters in DestroyEvent, and it closes itself when a matching MQTT
 * message arrives.
 */
package com.valrerix.kanshijie.activity.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IBaseicFunctonsStatusCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.deviceControl.model.BasicFunctionsStatusModel;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.customView.HyDialog_AlterSheet;
import com.valrerix.kanshijie.customView.HyDialog_AudioValue;
import com.valrerix.kanshijie.customView.HyDialog_Loading;
import com.valrerix.kanshijie.customView.View_switchButton;
import com.valrerix.kanshijie.databinding.HyDeviceSettingBasicBinding;
import com.valrerix.kanshijie.entity.MqttMsgBean;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.HyCameraModelCheck;
import com.valrerix.kanshijie.utils.SysUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class hy_device_setting_basic extends BaseActivity<HyDeviceSettingBasicBinding> {
    private static final String TAG = hy_device_setting_basic.class.getSimpleName();
    /**
     * The device being edited, read from the "curdevicemodel" intent extra. Every SDK call and
     * message call is keyed by its uid and DDNS host, and getBasicFuncValue updates its dormancy
     * flag.
     */
    private GetDeviceListRes.CameraModel cameraModel;
    /**
     * The device's index in the caller's list, from "curdevlistposition" (default 0). It is sent
     * back in the event 12 payload so the caller can update the right entry.
     */
    private int curPosition;
    /**
     * Night-vision labels, indexed by the mode number the device reports. The list is filled once
     * in initData and holds two or three entries depending on the model.
     */
    private String[] modelist;
    private HyDialog_Loading loading;
    /**
     * Battery percentage from the last status fetch. On low-power models a value of 20 or below
     * blocks calibration and night-mode option 1.
     */
    private int batteryLevel;
    /**
     * Starts at 10 and is replaced by the device's dormancy timeout only when a low-power model's
     * status arrives.
     */
    private int currentDevDormancyTimeout = 10;
    private int lastDevDormancyTimeout = 10; //上次设置
    /**
     * Microphone volume read from the device with the "mic_volume" key. It is passed into the
     * volume dialog and updated when a mic change succeeds.
     */
    private int volumeMicValue;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void initData() {
        // Must be paired with the unregister in DestroyEvent. Otherwise this activity would keep
        // receiving onMqttMsg after it is destroyed.
        EventBus.getDefault().register(this);
        this.cameraModel = (GetDeviceListRes.CameraModel) getIntent().getSerializableExtra("curdevicemodel");
        this.curPosition = getIntent().getIntExtra("curdevlistposition", 0);
        this.loading = new HyDialog_Loading(this, getString(R.string.str_operating));
        // Sets the custom top bar's spacer to the status bar height so the title sits below it.
        viewBinding.settingBasicTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.settingBasicTop.rootView.setBackgroundColor(getColor(R.color.white));
        viewBinding.settingBasicTop.tvTitle.setText(getString(R.string.set_basic));
        viewBinding.settingBasicTop.imgBack.setOnClickListener(view -> finish());
        // The sleep row is hidden on low-power models. The lamp row needs LED support, and the
        // calibration row depends on isSupportPanTitle.
        viewBinding.llFuncSleep.setVisibility(HyCameraModelCheck.isLowPower(cameraModel) ? View.GONE : View.VISIBLE);
        viewBinding.llFuncLamp.setVisibility(HyCameraModelCheck.isSupportLed(cameraModel) ? View.VISIBLE : View.GONE);
        viewBinding.llFuncCalibration.setVisibility(HyCameraModelCheck.isSupportPanTitle(cameraModel) ? View.VISIBLE : View.GONE);
        // Each switch sends its command as soon as its checked state changes. On failure,
        // revertSwitch puts back these same listeners.
        viewBinding.swbFuncRotate.setOnCheckedChangeListener((compoundButton, b) -> dorotate(b));
        viewBinding.swbFuncShuiyin.setOnCheckedChangeListener((compoundButton, b) -> doWatermark(b));
        viewBinding.swbFuncLamp.setOnCheckedChangeListener((compoundButton, b) -> doIndicator(b));
        viewBinding.swbFuncSleep.setOnCheckedChangeListener((compoundButton, b) -> enableSleep(b));
        viewBinding.llFuncFlicker.setOnClickListener(view -> showFlickerDialog());
        viewBinding.llFuncVoice.setOnClickListener(view -> showVolumeDialog());
        viewBinding.llFuncCalibration.setOnClickListener(view -> showCalibratioDialog());
        viewBinding.llFuncNight.setOnClickListener(view -> showNightModeDialog());
        viewBinding.tvFuncNightTitle.setText(HyCameraModelCheck.isSupportFullColor(cameraModel) ? getString(R.string.set_device_nightmode1) : getString(R.string.set_device_nightmode2));
        // The label set depends on the model. Without full-colour support the list is
        // off/open/auto. Low-power full-colour models get black-white/full-colour, and other
        // full-colour models add a third, smart, entry.
        if (!HyCameraModelCheck.isSupportFullColor(cameraModel))
            modelist = new String[]{getString(R.string.device_off), getString(R.string.set_device_nightmode_open), getString(R.string.set_device_nightmode_auto)};
        else if (HyCameraModelCheck.isLowPower(cameraModel))
            modelist = new String[]{getString(R.string.set_device_nightmode_bw), getString(R.string.set_device_nightmode_fullcolor)};
        else
            modelist = new String[]{getString(R.string.set_device_nightmode_bw), getString(R.string.set_device_nightmode_fullcolor), getString(R.string.set_device_nightmode_smart)};
        // Shows the cached dormancy state from the list entry right away; getBasicFuncValue
        // corrects it once the device answers.
        viewBinding.swbFuncSleep.setChecked(HyCameraModelCheck.isDeviceDormancy(cameraModel));
    }

    @Override
    protected void ResumeEvent() {
        // Runs on every resume, so values changed elsewhere are shown again when the user returns
        // to this screen.
        getBasicFuncValue();
    }

    /**
     * 获取基础设置的数据
     */
    private void getBasicFuncValue() {
        // Sends two independent requests: the SDK status query and a message call for
        // "mic_volume". Their results arrive separately and in no fixed order.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).getBasicFunctionsStatus(cameraModel.getUid(), new IBaseicFunctonsStatusCallback() {
            @Override
            public void onSuccess(BasicFunctionsStatusModel basicFunctionsStatusModel) {
                runOnUiThread(() -> {
                    // Values are mapped to switches and labels. For example, a flip of 180 turns
                    // rotate on and any other value turns it off, and watermark, lamp and dormancy
                    // count as on only when equal to 1.
                    viewBinding.swbFuncRotate.setChecked(basicFunctionsStatusModel.getVideoFlip() == 180);
                    viewBinding.swbFuncShuiyin.setChecked(basicFunctionsStatusModel.getVideoWatermark() == 1);
                    viewBinding.swbFuncLamp.setChecked(basicFunctionsStatusModel.getDevIndicator() == 1);
                    viewBinding.swbFuncSleep.setChecked(basicFunctionsStatusModel.getDevDormancy() == 1);
                    // Writes the fresh dormancy state back into the shared model so later reads of
                    // cameraModel agree with the device.
                    cameraModel.setDevDormancy(basicFunctionsStatusModel.getDevDormancy() == 1 ? 1 : 0);
                    int value = basicFunctionsStatusModel.getAntiFlicker();
                    // Anti-flicker of 60 shows the 60 Hz label and 50 shows 50 Hz; any other
                    // number is shown as off.
                    viewBinding.tvFlickerValue.setText(getString(value == 60 ? R.string.device_flicker_60hz : (value == 50 ? R.string.device_flicker_50hz : R.string.device_off)));
                    // A volume of 35 is shown as "35%". showVolumeDialog later parses this label
                    // back into the starting value.
                    viewBinding.tvVoiceValue.setText(basicFunctionsStatusModel.getDevVolume() + "%");
                    // The label is set only when the reported mode index falls within modelist.
                    // Otherwise the previous text stays.
                    if (modelist.length > basicFunctionsStatusModel.getNightVisionMode())
                        viewBinding.tvNightValue.setText(modelist[basicFunctionsStatusModel.getNightVisionMode()]);
                    batteryLevel = basicFunctionsStatusModel.getBatteryLevel();
                    // The dormancy timeout is read only for low-power models, and both current and
                    // last values are set to it.
                    if (HyCameraModelCheck.isLowPower(cameraModel)) {
                        basicFunctionsStatusModel.getBatteryModel();
                        currentDevDormancyTimeout = basicFunctionsStatusModel.getDevDormancyTimeout();
                        lastDevDormancyTimeout = currentDevDormancyTimeout;
                    }
                });
            }

            @Override
            public void onError(int errCode, String errMsg) {
                ZtLog.getInstance().e(TAG, "getBasicFunctionsStatusResult errCode=" + errCode + ",errorMsg=" + errMsg);
            }
        });
        // A failed mic query is ignored, so volumeMicValue keeps its earlier value (0 at first). A
        // reply that cannot be parsed also gives 0.
        setContentWithMsgCall(cameraModel.getDdnsHost(), cameraModel.getUid(), "mic_volume", 0, true, result -> volumeMicValue = ConvertUtils.safeParseInt(result, 0), errCode -> {
        });
    }

    /**
     * 修改频闪
     */
    private void showFlickerDialog() {
        // The current flicker state is taken from the label text, not from a stored value. An item
        // is highlighted when the label contains "60" or "50", and "off" is highlighted when it
        // contains neither.
        new HyDialog_AlterSheet(this, HyDialog_AlterSheet.DialogType.Sheet)
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem(true, getString(R.string.device_flicker), getColor(R.color.titletxcolor), 0, false, null)
                .addSheetItem(false, getString(R.string.device_flicker_60hz), getColor(viewBinding.tvFlickerValue.getText().toString().contains("60") ? R.color.maincolor : R.color.titletxcolor), 0, viewBinding.tvFlickerValue.getText().toString().contains("60"), (object, which, isCancel) -> {
                    if (isCancel) return;
                    setflicker(60);
                })
                .addSheetItem(false, getString(R.string.device_flicker_50hz), getColor(viewBinding.tvFlickerValue.getText().toString().contains("50") ? R.color.maincolor : R.color.titletxcolor), 0, viewBinding.tvFlickerValue.getText().toString().contains("50"), (object, which, isCancel) -> {
                    if (isCancel) return;
                    setflicker(50);
                })
                .addSheetItem(false, getString(R.string.device_off), getColor(viewBinding.tvFlickerValue.getText().toString().contains("60") || viewBinding.tvFlickerValue.getText().toString().contains("50") ? R.color.titletxcolor : R.color.maincolor), 0, !viewBinding.tvFlickerValue.getText().toString().contains("60") && !viewBinding.tvFlickerValue.getText().toString().contains("50"), (object, which, isCancel) -> {
                    if (isCancel) return;
                    setflicker(0);
                }).show();
    }

    private void setflicker(int _value) {
        // The label changes only after the device confirms, so a failed command leaves the
        // previous value on screen.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).setCameraAntiFlicker(cameraModel.getDdnsHost(), cameraModel.getUid(), _value, new IResultCallback() {
            @Override
            public void onSuccess() {
                ZtLog.getInstance().e(TAG, "setCameraAntiFlicker onSuccess");
                runOnUiThread(() -> {
                    viewBinding.tvFlickerValue.setText(getString(_value == 60 ? R.string.device_flicker_60hz : (_value == 50 ? R.string.device_flicker_50hz : R.string.device_off)));
                    // Tells other screens the new flicker value as a string, for example "50".
                    EventBus.getDefault().post(new eventBusEntity(4, "4event_updateflickvalue", String.valueOf(_value), null));
                });
            }

            @Override
            public void onError(int errCode, String errMsg) {
                runOnUiThread(() -> {
                    String errorMsgTemp = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_basic.this, errCode, errMsg);
                    // Some error codes map to no message, and for those no toast is shown.
                    if (TextUtils.isEmpty(errorMsgTemp)) return;
                    SysUtils.showToast(getApplicationContext(), errorMsgTemp, 1);
                });
            }
        });
    }

    /**
     * 修改音量
     */
    private void showVolumeDialog() {
        // Reads the starting value back from the "NN%" label. If the label has no "%" yet because
        // status has not loaded, the dialog starts at 1. A label of "35%" gives 35, and unparsable
        // text gives 0.
        int value = viewBinding.tvVoiceValue.getText().toString().contains("%") ? ConvertUtils.safeParseInt(viewBinding.tvVoiceValue.getText().toString().replace("%", ""), 0) : 1;
        // When custom capability bit 0 equals 1, true is passed as the first argument. The
        // callback's devType picks the key: 0 writes "dev_volume", and any other value writes
        // "mic_volume".
        new HyDialog_AudioValue(this)
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .setOperationAndListener(HyCameraModelCheck.getCustomCapbit(cameraModel, 0) == 1,
                        getString(R.string.device_voice_value_tip), "%", 1, 100, value, 0, 8, volumeMicValue, (value1, devType) -> setContentWithMsgCall(cameraModel.getDdnsHost(),
                                cameraModel.getUid(), devType == 0 ? "dev_volume" : "mic_volume", value1, false, result -> runOnUiThread(() -> {
                                    // A successful speaker change updates the label, while a mic
                                    // change only updates volumeMicValue. Event 5 is posted in
                                    // both cases with the new value.
                                    if (devType == 0)
                                        viewBinding.tvVoiceValue.setText(value1 + "%");
                                    else volumeMicValue = value1;
                                    EventBus.getDefault().post(new eventBusEntity(5, "5event_updateVoicevalue", String.valueOf(value1), null));
                                }), errcode -> runOnUiThread(() -> {
                                    String errorMsgTemp = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_basic.this, errcode, "");
                                    if (TextUtils.isEmpty(errorMsgTemp)) return;
                                    SysUtils.showToast(getApplicationContext(), errorMsgTemp, 1);
                                })))
                .show();
    }

    /**
     * 修改夜视模式
     */
    private void showNightModeDialog() {
        new HyDialog_AlterSheet(this, HyDialog_AlterSheet.DialogType.Sheet)
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem(true, viewBinding.tvFuncNightTitle.getText().toString(), getColor(R.color.titletxcolor), 0, false, null)
                .addSheetItems(false, modelist, viewBinding.tvNightValue.getText().toString(), getColor(R.color.maincolor), getColor(R.color.titletxcolor), (object, which, isCancel) -> {
                    // On low-power models with battery at 20 or below, choosing item 1 only shows
                    // the low-power hint and sends no command.
                    if (which == 1 && HyCameraModelCheck.isLowPower(cameraModel) && batteryLevel <= 20)
                        SysUtils.showToast(this, getString(R.string.ipc_basic_low_power_hint), 1);
                    else {
                        if (isCancel) return;
                        setNightMode(which - 2);
                    }
                }).show();
    }

    private void setNightMode(int _value) {
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).setCameraNightVisionMode(cameraModel.getDdnsHost(), cameraModel.getUid(), _value, new IResultCallback() {
            @Override
            public void onSuccess() {
                // On success the label is looked up in modelist using the mode number that was
                // sent.
                runOnUiThread(() -> viewBinding.tvNightValue.setText(modelist[_value]));
            }

            @Override
            public void onError(int errCode, String errMsg) {
                runOnUiThread(() -> {
                    String errorMsgTemp = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_basic.this, errCode, errMsg);
                    if (TextUtils.isEmpty(errorMsgTemp)) return;
                    SysUtils.showToast(getApplicationContext(), errorMsgTemp, 1);
                });
            }
        });
    }

    /**
     * 校准
     */
    private void showCalibratioDialog() {
        new HyDialog_AlterSheet(this)
                .setCancelable(true).setCanceledOnTouchOutside(true).setTitleVisiable(View.GONE)
                .setMessage(getString(R.string.set_device_calibration_tip))
                .setPositiveButton(getString(R.string.ok), view -> {
                    // Calibration is refused on low-power models at 20% battery or less. The
                    // confirm button then only shows a hint.
                    if (HyCameraModelCheck.isLowPower(cameraModel) && batteryLevel <= 20)
                        SysUtils.showToast(this, getString(R.string.ipc_basic_low_power_hint), 1);
                    else
                        setCalibration();
                }).setNegativeButton(getString(R.string.cancel), view -> {
                }).show();
    }

    private void setCalibration() {
        // The loading dialog is shown only if it is not already visible and the activity is still
        // alive, so a window is never shown for a finishing activity.
        if (loading != null && !loading.isShowing() && !isFinishing() && !isDestroyed())
            loading.show();
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).setCameraPtzCalibration(cameraModel.getDdnsHost(), cameraModel.getUid(), new IResultCallback() {
            @Override
            public void onSuccess() {
                loading.dismiss();
                SysUtils.showToast(hy_device_setting_basic.this, getString(R.string.ipc_basic_calibration_success), 1);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                runOnUiThread(() -> {
                    // The loading dialog is dismissed before any error message, so it always
                    // closes even when the error has no text.
                    loading.dismiss();
                    String errorMsgTemp = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_basic.this, errCode, errMsg);
                    if (TextUtils.isEmpty(errorMsgTemp)) return;
                    SysUtils.showToast(getApplicationContext(), errorMsgTemp, 1);
                });
            }
        });
    }

    /**
     * 修改翻转
     */
    private void dorotate(boolean isen) {
        // The switch already shows the new state when this runs. Success only broadcasts it, with
        // event 20 carrying "1" or "0".
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchCameraDirection(cameraModel.getDdnsHost(), cameraModel.getUid(), isen, new IResultCallback() {
            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new eventBusEntity(20, "20event_updaterotate", String.valueOf(isen ? 1 : 0), null));
            }

            @Override
            public void onError(int errCode, String errMsg) {
                runOnUiThread(() -> {
                    // Puts back the state from before the tap. Re-attaching dorotate means later
                    // taps still send commands.
                    revertSwitch(viewBinding.swbFuncRotate, !isen, (compoundButton, b) -> dorotate(b));
                    String errorMsgTemp = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_basic.this, errCode, errMsg);
                    if (TextUtils.isEmpty(errorMsgTemp)) return;
                    SysUtils.showToast(getApplicationContext(), errorMsgTemp, 1);
                });
            }
        });
    }

    // Sets a switch back with its change listener detached, so the revert sends no command to the device.
    private void revertSwitch(View_switchButton swb, boolean checked, View_switchButton.OnCheckedChangeListener listener) {
        // The listener is cleared before setChecked and restored after it. Without this, the
        // revert would fire the listener and send the opposite command to the device.
        swb.setOnCheckedChangeListener(null);
        swb.setChecked(checked);
        swb.setOnCheckedChangeListener(listener);
    }

    /**
     * 修改时间水印
     */
    private void doWatermark(boolean isen) {
        // On success nothing more is needed because the switch already shows the new state; only a
        // failure changes the UI.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchCameraTimeWaterMarking(cameraModel.getDdnsHost(), cameraModel.getUid(), isen, new IResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int errCode, String errMsg) {
                runOnUiThread(() -> {
                    // Restores the previous watermark state without sending another command.
                    revertSwitch(viewBinding.swbFuncShuiyin, !isen, (compoundButton, b) -> doWatermark(b));
                    String errorMsgTemp = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_basic.this, errCode, errMsg);
                    if (TextUtils.isEmpty(errorMsgTemp)) return;
                    SysUtils.showToast(getApplicationContext(), errorMsgTemp, 1);
                });
            }
        });
    }

    /**
     * 指示灯开关操作
     */
    private void doIndicator(boolean isen) {
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchIndicatorEnable(cameraModel.getDdnsHost(), cameraModel.getUid(), isen, new IResultCallback() {
            @Override
            public void onSuccess() {
                // Broadcasts the new lamp state as "1" or "0" with event 16.
                EventBus.getDefault().post(new eventBusEntity(16, "16event_updatelampvalue", String.valueOf(isen ? 1 : 0), null));
            }

            @Override
            public void onError(int errCode, String errMsg) {
                runOnUiThread(() -> {
                    // Restores the previous lamp state without sending another command.
                    revertSwitch(viewBinding.swbFuncLamp, !isen, (compoundButton, b) -> doIndicator(b));
                    String errorMsgTemp = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_basic.this, errCode, errMsg);
                    if (TextUtils.isEmpty(errorMsgTemp)) return;
                    SysUtils.showToast(getApplicationContext(), errorMsgTemp, 1);
                });
            }
        });
    }

    /**
     * 休眠开关操作（低功耗设备不支持）
     */
    private void enableSleep(boolean isen) {
        // Low-power models only get a "not supported" toast and no command is sent, although their
        // sleep row is already hidden by initData.
        if (HyCameraModelCheck.isLowPower(cameraModel))
            SysUtils.showToast(hy_device_setting_basic.this, getString(R.string.device_not_support), 1);
        else {
            // Event 13 is posted before the command is sent, so listeners are told about the
            // change before the device answers.
            EventBus.getDefault().post(new eventBusEntity(13, "13event_setting_updateAudio", null, null));
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchCameraPrivacyModel(cameraModel.getDdnsHost(), cameraModel.getUid(), isen, new IResultCallback() {
                @Override
                public void onSuccess() {
                    // Posting through a view runs these events on the main thread. Event 12
                    // carries the list position and a JSON fragment such as {"devDormancy":1} for
                    // the caller's model, and event 14 follows it.
                    viewBinding.settingBasicTop.tvTitle.post(() -> {
                        EventBus.getDefault().post(new eventBusEntity(12, "12event_updateCameramodel", curPosition + "", "{\"devDormancy\":" + (isen ? 1 : 0) + "}"));
                        EventBus.getDefault().post(new eventBusEntity(14, "14event_setting_updateSleep", null, null));
                    });
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    runOnUiThread(() -> runOnUiThread(() -> {
                        // Restores the previous sleep state without sending another command.
                        revertSwitch(viewBinding.swbFuncSleep, !isen, (compoundButton, b) -> enableSleep(b));
                        String errorMsgTemp = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_basic.this, errCode, errMsg);
                        if (TextUtils.isEmpty(errorMsgTemp)) return;
                        SysUtils.showToast(getApplicationContext(), errorMsgTemp, 1);
                    }));
                }
            });
        }
    }

    /**
     * Delivered on the main thread, so finish() can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttMsg(MqttMsgBean bean) {
        // Flag and value arrive as strings, and either one falls back to 0 if it cannot be parsed.
        int flag = ConvertUtils.safeParseInt(bean.getFlag(), 0);
        int value = ConvertUtils.safeParseInt(bean.getValue(), 0);
        // The screen closes only when flag is 6 and value is 0 for this device's uid. Messages for
        // other devices are ignored.
        if (flag == 6 && value == 0 && bean.getDeviceId().equals(cameraModel.getUid()))
            finish();
    }

    @Override
    protected void DestroyEvent() {
        // Matches the register in initData and stops delivery of onMqttMsg once the activity is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
