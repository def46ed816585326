/*
 * Screen for a camera's motion (PIR) detection settings: the on/off switch, the sensitivity, and a
 * read-only summary of the detection schedule. initData reads the camera model from the intent and
 * wires the listeners. ResumeEvent calls uploadParam, which reads the device's "pir" parameters
 * through the SDK into pirEnable, pirSensitivity and pirTime, then calls setview to redraw. The
 * switch and the sensitivity sheet send changes to the device. On success they store the new value
 * and redraw on the UI thread; on error they redraw from the unchanged fields, so the view goes
 * back to the last confirmed state. The EventBus registration made in initData is released in
 * DestroyEvent, and while registered an MQTT message can close the screen.
 */
package com.valrerix.kanshijie.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IDeviceUploadParamCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.DefenseModel;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForPostRes;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.customView.HyDialog_AlterSheet;
import com.valrerix.kanshijie.databinding.HyDeviceSettingPowerMotionBinding;
import com.valrerix.kanshijie.entity.MqttMsgBean;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.HyCameraModelCheck;
import com.valrerix.kanshijie.utils.SysUtils;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class hy_device_setting_power_motion extends BaseActivity<HyDeviceSettingPowerMotionBinding> {
    private static final String TAG = hy_device_setting_power_motion.class.getSimpleName();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    private GetDeviceListRes.CameraModel cameraModel;
    /**
     * 1 means enabled. setview treats any other value as disabled.
     */
    private int pirEnable;//移动侦测开关
    /**
     * Device values 1 and 3 each have their own label; any other value, including 0, shows the
     * third label.
     */
    private int pirSensitivity;//灵敏度
    /**
     * Text shown under the schedule row, such as "08:00~18:00" plus day labels. It stays empty
     * when the device reports no schedule.
     */
    private String pirTime = "";
    /**
     * True only while setview sets the switch, so the change listener can tell that update apart
     * from a user tap and does not send it back to the device.
     */
    private boolean isUpdatingView = false;
    String[] motionDistanceArr;
    String[] motionWeekArr;

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        // Only a starting value: uploadParam overwrites pirEnable when the device answers.
        pirEnable = getIntent().getIntExtra("curdevlistposition", 0);
        cameraModel = (GetDeviceListRes.CameraModel) getIntent().getSerializableExtra("curdevicemodel");
        motionDistanceArr = getResources().getStringArray(R.array.set_basic_power_motion_distance_arr);
        motionWeekArr = getResources().getStringArray(R.array.set_basic_power_motion_time_weekarr);
        //状态栏
        viewBinding.devsetpowerMotionTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.devsetpowerMotionTop.rootView.setBackgroundColor(getColor(R.color.white));
        viewBinding.devsetpowerMotionTop.tvTitle.setText(getString(R.string.set_basic_power_motion));
        //返回键，直接结束活动
        viewBinding.devsetpowerMotionTop.imgBack.setOnClickListener(v -> finish());
        //移动侦测开关
        viewBinding.swbMotion.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Skips the device call when setview changed the switch, which would otherwise send
            // every refresh back as a new command.
            if (isUpdatingView) {
                return;
            }
            checkPir(isChecked);
        });
        //移动灵敏度
        viewBinding.llMotionDistance.setOnClickListener(view -> {
            showDistanceDialog();
        });
        //移动侦测时间
        viewBinding.llMotionTime.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("curdevicemodel", cameraModel);
            // The schedule is edited on a separate screen. This screen only learns of changes
            // through the next uploadParam.
            SysUtils.toActivity(hy_device_setting_power_motion.this, hy_device_setting_power_motionsub.class, bundle);
        });
    }

    @Override
    protected void ResumeEvent() {
        uploadParam();
    }

    //显示移动灵敏度对话框
    private void showDistanceDialog() {
        new HyDialog_AlterSheet(hy_device_setting_power_motion.this, HyDialog_AlterSheet.DialogType.Sheet)
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem(true, getString(R.string.set_basic_power_motion_distance), getColor(R.color.titletxcolor), 0, false, null)
                .addSheetItems(false, motionDistanceArr, viewBinding.tvMotionDistanceValue.getText().toString(), getColor(R.color.maincolor), getColor(R.color.titletxcolor), (itemName, position, isCancel) -> {
                    if (isCancel) {
                        return;
                    }
                    // Maps the chosen sheet position to a device value: position 2 gives 1,
                    // position 3 gives 3, and any other position gives 5. setview maps back the
                    // other way, so a value of 1 shows motionDistanceArr[0].
                    int sensitivity = 5;
                    if (position == 2) {
                        sensitivity = 1;
                    } else if (position == 3) {
                        sensitivity = 3;
                    }
                    // The lambda and callback need an effectively final copy of the value that was
                    // sent.
                    final int selectedSensitivity = sensitivity;
                    ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).setCameraPirSensitivity(cameraModel.getDdnsHost(), cameraModel.getUid(), HyCameraModelCheck.isSupportPirIntervalEnable(cameraModel), selectedSensitivity, new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            runOnUiThread(() -> {
                                // The field changes only after the device confirms, so the label
                                // never shows a value that was not applied.
                                hy_device_setting_power_motion.this.pirSensitivity = selectedSensitivity;
                                setview();
                            });
                        }

                        @Override
                        public void onError(int code, String error) {
                            // Redraws from the unchanged fields, which puts the label back to the
                            // old sensitivity. A toast appears only when ErrorCodeUtils returns a
                            // non-empty message.
                            setview();
                            String errString = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_power_motion.this, code, error);
                            if (TextUtils.isEmpty(errString)) {
                                return;
                            }
                            SysUtils.showToast(hy_device_setting_power_motion.this.getApplicationContext(), errString, 1);
                        }
                    });
                }).show();
    }

    private void checkPir(boolean ischeck) {
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchCameraPirEnable(cameraModel.getDdnsHost(), cameraModel.getUid(), HyCameraModelCheck.isSupportPirIntervalEnable(cameraModel), ischeck, new IResultCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    // Stores the confirmed state as 1 or 0, the same encoding the device uses in
                    // uploadParam.
                    hy_device_setting_power_motion.this.pirEnable = ischeck ? 1 : 0;
                    setview();
                });
            }

            @Override
            public void onError(int code, String error) {
                // Redrawing from the old pirEnable puts the switch back to where it was before the
                // user's tap.
                setview();
                String errString = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_power_motion.this, code, error);
                if (TextUtils.isEmpty(errString)) {
                    return;
                }
                SysUtils.showToast(hy_device_setting_power_motion.this.getApplicationContext(), errString, 1);
            }
        });
    }

    private void uploadParam() {
        // Asks only for the "pir" block, which holds the enable flag, the sensitivity and the
        // schedule.
        String[] keys = {"pir"};
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).getUploadParam(cameraModel.getUid(), keys, new IDeviceUploadParamCallback() {
            @Override
            public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam param) {
                // A missing pir block counts as disabled with sensitivity 0, and 0 shows the third
                // distance label.
                pirEnable = param.getPir() != null ? param.getPir().getPir_enable() : 0;
                pirSensitivity = param.getPir() != null ? param.getPir().getPir_sensitivity() : 0;
                if (param.getPir() != null && param.getPir().getPir_deployed_scheme() != null && param.getPir().getPir_deployed_scheme().size() > 0) {
                    // Only the first schedule entry is shown. Any further entries are ignored.
                    DefenseModel defenseModel = param.getPir().getPir_deployed_scheme().get(0);
                    StringBuilder time = new StringBuilder();
                    if (!defenseModel.getWeek().isEmpty()) {
                        // Sorts the day list in place, in ascending order, so its text can match
                        // the fixed patterns. For example, [5,1,2,3,4] becomes [1,2,3,4,5] and
                        // shows motionWeekArr[9].
                        Collections.sort(defenseModel.getWeek(), (o1, o2) -> o1.compareTo(o2));
                        String weekStirng = defenseModel.getWeek().toString().replace(" ", "");
                        if (weekStirng.trim().equals("[1,2,3,4,5]")) {
                            time.append(" " + motionWeekArr[9]);
                        } else if (weekStirng.trim().equals("[6,7]")) {
                            time.append(" " + motionWeekArr[8]);
                        } else if (weekStirng.trim().equals("[1,2,3,4,5,6,7]")) {
                            time.append(" " + motionWeekArr[7]);
                        } else {
                            // For any other set of days, each day gets its own label at index num
                            // - 1. For example, [1,3] adds motionWeekArr[0] and motionWeekArr[2].
                            // Day numbers must start at 1 to stay inside the array.
                            for (int i = 0; i < defenseModel.getWeek().size(); i++) {
                                int num = defenseModel.getWeek().get(i);
                                time.append(" " + motionWeekArr[num - 1]);
                            }
                        }
                    }
                    // Example: a start of "08:00", an end of "18:00" and days [6,7] give
                    // "08:00~18:00 " followed by motionWeekArr[8].
                    pirTime = defenseModel.getTime_start().concat("~").concat(defenseModel.getTime_end()).concat(time.toString());
                } else {
                    pirTime = "";
                }
                setview();
            }

            @Override
            public void onError(int code, String error) {
                // On failure the view is drawn from whatever the fields already hold. The error is
                // only logged.
                setview();
                ZtLog.getInstance().e(TAG, "getInitStatus onError code=" + code + ",error=" + error);
            }
        });
    }

    //重新加载页面
    private void setview() {
        // The flag is set only around setChecked, because that call triggers the switch listener.
        isUpdatingView = true;
        viewBinding.swbMotion.setChecked(pirEnable == 1);
        isUpdatingView = false;
        viewBinding.tvMotionTip.setText(getString(pirEnable == 1 ? R.string.set_basic_power_motion_tip1 : R.string.set_basic_power_motion_tip2));
        // The sensitivity and schedule rows are shown only while detection is enabled.
        viewBinding.llMotionDistance.setVisibility(pirEnable == 1 ? View.VISIBLE : View.GONE);
        viewBinding.llMotionTime.setVisibility(pirEnable == 1 ? View.VISIBLE : View.GONE);
        if (pirSensitivity == 1) {
            viewBinding.tvMotionDistanceValue.setText(motionDistanceArr[0]);
        } else if (pirSensitivity == 3) {
            viewBinding.tvMotionDistanceValue.setText(motionDistanceArr[1]);
        } else {
            viewBinding.tvMotionDistanceValue.setText(motionDistanceArr[2]);
        }
        viewBinding.tvMotionTimeValue.setText(pirTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttMsg(MqttMsgBean mqttMsgBean) {
        // Unparsable flag or value strings count as 0. A flag of 6 with a value of 0 closes the
        // screen, but only when the message's device id equals this camera's uid.
        if (ConvertUtils.safeParseInt(mqttMsgBean.getFlag(), 0) == 6) {
            if (ConvertUtils.safeParseInt(mqttMsgBean.getValue(), 0) == 0) {//强制退出
                if (mqttMsgBean.getDeviceId().equals(cameraModel.getUid())) {
                    finish();
                }
            }
        }
    }

    @Override
    protected void DestroyEvent() {
        // Ends the registration made in initData, so onMqttMsg receives no more events after this.
        EventBus.getDefault().unregister(this);
    }
}
