/*
 * Shows the AI voice and AI gesture switches for the camera passed in the "curdevicemodel" intent
 * extra. Each row is shown only when the model supports that feature, and only visible rows get
 * their current state read from the device. Each switch change is sent back to the device. Read
 * results and failed writes set the switches from code with isUpdatingSwitch raised, so the
 * listeners do not send them again. The activity registers with EventBus in initData and
 * unregisters in DestroyEvent, and in between an MQTT message can close the page.
 */
package com.valrerix.kanshijie.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IIntArrayListCallback;
import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.my.hy_webview;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.databinding.HyDeviceSettingAiBinding;
import com.valrerix.kanshijie.entity.MqttMsgBean;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.HyCameraModelCheck;
import com.valrerix.kanshijie.utils.SysUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ai设置
 */
public class hy_device_setting_ai extends BaseActivity<HyDeviceSettingAiBinding> {

    /**
     * Read from the intent in initData. Every SDK call and the MQTT filter use its uid.
     */
    private GetDeviceListRes.CameraModel cameraModel;
    // True while a switch is being set from code, so its listener sends nothing.
    private boolean isUpdatingSwitch;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void ResumeEvent() {

    }

    @Override
    public void initData() {
        // Registration comes first, before any device request, and is undone in DestroyEvent.
        EventBus.getDefault().register(this);
        cameraModel = (GetDeviceListRes.CameraModel) getIntent().getSerializableExtra("curdevicemodel");
        viewBinding.devsetaiTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.devsetaiTop.rootView.setBackgroundColor(getColor(R.color.white));
        viewBinding.devsetaiTop.tvTitle.setText(getString(R.string.set_basic_ai));
        viewBinding.devsetaiTop.imgBack.setOnClickListener(v -> finish());

        //说明文字加下划线
        SpannableString content1 = new SpannableString(getString(R.string.set_ai_voice_tip));
        // The span runs from 0 to the full length, so the whole tip text is underlined.
        content1.setSpan(new UnderlineSpan(), 0, content1.length(), 0);
        viewBinding.tvAivoiceTip.setText(content1);
        SpannableString content2 = new SpannableString(getString(R.string.set_ai_gesture_tip));
        content2.setSpan(new UnderlineSpan(), 0, content2.length(), 0);
        viewBinding.tvAigestureTip.setText(content2);
        //是否支持ai语音识别
        viewBinding.llAivoice.setVisibility(HyCameraModelCheck.isSupportAiVoice(cameraModel) ? View.VISIBLE : View.GONE);
        viewBinding.swbAivoice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Returns early for changes made from code and while the device is dormant, so in
            // those cases nothing is sent to the device.
            if (isUpdatingSwitch || HyCameraModelCheck.isDeviceDormancy(cameraModel)) {
                return;
            }
            setAiVoiceStatus(isChecked);
        });
        viewBinding.tvAivoiceTip.setOnClickListener(v -> {
            Bundle data = new Bundle();
            // A locale string beginning with "zh" selects the Chinese page and any other locale
            // the English one: "zh_CN" gives "aivoice_cn.html" and "en_US" gives
            // "aivoice_en.html".
            String fileStr = SysUtils.getLocalStr(this).startsWith("zh") ? "aivoice_cn" : "aivoice_en";
            data.putString("url_content", fileStr.concat(".html"));
            SysUtils.toActivity(this, hy_webview.class, data);
        });
        //是否支持AI手势
        viewBinding.llAigesture.setVisibility(!HyCameraModelCheck.isSupportAiGestures(cameraModel) ? View.GONE : View.VISIBLE);
        viewBinding.swbAigesture.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isUpdatingSwitch || HyCameraModelCheck.isDeviceDormancy(cameraModel)) {
                return;
            }
            setAiGestureStatus(isChecked);
        });
        viewBinding.tvAigestureTip.setOnClickListener(v -> {
            Bundle data = new Bundle();
            String fileStr = SysUtils.getLocalStr(this).startsWith("zh") ? "aigesture_cn" : "aigesture_en";
            data.putString("url_content", fileStr.concat(".html"));
            SysUtils.toActivity(this, hy_webview.class, data);
        });
        //获取已显示开关的当前状态
        if (viewBinding.llAivoice.getVisibility() == View.VISIBLE) {
            getAiVoiceStatus();
        }
        if (viewBinding.llAigesture.getVisibility() == View.VISIBLE) {
            // The gesture state is read through the all-status request rather than a gesture-only
            // one.
            getAiAllStatus();
        }
    }


    /**
     * 获取是否开启ai语音识别
     */
    private void getAiVoiceStatus() {
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
                .getCameraAiVoiceStatus(cameraModel.getUid(), new IIntCallback() {
                    @Override
                    public void onSuccess(int status) {
                        // The switch is changed on the UI thread with the guard raised. Status 1
                        // means on, and any other value means off.
                        runOnUiThread(() -> {
                            isUpdatingSwitch = true;
                            viewBinding.swbAivoice.setChecked(status == 1);
                            isUpdatingSwitch = false;
                        });
                    }

                    @Override
                    public void onError(int i, String s) {
                        //获取状态失败
                    }
                });
    }

    /**
     * 设置是否开启ai语音识别
     *
     * @param ischeck 是否开启
     */
    private void setAiVoiceStatus(boolean ischeck) {
        // Writing needs the camera's DDNS host as well as its uid, while reading uses only the
        // uid.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
                .switchCameraAiVoiceEnable(cameraModel.getDdnsHost(),
                        cameraModel.getUid(), ischeck, new IResultCallback() {
                            @Override
                            public void onSuccess() {
                                // The switch already shows ischeck, so this setChecked changes
                                // nothing and does not call the listener again.
                                runOnUiThread(() -> viewBinding.swbAivoice.setChecked(ischeck));
                            }

                            @Override
                            public void onError(int i, String s) {
                                runOnUiThread(() -> {
                                    isUpdatingSwitch = true;
                                    // Reverts the switch under the guard. For example, the user
                                    // turns voice on, the device rejects it, and the switch goes
                                    // back to off without sending a second request.
                                    viewBinding.swbAivoice.setChecked(!ischeck);
                                    isUpdatingSwitch = false;
                                });
                            }
                        });
    }

    /**
     * 获取AI全开状态
     */
    private void getAiAllStatus() {
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
                .getCameraAiAllStatus(cameraModel.getUid(), new IIntArrayListCallback() {
                    @Override
                    public void onSuccess(ArrayList<Integer> arrayList) {
                        //第二项为AI手势状态
                        runOnUiThread(() -> {
                            // The size check avoids reading a missing index. A list [1, 0] turns
                            // the gesture switch off, and a one-element list leaves it unchanged.
                            if (arrayList.size() >= 2) {
                                isUpdatingSwitch = true;
                                viewBinding.swbAigesture.setChecked(arrayList.get(1) == 1);
                                isUpdatingSwitch = false;
                            }
                        });
                    }

                    @Override
                    public void onError(int i, String s) {
                    }
                });
    }

    /**
     * 设置是否开启AI手势
     *
     * @param ischeck 是否开启
     */
    private void setAiGestureStatus(boolean ischeck) {
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
                .switchCameraAiGestureEnable(cameraModel.getDdnsHost(),
                        cameraModel.getUid(), ischeck, new IResultCallback() {
                            @Override
                            public void onSuccess() {
                                // Follows the same success and revert pattern as the voice
                                // setting.
                                runOnUiThread(() -> viewBinding.swbAigesture.setChecked(ischeck));
                            }

                            @Override
                            public void onError(int i, String s) {
                                runOnUiThread(() -> {
                                    isUpdatingSwitch = true;
                                    viewBinding.swbAigesture.setChecked(!ischeck);
                                    isUpdatingSwitch = false;
                                });
                            }
                        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttMsg(MqttMsgBean event) {
        //当前设备收到flag为6且value为0的消息时关闭页面
        if (ConvertUtils.safeParseInt(event.getFlag(), 0) == 6 && ConvertUtils.safeParseInt(event.getValue(), 0) == 0 && event.getDeviceId().equals(cameraModel.getUid())) {
            finish();
        }
    }

    @Override
    protected void DestroyEvent() {
        // Pairs with the registration in initData, so the closed activity stops receiving MQTT
        // events.
        EventBus.getDefault().unregister(this);
    }
}
