/*
 * Manages a device's photo-frame display setting. It first reads the device's mode, slideshow
 * interval and static picture index through the SDK, then loads the device's background image list
 * and shows the picture at that index. The switch, the three interval rows and a picture index
 * arriving as EventBus message 8 all lead to setScreenMode, which writes mode, interval and index
 * together; only after that write succeeds does the page show the new switch state and interval. A
 * matching MQTT message closes the page.
 */
package com.valrerix.kanshijie.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IDeviceScreenBackgroundCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.callback.IScrSaverOptStatusCallback;
import com.pelvatix.library_core.manager.deviceControl.model.ScrSaverOptStatusModel;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceScreenBackgroundRes;
import com.bumptech.glide.Glide;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.databinding.HyDeviceSettingPicchangeBinding;
import com.valrerix.kanshijie.entity.MqttMsgBean;
import com.valrerix.kanshijie.entity.ScreenChangeBean;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.SysUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class hy_device_setting_picchange extends BaseActivity<HyDeviceSettingPicchangeBinding> {

    /**
     * Device passed in by the previous screen under "curdevicemodel"; every SDK call here is made
     * with it and its uid.
     */
    private GetDeviceListRes.CameraModel cameraModel;
    /**
     * Slideshow interval as stored on the device; only 900, 1800 and 3600 match a row's check
     * mark, and any other value shows none.
     */
    private int ppt_time;
    /**
     * Position in screenImageLists of the static picture; it is taken from the device's id value
     * and compared with list positions, not with image ids.
     */
    private int static_picindex = 0;
    /**
     * Set while the error path resets the switch, so the change listener does not send another
     * request.
     */
    private boolean suppressSwitch = false;
    private ArrayList<ScreenChangeBean> screenImageLists;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }
    @Override
    protected void ResumeEvent() {
    }

    @Override
    public void initData() {
        // Paired with the unregister in DestroyEvent.
        EventBus.getDefault().register(this);
        cameraModel = (GetDeviceListRes.CameraModel) getIntent().getSerializableExtra("curdevicemodel");
        screenImageLists = new ArrayList<>();
        // The title bar's spacer is made as tall as the status bar.
        viewBinding.settingPicchangeTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.settingPicchangeTop.rootView.setBackgroundColor(getColor(R.color.white));
        viewBinding.settingPicchangeTop.tvTitle.setText(getString(R.string.set_basic_picchange));
        viewBinding.settingPicchangeTop.imgBack.setOnClickListener(view -> finish());
        // The picker screen gets the current interval, the selected index, the loaded list and the
        // device.
        viewBinding.llFuncStatic.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("ppt_time", ppt_time);
            bundle.putInt("static_picindex", static_picindex);
            bundle.putSerializable("imageList", screenImageLists);
            bundle.putSerializable("curdevicemodel", cameraModel);
            SysUtils.toActivity(this, hy_device_setting_picChangeSelect.class, bundle);
        });

        // Checked means mode 0 and unchecked means mode 1; interval and picture stay as they are,
        // and the true flag lets a failure undo the switch.
        viewBinding.swbFuncPpt.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (suppressSwitch) return;
            setScreenMode(true, isChecked ? 0 : 1, ppt_time, static_picindex);
        });
        viewBinding.llFuncPpt15.setOnClickListener(view -> {
            // Tapping the interval already in use sends nothing; the other rows follow the same
            // rule with 1800 and 3600.
            if (ppt_time == 900) return;
            setScreenMode(false, viewBinding.swbFuncPpt.isChecked() ? 0 : 1, 900, static_picindex);
        });
        viewBinding.llFuncPpt30.setOnClickListener(view -> {
            if (ppt_time == 1800) return;
            setScreenMode(false, viewBinding.swbFuncPpt.isChecked() ? 0 : 1, 1800, static_picindex);
        });
        viewBinding.llFuncPpt60.setOnClickListener(view -> {
            if (ppt_time == 3600) return;
            setScreenMode(false, viewBinding.swbFuncPpt.isChecked() ? 0 : 1, 3600, static_picindex);
        });
        // The image list is requested only after this status call succeeds, so static_picindex is
        // set before items are marked.
        getScreenStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(eventBusEntity entity) {
        // Message 8 carries the new index as a string; text that does not parse becomes 0. The old
        // item is unmarked, the new one marked and shown, and the switch is unchecked, which runs
        // the switch listener and sends mode 1 if the switch was checked.
        if (entity.getMsgid() == 8) {
            screenImageLists.get(static_picindex).setEnable(false);
            static_picindex = ConvertUtils.safeParseInt(entity.getMsgObj(), 0);
            screenImageLists.get(static_picindex).setEnable(true);
            Glide.with(this).load(screenImageLists.get(static_picindex).getPath())
                    .into(viewBinding.ivStaticPic);
            viewBinding.swbFuncPpt.setChecked(false);
        }
    }

    /**
     * Flag 6 with value 0 for this device's uid closes the page; a flag or value that does not
     * parse counts as 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttMsg(MqttMsgBean msgObj) {
        //匹配到当前设备的，关闭自己
        if (ConvertUtils.safeParseInt(msgObj.getFlag(), 0) == 6
                && ConvertUtils.safeParseInt(msgObj.getValue(), 0) == 0
                && msgObj.getDeviceId().equals(cameraModel.getUid())) {
            finish();
        }
    }

    /**
     * 查询相框状态
     */
    private void getScreenStatus() {
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
                .getScrSaverOptStatus(cameraModel.getUid(), new IScrSaverOptStatusCallback() {
                    @Override
                    public void onSuccess(ScrSaverOptStatusModel model) {
                        // SDK callbacks are moved to the UI thread before any view or field is
                        // touched.
                        runOnUiThread(() -> {
                            int mode = model.getScrSaverOptData().getMode();
                            ppt_time = model.getScrSaverOptData().getTime();
                            static_picindex = model.getScrSaverOptData().getId();

                            // Mode 1 is the static picture; any other mode shows the switch as
                            // checked.
                            viewBinding.swbFuncPpt.setChecked(mode != 1);
                            viewBinding.ivPpt15Y.setVisibility(ppt_time == 900 ? View.VISIBLE : View.GONE);
                            viewBinding.ivPpt30Y.setVisibility(ppt_time == 1800 ? View.VISIBLE : View.GONE);
                            viewBinding.ivPpt60Y.setVisibility(ppt_time == 3600 ? View.VISIBLE : View.GONE);

                            //查询图片列表
                            getBcImageList();
                        });
                    }

                    @Override
                    public void onError(int code, String msg) {
                        runOnUiThread(() -> {
                            String errorCodeStr = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_picchange.this, code, msg);
                            if (TextUtils.isEmpty(errorCodeStr)) return;
                            SysUtils.showToast(getApplicationContext(), errorCodeStr, Toast.LENGTH_LONG);
                        });
                    }
                });
    }

    /**
     * 拉取相框背景图列表
     */
    private void getBcImageList() {
        // The request takes no uid; the device is chosen only through
        // getDeviceControlManager(cameraModel).
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
                .getBcImageList(new IDeviceScreenBackgroundCallback() {
                    @Override
                    public void onSuccess(GetDeviceScreenBackgroundRes.DeviceScreenImageList deviceScreenImageList) {
                        runOnUiThread(() -> {
                            // An empty reply keeps the previous list and picture unchanged.
                            if (deviceScreenImageList.getList().isEmpty()) {
                                return;
                            }
                            // The list is rebuilt rather than added to, so a repeated fetch leaves
                            // no duplicates.
                            screenImageLists.clear();
                            boolean isSelected;
                            for (int i = 0; i < deviceScreenImageList.getList().size(); i++) {
                                GetDeviceScreenBackgroundRes.DeviceScreenImageModel pic = deviceScreenImageList.getList().get(i);
                                // Only the entry at static_picindex is marked; for example, with
                                // index 2 and five images the third image is marked and loaded
                                // into ivStaticPic, and if the index is out of range nothing is
                                // marked or shown.
                                ScreenChangeBean item = new ScreenChangeBean(pic.getId(), pic.getPath(),
                                        i == static_picindex, pic.getSortId());
                                screenImageLists.add(item);
                                isSelected = i == static_picindex;
                                if (isSelected) {
                                    Glide.with(hy_device_setting_picchange.this)
                                            .load(item.getPath())
                                            .into(viewBinding.ivStaticPic);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String msg) {
                        runOnUiThread(() -> {
                            String errorCodeStr = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_picchange.this, code, msg);
                            if (TextUtils.isEmpty(errorCodeStr)) return;
                            SysUtils.showToast(getApplicationContext(), errorCodeStr, Toast.LENGTH_LONG);
                        });
                    }
                });
    }

    /**
     * 设置相框
     */
    public void setScreenMode(boolean _switch, int _mode, int _ppt_time, int picIndex) {
        // _switch is true only for calls from the switch; the device is addressed by both its DDNS
        // host and uid.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
                .setCameraScrSaverOpt(cameraModel.getDdnsHost(), cameraModel.getUid(), _mode, _ppt_time, picIndex, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        runOnUiThread(() -> {
                            // The requested mode and interval are shown only after the device
                            // accepts them; static_picindex is not changed here.
                            viewBinding.swbFuncPpt.setChecked(_mode != 1);
                            ppt_time = _ppt_time;

                            viewBinding.ivPpt15Y.setVisibility(ppt_time == 900 ? View.VISIBLE : View.GONE);
                            viewBinding.ivPpt30Y.setVisibility(ppt_time == 1800 ? View.VISIBLE : View.GONE);
                            viewBinding.ivPpt60Y.setVisibility(ppt_time == 3600 ? View.VISIBLE : View.GONE);
                        });
                    }

                    @Override
                    public void onError(int code, String msg) {
                        runOnUiThread(() -> {
                            // A failed switch change is undone: a request for mode 1 came from
                            // unchecking, so the switch is checked again, and a request for mode 0
                            // unchecks it. Failed interval taps leave the switch and check marks
                            // unchanged.
                            if (_switch) {
                                suppressSwitch = true;
                                viewBinding.swbFuncPpt.setChecked(_mode == 1);
                                suppressSwitch = false;
                            }
                            // Error codes are turned into text, and no toast appears when that
                            // text is empty; the other error callbacks work the same way.
                            String errorCodeStr = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_picchange.this, code, msg);
                            if (TextUtils.isEmpty(errorCodeStr)) return;
                            SysUtils.showToast(getApplicationContext(), errorCodeStr, Toast.LENGTH_LONG);
                        });
                    }
                });
    }

    @Override
    protected void DestroyEvent() {
        // Stops both EventBus handlers from running after the page is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
