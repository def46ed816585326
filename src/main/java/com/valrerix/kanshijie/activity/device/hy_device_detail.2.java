package com.valrerix.kanshijie.activity.device;

import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.base.BaseAdapter;
import com.valrerix.kanshijie.customView.HyDialog_DeviceOfflineTip;
import com.valrerix.kanshijie.databinding.HyDevDetailBinding;
import com.valrerix.kanshijie.databinding.PopDrawerItemBinding;
import com.valrerix.kanshijie.entity.drawerfuncEntity;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.HyCameraModelCheck;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class hy_device_detail extends BaseActivity<HyDevDetailBinding> {
    private static final String TAG = hy_device_detail.class.getSimpleName();
    private GetDeviceListRes.CameraModel cameraModel;//当前查看的设备详情对象
    ArrayList<GetDeviceListRes.CameraModel> devList;
    private BaseAdapter<drawerfuncEntity, PopDrawerItemBinding> popfuncAdapater;
    List<drawerfuncEntity> popfuncList;
    private boolean isPortrait = true;
    private int screenWidth;
    private float splitRate = 9f / 16f;
    private boolean isResumed;

    private boolean isHighQuality = true;
    private long playtimeCount = 0;


    /**
     * 切换设备播放
     *
     * @param cameraModel
     * @param isStart     是否开启播放
     */
    private void changeDevice(GetDeviceListRes.CameraModel cameraModel, boolean isStart) {
        this.cameraModel = cameraModel;
        ((HyDevDetailBinding) viewBinding).devdetailTop.tvTitle.setText(this.cameraModel.name);
        ((HyDevDetailBinding) viewBinding).devdetailTop.tvUid.setText(this.cameraModel.uid);
        ((HyDevDetailBinding) viewBinding).vContainerMain.getLayoutParams().height = (int) (screenWidth * splitRate);
        ((HyDevDetailBinding) viewBinding).playerMain.setIsCanTouch(true);
        // Three-screen shows both sub players and the drawer toggle, double-screen shows sub1
        // only, and single-screen hides both and uses the joystick instead of the PTZ button. A
        // model matching none of the three keeps the previous device's visibilities.
        if (HyCameraModelCheck.isThreeScreen(this.cameraModel)) {
            ((HyDevDetailBinding) viewBinding).tvDrawerscreen.setSelected(false);
            ((HyDevDetailBinding) viewBinding).tvDrawerscreen.setVisibility(View.VISIBLE);
            ((HyDevDetailBinding) viewBinding).tvDrawerscreen.setText(getString(R.string.detail_screen_drawer));
            ((HyDevDetailBinding) viewBinding).tvPtz.setVisibility(HyCameraModelCheck.isSupportPanTitle(this.cameraModel) ? View.VISIBLE : View.GONE);
            ((HyDevDetailBinding) viewBinding).vJoystick.setVisibility(View.GONE);
            ((HyDevDetailBinding) viewBinding).vJoystickFullscreen.setVisibility(View.GONE);
            ((HyDevDetailBinding) viewBinding).vContainerSub1.setVisibility(View.VISIBLE);
            ((HyDevDetailBinding) viewBinding).playerSub1.setIsCanTouch(true);
            ((HyDevDetailBinding) viewBinding).vContainerSub2.setVisibility(View.VISIBLE);
            ((HyDevDetailBinding) viewBinding).playerSub2.setIsCanTouch(true);
            drawerScreen();
        } else if (HyCameraModelCheck.isDoubleScreen(this.cameraModel)) {
            ((HyDevDetailBinding) viewBinding).tvDrawerscreen.setSelected(false);
            ((HyDevDetailBinding) viewBinding).tvDrawerscreen.setVisibility(View.GONE);
            ((HyDevDetailBinding) viewBinding).tvDrawerscreen.setText(getString(R.string.detail_screen_drawer));
            ((HyDevDetailBinding) viewBinding).tvPtz.setVisibility(HyCameraModelCheck.isSupportPanTitle(this.cameraModel) ? View.VISIBLE : View.GONE);
            ((HyDevDetailBinding) viewBinding).vJoystick.setVisibility(View.GONE);
            ((HyDevDetailBinding) viewBinding).vJoystickFullscreen.setVisibility(View.GONE);
            ((HyDevDetailBinding) viewBinding).vContainerSub1.setVisibility(View.VISIBLE);
            ((HyDevDetailBinding) viewBinding).playerSub1.setIsCanTouch(true);
            ((HyDevDetailBinding) viewBinding).vContainerSub2.setVisibility(View.GONE);
            drawerScreen();
        } else if (HyCameraModelCheck.isSingleScreen(this.cameraModel)) {
            ((HyDevDetailBinding) viewBinding).vContainerSub1.setVisibility(View.GONE);
            ((HyDevDetailBinding) viewBinding).vContainerSub2.setVisibility(View.GONE);
            ((HyDevDetailBinding) viewBinding).tvDrawerscreen.setSelected(false);
            ((HyDevDetailBinding) viewBinding).tvDrawerscreen.setVisibility(View.GONE);
            ((HyDevDetailBinding) viewBinding).tvDrawerscreen.setText(getString(R.string.detail_screen_drawer));
            ((HyDevDetailBinding) viewBinding).tvPtz.setVisibility(View.GONE);
            ((HyDevDetailBinding) viewBinding).vJoystick.setVisibility(HyCameraModelCheck.isSupportPanTitle(this.cameraModel) ? View.VISIBLE : View.GONE);
            ((HyDevDetailBinding) viewBinding).vJoystickFullscreen.setVisibility(View.GONE);
        }
        ((HyDevDetailBinding) viewBinding).llJoystick.setVisibility(View.GONE);
        ((HyDevDetailBinding) viewBinding).tvPtz.setSelected(false);
        ((HyDevDetailBinding) viewBinding).llAdblueCloud.setVisibility(View.VISIBLE);
        ((HyDevDetailBinding) viewBinding).llAdpurpleAi.setVisibility(!(boolean) SpUtils.get(this, "hyisViewer", true) ? View.VISIBLE : View.GONE);
        ((HyDevDetailBinding) viewBinding).llAdorange4g.setVisibility(!(boolean) SpUtils.get(this, "hyisViewer", true) && this.cameraModel.getCameraType() == 1 ? View.VISIBLE : View.GONE);
        ((HyDevDetailBinding) viewBinding).llAdgreenCloud.setVisibility(!(boolean) SpUtils.get(this, "hyisViewer", true) ? View.VISIBLE : View.GONE);
        ((HyDevDetailBinding) viewBinding).tvHyrealplayTime.setVisibility(View.GONE);
        ((HyDevDetailBinding) viewBinding).llSingle.setVisibility((this.cameraModel.ddnsStatus == 1) ? View.VISIBLE : View.GONE);
        ((HyDevDetailBinding) viewBinding).llFullscreenSingle.setVisibility((this.cameraModel.ddnsStatus == 1) ? View.VISIBLE : View.GONE);
        // The icon level reads signalStrength when camera type is 1 and wifiStrength otherwise.
        // Values 0, 1 and 2 map to icons 1 to 3, and anything else falls to the default branch.
        switch (this.cameraModel.getCameraType() == 1 ? this.cameraModel.signalStrength : this.cameraModel.wifiStrength) {
            case 0:
                ((HyDevDetailBinding) viewBinding).ivWifi.setImageResource(this.cameraModel.getCameraType() == 1 ? R.mipmap.hy_4g1 : R.mipmap.hy_wifi1);
                ((HyDevDetailBinding) viewBinding).ivFullscreenWifi.setImageResource(this.cameraModel.getCameraType() == 1 ? R.mipmap.hy_4g1 : R.mipmap.hy_wifi1);
                break;
            case 1:
                ((HyDevDetailBinding) viewBinding).ivWifi.setImageResource(this.cameraModel.getCameraType() == 1 ? R.mipmap.hy_4g2 : R.mipmap.hy_wifi2);
                ((HyDevDetailBinding) viewBinding).ivFullscreenWifi.setImageResource(this.cameraModel.getCameraType() == 1 ? R.mipmap.hy_4g2 : R.mipmap.hy_wifi2);
                break;
            case 2:
                ((HyDevDetailBinding) viewBinding).ivWifi.setImageResource(this.cameraModel.getCameraType() == 1 ? R.mipmap.hy_4g3 : R.mipmap.hy_wifi3);
                ((HyDevDetailBinding) viewBinding).ivFullscreenWifi.setImageResource(this.cameraModel.getCameraType() == 1 ? R.mipmap.hy_4g3 : R.mipmap.hy_wifi3);
                break;
            default:
                // This must pick the same field as the switch above. A negative value gets the
                // weakest icon and a value above 2 gets the full icon, so -1 shows level 1 and 5
                // shows level 4.
                if (this.cameraModel.getCameraType() == 1 ? this.cameraModel.signalStrength < 0 : this.cameraModel.wifiStrength < 0) {
                    ((HyDevDetailBinding) viewBinding).ivWifi.setImageResource(this.cameraModel.getCameraType() == 1 ? R.mipmap.hy_4g1 : R.mipmap.hy_wifi1);
                    ((HyDevDetailBinding) viewBinding).ivFullscreenWifi.setImageResource(this.cameraModel.getCameraType() == 1 ? R.mipmap.hy_4g1 : R.mipmap.hy_wifi1);
                } else {
                    ((HyDevDetailBinding) viewBinding).ivWifi.setImageResource(this.cameraModel.getCameraType() == 1 ? R.mipmap.hy_4g4 : R.mipmap.hy_wifi4);
                    ((HyDevDetailBinding) viewBinding).ivFullscreenWifi.setImageResource(this.cameraModel.getCameraType() == 1 ? R.mipmap.hy_4g4 : R.mipmap.hy_wifi4);
                }
                break;
        }
        // Double-channel models start with isHighQuality false, which marks both definition
        // buttons selected and shows the HD label.
        isHighQuality = !HyCameraModelCheck.isDoubleChannelNum(this.cameraModel);
        ((HyDevDetailBinding) viewBinding).tvDefinition.setSelected(!isHighQuality);
        ((HyDevDetailBinding) viewBinding).tvDefinitionFullscreen.setSelected(!isHighQuality);
        ((HyDevDetailBinding) viewBinding).tvDefinition.setText(!((HyDevDetailBinding) viewBinding).tvDefinition.isSelected() ? R.string.device_definition_h : R.string.ipc_resolution_hd);
        ((HyDevDetailBinding) viewBinding).tvDefinitionFullscreen.setText(!((HyDevDetailBinding) viewBinding).tvDefinition.isSelected() ? R.string.device_definition_h : R.string.ipc_resolution_hd);
        showBattery(false);//显示电量
        getPresetList(null);//获取预置位列表
        doResize();
        if (isStart) {
            // Every drawer value is reset to 0 before getInitStatus, so values from the previous
            // device are not shown for the new one.
            for (drawerfuncEntity popfuncEntity : popfuncList) {
                popfuncEntity.setValue(0);
            }
            getInitStatus();
            // Only a low-power device whose ddnsStatus is neither 0 nor 1 is woken before playing.
            // Offline (0) and status 1 devices go straight to startRealPlayer.
            if (HyCameraModelCheck.isLowPower(this.cameraModel) && this.cameraModel.ddnsStatus != 0 && this.cameraModel.ddnsStatus != 1) {
                wakeBell();
            } else {
                startRealPlayer();//开启实时播放
            }
        }
        // The offline help button is shown and its listener attached only for ddnsStatus 0.
        if (this.cameraModel.ddnsStatus == 0) {
            ((HyDevDetailBinding) viewBinding).btnOfflineHelp.setVisibility(View.VISIBLE);
            ((HyDevDetailBinding) viewBinding).btnOfflineHelp.setOnClickListener(v ->
                    new HyDialog_DeviceOfflineTip(this)
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .show()
            );
        } else {
            ((HyDevDetailBinding) viewBinding).btnOfflineHelp.setVisibility(View.GONE);
        }
    }

    @Override
    protected void ResumeEvent() {
        // Keeps the display awake while this page is resumed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ((HyDevDetailBinding) viewBinding).devdetailTop.tvTitle.postDelayed(() -> {
            getInitStatus();
            if (HyCameraModelCheck.isLowPower(cameraModel) && cameraModel.ddnsStatus != 0 && cameraModel.ddnsStatus != 1) {
                wakeBell();
            } else {
                startRealPlayer();//开启实时播放
            }
        }, isResumed ? 800 : 0);
        isResumed = true;
    }

    private void showBattery(boolean isBack) {
        if (HyCameraModelCheck.isLowPower(cameraModel) || HyCameraModelCheck.isShowBattery(cameraModel)) {
            ((HyDevDetailBinding) viewBinding).vBattery.setVisibility(View.VISIBLE);
            ((HyDevDetailBinding) viewBinding).vBattery.post(() -> {
                ((HyDevDetailBinding) viewBinding).vBattery.setProgress(ConvertUtils.safeParseInt(cameraModel.batteryLevel, 0));
                ((HyDevDetailBinding) viewBinding).vBattery.setCharging(cameraModel.batteryStatus == 0);
            });
            ((HyDevDetailBinding) viewBinding).vFullscreenBattery.setVisibility(View.VISIBLE);
            ((HyDevDetailBinding) viewBinding).vFullscreenBattery.post(() -> {
                ((HyDevDetailBinding) viewBinding).vFullscreenBattery.setProgress(ConvertUtils.safeParseInt(cameraModel.batteryLevel, 0));
                ((HyDevDetailBinding) viewBinding).vFullscreenBattery.setCharging(cameraModel.batteryStatus == 0);
            });
        } else {
            ((HyDevDetailBinding) viewBinding).vBattery.setVisibility(View.GONE);
            ((HyDevDetailBinding) viewBinding).vFullscreenBattery.setVisibility(View.GONE);
        }
        // With isBack true only the battery views are refreshed, and the drawer item and offline
        // overlay are left as they are.
        if (!isBack) {
            // Drawer item 4 follows the dormancy state. This and the event handler below index
            // popfuncList by fixed positions, up to 10, so the list needs at least 11 entries in
            // this order.
            popfuncList.get(4).setValue(HyCameraModelCheck.isDeviceDormancy(cameraModel) ? 1 : 0);
            popfuncAdapater.notifyItemChanged(4);
            // Status 1 shows the overlay only while dormant, with a wake button. Status 0 shows
            // the offline icon with ddnsStatusTime on a second line. Any other status shows the
            // sleeping icon with no button.
            if (cameraModel.ddnsStatus == 1) {//休眠设备支持唤醒
                ((HyDevDetailBinding) viewBinding).llOffline.setVisibility(HyCameraModelCheck.isDeviceDormancy(cameraModel) ? View.VISIBLE : View.GONE);
                ((HyDevDetailBinding) viewBinding).btnOffline.setVisibility(View.VISIBLE);
                SysUtils.setTextCompoundDrawable(hy_device_detail.this, ((HyDevDetailBinding) viewBinding).tvOffline, R.mipmap.hy_sleeping, getString(R.string.device_sleeping), 0, 0, 1);
            } else {
                ((HyDevDetailBinding) viewBinding).llOffline.setVisibility(View.VISIBLE);
                ((HyDevDetailBinding) viewBinding).btnOffline.setVisibility(View.GONE);
                SysUtils.setTextCompoundDrawable(hy_device_detail.this, ((HyDevDetailBinding) viewBinding).tvOffline, cameraModel.ddnsStatus == 0 ? R.mipmap.hy_offline : R.mipmap.hy_sleeping, cameraModel.ddnsStatus == 0 ? (getString(R.string.device_offline) + "\n" + SysUtils.timestampToYMDHM(cameraModel.ddnsStatusTime, 8)) : getString(R.string.device_sleeping), 0, 0, 1);
            }
        }
    }

    private void Clickfunclimit(boolean isTimeout) {
        // Outside a timeout, the counter is not reloaded while the play-time text is visible or
        // the main player is not selected.
        if (!isTimeout && (((HyDevDetailBinding) viewBinding).tvHyrealplayTime.getVisibility() == View.VISIBLE || !((HyDevDetailBinding) viewBinding).playerMain.isSelected()))
            return;
        // Reloads the play-time budget from the "hyProtectEyeTime" preference, 300 when unset.
        playtimeCount = SpUtils.get(this, "hyProtectEyeTime", 300).intValue();
    }

    /**
     * 事件总线
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(eventBusEntity msg) {
        if (msg.getMsgid() == 2) {
            finish();
        } else if (msg.getMsgid() == 3) {
            cameraModel.setName(msg.getMsgExt());
            ((HyDevDetailBinding) viewBinding).devdetailTop.tvTitle.setText(cameraModel.getName());
            ((HyDevDetailBinding) viewBinding).devdetailTop.tvUid.setText(cameraModel.getUid());
            // Only the first entry with the matching uid is renamed, so switching back through
            // devList shows the new name.
            for (int i = 0; i < devList.size(); i++) {
                if (devList.get(i).getUid().equals(msg.getMsgObj())) {
                    devList.get(i).setName(msg.getMsgExt());
                    break;
                }
            }
        } else if (msg.getMsgid() == 20) {
            popfuncList.get(6).setValue(ConvertUtils.safeParseInt(msg.getMsgObj(), 0));
            popfuncAdapater.notifyItemChanged(6);
        } else if (msg.getMsgid() == 4) {
            popfuncList.get(7).setValue(ConvertUtils.safeParseInt(msg.getMsgObj(), 0));
            popfuncAdapater.notifyItemChanged(7);
        } else if (msg.getMsgid() == 5) {
            popfuncList.get(5).setValue(ConvertUtils.safeParseInt(msg.getMsgObj(), 0));
            popfuncAdapater.notifyItemChanged(5);
        } else if (msg.getMsgid() == 6) {
            popfuncList.get(8).setValue(ConvertUtils.safeParseInt(msg.getMsgObj(), 0));
            popfuncAdapater.notifyItemChanged(8);
        } else if (msg.getMsgid() == 7) {
            popfuncList.get(9).setValue(ConvertUtils.safeParseInt(msg.getMsgObj(), 0));
            popfuncAdapater.notifyItemChanged(9);
        } else if (msg.getMsgid() == 10) {
            finish();
        } else if (msg.getMsgid() == 13) {
            videoTalk(true);
        } else if (msg.getMsgid() == 14) {
            enableSleepSucc();
            HyCameraModelCheck.isSupporVedioOut(cameraModel);
        } else if (msg.getMsgid() == 15) {
            cameraModel.setVersion(msg.getMsgObj().toString());
        } else if (msg.getMsgid() == 16) {
            popfuncList.get(10).setValue(ConvertUtils.safeParseInt(msg.getMsgObj(), 0));
            popfuncAdapater.notifyItemChanged(10);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait, including undefined, takes the landscape layout.
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            ZtLog.getInstance().e(TAG, "竖屏");
            verticalScreen();
        } else {
            ZtLog.getInstance().e(TAG, "横屏");
            landscapeScreen();
        }
    }

}
