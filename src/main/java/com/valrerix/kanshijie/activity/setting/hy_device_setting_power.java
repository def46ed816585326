/*
 * Shows and edits a camera's power settings: the battery mode, the recording (dormancy) time, a
 * link to the motion-detection screen and a wake-up switch stored only on the phone. initData
 * reads the camera model from the intent, wires the click handlers and creates empty option lists.
 * Each ResumeEvent calls uploadParam, which reads the device's parameters, refreshes the labels
 * and then calls setlist to fill the dialog options. Dialog choices go to setBatteryModel and
 * setDevDormancyTime, whose success callbacks update the fields and labels. A matching MQTT event
 * closes the screen.
 */
package com.valrerix.kanshijie.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IDeviceUploadParamCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForPostRes;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.customView.HyDialog_SelectValueHasTip;
import com.valrerix.kanshijie.databinding.HyDeviceSettingPowerBinding;
import com.valrerix.kanshijie.entity.MqttMsgBean;
import com.valrerix.kanshijie.entity.selectValueBean;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.HyCameraModelCheck;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class hy_device_setting_power extends BaseActivity<HyDeviceSettingPowerBinding> {
    private static final String TAG = hy_device_setting_power.class.getSimpleName();

    /**
     * Two options with values 1 and 2, rebuilt by setlist; empty until the first parameter read
     * finishes.
     */
    private ArrayList<selectValueBean> powerList;
    /**
     * Four options with values 0 (auto), 10, 20 and 30 seconds, rebuilt by setlist.
     */
    private ArrayList<selectValueBean> recordTimeList;

    private GetDeviceListRes.CameraModel cameraModel;
    /**
     * Last battery model read from or set on the device; 2 hides the recording row, and 3 shows
     * the recording time as auto.
     */
    private int batteryModel;
    private int recordTime;
    /**
     * 1 means motion detection is on; it is forwarded to the motion screen under the key
     * "curdevlistposition".
     */
    private int pirEnable;

    /**
     * When true, uploadParam also asks for the two threshold parameters.
     */
    private boolean isSupportRecordParamEnable = false;
    /**
     * Percent thresholds shown in the mode-1 tip; they keep these defaults unless the device
     * reports them.
     */
    private int lowThreshold = 50;
    private int highThreshold = 80;
    /**
     * Fixed percentages used only in the mode-2 tip text; this class never changes them.
     */
    private int lowThrestip = 25;
    private int highThrestip = 50;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        // Later code reads the uid and host from this model, so the launching screen must pass it
        // under "curdevicemodel".
        cameraModel = (GetDeviceListRes.CameraModel) getIntent().getSerializableExtra("curdevicemodel");

        // Sizes the spacer at the top of the title bar to the status bar height.
        viewBinding.devsetpowerTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.devsetpowerTop.rootView.setBackgroundColor(getColor(R.color.white));
        viewBinding.devsetpowerTop.tvTitle.setText(getString(R.string.set_basic_power));
        viewBinding.devsetpowerTop.imgBack.setOnClickListener(v -> {
            finish();
        });

        isSupportRecordParamEnable = HyCameraModelCheck.isSupportRecordParamEnable(cameraModel);

        viewBinding.llPowerMode.setOnClickListener(v -> {
            // battery model 2 is listed second, every other model first
            int curIndexSelect = 1;
            if (batteryModel == 2) {
                curIndexSelect = 2;
            }
            // Turns the 1-based position into the dialog's 0-based index; for example,
            // batteryModel 2 gives 2 - 1 = 1, the second entry.
            curIndexSelect = curIndexSelect - 1;

            final int oldIndexSelect = curIndexSelect;

            new HyDialog_SelectValueHasTip(this)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setTitle(getString(R.string.set_basic_power)).setDataClick(oldIndexSelect, powerList, new HyDialog_SelectValueHasTip.ClickListenerInterface() {
                        @Override
                        public void doPositive(selectValueBean _bean, int _index) {
                            // Choosing the entry that is already selected sends no request.
                            if (_index == oldIndexSelect) {
                                return;
                            }

                            setBatteryModel(_bean, 0);

                            // The value-1 entry also sets a 10-second dormancy timeout, whatever
                            // recordTime was. The two requests are not ordered against each other.
                            if (_bean.getValue() == 1) {
                                setDevDormancyTime(10);
                            }
                        }
                    }).show();
        });

        viewBinding.llPowerMotion.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("curdevlistposition", pirEnable);
            bundle.putSerializable("curdevicemodel", cameraModel);
            SysUtils.toActivity(this, hy_device_setting_power_motion.class, bundle);
        });

        viewBinding.swbPowerWake.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Saved per device under uid + "hyAUTOMATIC_WAKE_UP" and never sent to the device.
            SpUtils.put(this, cameraModel.getUid().concat("hyAUTOMATIC_WAKE_UP"), isChecked);
        });

        viewBinding.llPowerRecording.setOnClickListener(v -> {
            int curIndexSelect = 0;
            if(batteryModel == 3) {
                curIndexSelect = 0;
            }else{
                // Maps seconds to a list index: 10 gives 1, 20 gives 2 and 30 gives 3. Integer
                // division rounds down, so 15 also gives 1. Battery model 3 selects index 0, the
                // auto entry.
                curIndexSelect = recordTime / 10;
            }

            final int oldIndexSelect = curIndexSelect;

            new HyDialog_SelectValueHasTip(this)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setTitle(getString(R.string.set_basic_power_recording)).setDataClick(curIndexSelect, recordTimeList, new HyDialog_SelectValueHasTip.ClickListenerInterface() {
                        @Override
                        public void doPositive(selectValueBean _bean, int _index) {
                            if (_index == oldIndexSelect) {
                                return;
                            }

                            // The auto entry (value 0) switches the device to battery model 3
                            // instead of setting a timeout.
                            if(_bean.getValue() == 0) {
                                setBatteryModel(null, 3);
                            }else{
                                // Leaving auto first moves the device back to the value-1 power
                                // mode and then sets the chosen timeout.
                                if(batteryModel == 3){
                                    setBatteryModel(powerList.get(0), 1);
                                }
                                setDevDormancyTime(_bean.getValue());
                            }
                        }
                    }).show();
        });

        // Defaults to on when nothing is stored. If the switch state changes, the listener above
        // writes the same value back.
        viewBinding.swbPowerWake.setChecked(SpUtils.get(this, cameraModel.getUid().concat("hyAUTOMATIC_WAKE_UP"), true));

        // The lists are filled only by setlist, after the first parameter read succeeds or fails.
        powerList = new ArrayList<>();
        recordTimeList = new ArrayList<>();

        pirEnable = 0;
    }

    /**
     * Clearing first keeps the lists from growing, since this runs on every resume. It reads the
     * threshold fields as they are now, so it must run after they are updated.
     */
    private void setlist(){
        powerList.clear();
        recordTimeList.clear();

        for (int i = 0; i < 2; i++) {
            selectValueBean bean = new selectValueBean();
            bean.setId(i + 1);
            switch (i) {
                case 0:
                    bean.setName(getString(R.string.set_basic_power_mode2));
                    bean.setName_tip1(getString(R.string.set_basic_power_mode2_tip1));
                    bean.setName_tip2(getString(R.string.set_basic_power_mode2_tip2, String.valueOf(lowThrestip).concat("%"), String.valueOf(highThrestip).concat("%")));
                    break;
                case 1:
                    bean.setName(getString(R.string.set_basic_power_mode1));
                    // The mode-1 tip takes the high threshold first and then the low one, matching
                    // the label built in uploadParam.
                    bean.setName_tip1(getString(R.string.set_basic_power_mode1_tip1, String.valueOf(highThreshold).concat("%"), String.valueOf(lowThreshold).concat("%")));
                    bean.setName_tip2(getString(R.string.set_basic_power_mode1_tip2));
                    break;
                default:
                    break;
            }
            bean.setValue(i + 1);
            powerList.add(bean);
        }

        for (int i = 0; i < 4; i++) {
            selectValueBean bean = new selectValueBean();
            bean.setId(i + 1);
            if(i == 0){
                bean.setName(getString(R.string.set_device_nightmode_auto));
                bean.setName_tip1(getString(R.string.set_basic_power_recording_tip1));
            }else{
                // Builds labels such as "10s", "20s" and "30s" from i * 10.
                bean.setName((i * 10) + "s");
                bean.setName_tip1(getString(R.string.set_basic_power_recording_tip2, String.valueOf((i * 10))));
            }
            // The value is the timeout in seconds that setDevDormancyTime sends; 0 marks auto.
            bean.setValue(i * 10);
            recordTimeList.add(bean);
        }
    }

    private void uploadParam() {
        List<String> lsParam = new ArrayList<>();
        lsParam.add("battery_model");
        lsParam.add("dev_dormancy_timeout");
        lsParam.add("pir");

        // Without support, the thresholds keep their current values and only the three base
        // parameters are read.
        if(isSupportRecordParamEnable) {
            lsParam.add("recordmode_low_threshold");
            lsParam.add("recordmode_high_threshold");
        }

        String[] params = new String[lsParam.size()];
        lsParam.toArray(params);
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).getUploadParam(cameraModel.getUid(), params, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam _param) {
                // The callback may arrive off the main thread, so all field and view updates are
                // posted to the UI thread.
                runOnUiThread(() -> {
                    if(isSupportRecordParamEnable) {
                        lowThreshold = _param.getRecordmode_low_threshold();
                        highThreshold = _param.getRecordmode_high_threshold();
                    }

                    batteryModel = _param.getBattery_model();
                    // Model 2 shows the mode-1 strings; every other value, including 3, shows the
                    // mode-2 strings.
                    viewBinding.tvPowerModeValue.setText(getString(batteryModel == 2 ? R.string.set_basic_power_mode1 : R.string.set_basic_power_mode2));
                    viewBinding.tvPowerModeTip.setText(batteryModel == 2 ? getString(R.string.set_basic_power_mode1_tip1, String.valueOf(highThreshold).concat("%"), String.valueOf(lowThreshold).concat("%")) : getString(R.string.set_basic_power_mode2_tip1));
                    viewBinding.llPowerRecording.setVisibility(batteryModel == 2? View.GONE : View.VISIBLE);

                    // A missing pir block is treated as disabled.
                    pirEnable = _param.getPir() != null ? _param.getPir().getPir_enable() : 0;
                    viewBinding.tvPowerMotionValue.setText(pirEnable == 1 ? getString(R.string.set_device_nightmode_open) : getString(R.string.device_off));
                    viewBinding.tvPowerMotionTip.setText(pirEnable == 1 ? getString(R.string.set_basic_power_motion_tip1) : getString(R.string.set_basic_power_motion_tip2));

                    recordTime = _param.getDev_dormancy_timeout();
                    if(batteryModel == 3){
                        viewBinding.tvPowerRecordingValue.setText(getString(R.string.set_device_nightmode_auto));
                    }else {
                        viewBinding.tvPowerRecordingValue.setText(String.valueOf(recordTime).concat("s"));
                    }

                    // Runs last so the option tips use the thresholds just read.
                    setlist();
                });
            }

            @Override
            public void onError(int _code, String _error) {
                // Builds the lists even after a failed read, so the dialogs still have options,
                // using the thresholds already held.
                setlist();
                ZtLog.getInstance().e(TAG, "getInitStatus onError code=" + _code + ",error=" + _error);
            }
        });
    }

    /**
     * With a bean, its value is sent; with null, _model is sent. Null is used for model 3, which
     * has no entry in powerList.
     */
    private void setBatteryModel(final selectValueBean _bean, final int _model) {
        //设置电池模式
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).setBatteryModel(cameraModel.getDdnsHost(), cameraModel.getUid(), _bean == null ? _model : _bean.getValue(), new IResultCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    // Fields change only after the device accepts the request, so a failed request
                    // leaves the old mode shown.
                    batteryModel = _bean != null ? _bean.getValue() : _model;

                    // Auto mode (bean null) leaves the power-mode labels unchanged and only
                    // updates the recording row.
                    if(_bean != null) {
                        viewBinding.tvPowerModeValue.setText(_bean.getName());
                        viewBinding.tvPowerModeTip.setText(_bean.getName_tip1());
                    }

                    viewBinding.llPowerRecording.setVisibility(batteryModel == 2? View.GONE : View.VISIBLE);

                    if(batteryModel == 3){
                        viewBinding.tvPowerRecordingValue.setText(getString(R.string.set_device_nightmode_auto));
                    }
                });
            }

            @Override
            public void onError(int _code, String _error) {
                String strError = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_power.this, _code, _error);
                // An empty error text shows no toast.
                if (TextUtils.isEmpty(strError)) return;
                SysUtils.showToast(getApplicationContext(), strError, Toast.LENGTH_LONG);
            }
        });
    }

    private void setDevDormancyTime(final int _time) {
        // On success, stores the new time and shows it as "<seconds>s".
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).setDevDormancyTimeout(cameraModel.getDdnsHost(), cameraModel.getUid(), _time, new IResultCallback() {
            @Override
            public void onSuccess() {
                ZtLog.getInstance().e(TAG, "透传 录像时长 成功");
                runOnUiThread(() -> {
                    recordTime = _time;
                    viewBinding.tvPowerRecordingValue.setText(String.valueOf(_time).concat("s"));
                });
            }

            @Override
            public void onError(int _code, String _error) {
                ZtLog.getInstance().e(TAG, "透传 录像时长" + " code = " + _code + ", error = " + _error);
                String strError = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_power.this, _code, _error);
                if (TextUtils.isEmpty(strError)) return;
                SysUtils.showToast(getApplicationContext(), strError, Toast.LENGTH_LONG);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttMsg(final MqttMsgBean mqttMsg) {
        // Text that does not parse as a number becomes 0.
        int intFlag = ConvertUtils.safeParseInt(mqttMsg.getFlag(), 0);
        int intValue = ConvertUtils.safeParseInt(mqttMsg.getValue(), 0);
        // Only flag 6 with value 0 for this camera's uid closes the screen; other messages are
        // ignored.
        if (intFlag == 6 && intValue == 0) {
            if (mqttMsg.getDeviceId().equals(cameraModel.getUid())) {
                finish();
            }
        }
    }

    @Override
    protected void ResumeEvent() {
        // Re-reads the parameters on every resume, so changes made on the motion screen show when
        // the user returns.
        uploadParam();
    }

    @Override
    protected void DestroyEvent() {
        // Pairs with the register call in initData so this activity stops receiving MQTT events.
        EventBus.getDefault().unregister(this);
    }
}
