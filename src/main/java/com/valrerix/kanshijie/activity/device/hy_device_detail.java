package com.valrerix.kanshijie.activity.device;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.GetPresetPointListRes;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.act_device_message;
import com.valrerix.kanshijie.activity.my.hy_webcloud;
import com.valrerix.kanshijie.activity.setting.hy_device_setting;
import com.valrerix.kanshijie.activity.setting.hy_device_share;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.base.BaseAdapter;
import com.valrerix.kanshijie.customView.HyDialog_PlayTimeOver;
import com.valrerix.kanshijie.customView.HyDialog_PresetLoc;
import com.valrerix.kanshijie.customView.View_joystick;
import com.valrerix.kanshijie.databinding.HyDevDetailBinding;
import com.valrerix.kanshijie.databinding.PopDrawerItemBinding;
import com.valrerix.kanshijie.entity.drawerfuncEntity;
import com.valrerix.kanshijie.utils.HyCameraModelCheck;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class hy_device_detail extends BaseActivity<HyDevDetailBinding> {
    private static final String TAG = "hy_device_detail";
    private BaseAdapter<drawerfuncEntity, PopDrawerItemBinding> popfuncAdapater;
    List<drawerfuncEntity> popfuncList;
    PopupWindow popDrawerWindow;
    private int Resize;
    private HyDialog_PresetLoc dialogPreset;
    private HyDialog_PlayTimeOver dialogTimeOver;
    private long downTime;
    private float downX;
    private float downY;
    ArrayList<GetDeviceListRes.CameraModel> devList;
    private GetDeviceListRes.CameraModel cameraModel;
    private int curPosition;
    private Handler handler;
    private Handler handlerPlayTime;
    private boolean isResumed;
    private int screenHeight;
    private int screenWidth;
    ArrayList<GetPresetPointListRes.CollectionModel> presetList;
    private String videoFilePath;
    private boolean isPortrait = true;
    /**
     * 0.5625 is 9/16.
     */
    private float splitRate = 0.5625f;
    private boolean isHighQuality = true;
    private int change_resolution = 1;
    private long count = 0;
    private long playtimeCount = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        // devList must be non-null and contain an entry at curPosition, because changeDevice is
        // called with devList.get(curPosition) at the end of initData. When no extra is given, the
        // position defaults to 0.
        devList = (ArrayList<GetDeviceListRes.CameraModel>) getIntent().getSerializableExtra("devicelist");
        curPosition = getIntent().getIntExtra("curdevlistposition", 0);
        presetList = new ArrayList<>();
        popfuncList = new ArrayList<>();
        // The top spacer is sized to the status bar height.
        viewBinding.devdetailTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        addBackPressedHandler(true,()->{
            if (!isPortrait) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            }
            // In landscape, back only returns to portrait. In portrait, it shows a toast while
            // popfuncList entry 1 is above zero.
            if (popfuncList.get(1).getValue() > 0) {
               SysUtils.showToast(this, getString(R.string.please_close_vedioing), 1);
            }

        });
        viewBinding.devdetailTop.imgBack.setOnClickListener(view -> {
            // Leaving is blocked while popfuncList entry 1 is above zero. Otherwise live play is
            // stopped, and the screen finishes whether the stop succeeds or fails.
            if (this.popfuncList.get(1).getValue() > 0) {
               SysUtils.showToast(this, getString(R.string.please_close_vedioing), 1);
                return;
            }
            ZtAppSdk.getInstance().
                    getDeviceControlManager(cameraModel).
                    stopRealPlay(new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            ZtLog.getInstance().e(TAG, "stopRealPlay 成功");
                            // The view change and finish are posted to the main thread whichever
                            // thread the SDK calls back on.
                            runOnUiThread(()->{
                                viewBinding.playerMain.setSelected(false);
                                finish();
                            });

                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            ZtLog.getInstance().e(TAG, "stopRealPlay 失败");
                            finish();
                        }
                    });
        });
        viewBinding.imgBackFullscreen.setOnClickListener(view -> {
            Clickfunclimit(true);
            if (!isPortrait) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        viewBinding.ivFullscreenOff.setOnClickListener(view -> {
            Clickfunclimit(true);
            if (!isPortrait) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        viewBinding.devdetailTop.imgRight.setVisibility(View.VISIBLE);
        viewBinding.devdetailTop.imgRight.setImageResource(R.mipmap.hy_dev_set);
        viewBinding.devdetailTop.imgRight.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("curdevicemodel", cameraModel);
            bundle.putSerializable("curdevlistposition", this.curPosition);
            SysUtils.toActivity(this, hy_device_setting.class, bundle);
        });
         viewBinding.devdetailTop.imgRight2.setVisibility(View.VISIBLE);
         viewBinding.devdetailTop.imgRight2.setImageResource(R.mipmap.hy_dev_share);
        viewBinding.devdetailTop.imgRight2.setOnClickListener(view -> {
            Clickfunclimit(true);
            // Shared devices cannot be shared again.
            if (HyCameraModelCheck.isShare(cameraModel)) {
               SysUtils.showToast(this, getString(R.string.no_operator_permission), 1);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("curdevicemodel", cameraModel);
            SysUtils.toActivity(this, hy_device_share.class, bundle);
        });
        this.screenWidth = SysUtils.getScreen(this, true);
        this.screenHeight = SysUtils.getScreen(this, false);
        viewBinding.playerMain.setOnTouchListener((view, motionEvent) -> {
            Clickfunclimit(true);
            // The player's own touch handling runs first on every event, so zoom and pan keep
            // working, and its result is what gets returned.
            boolean onTouch = viewBinding.playerMain.onTouch(view, motionEvent);
            int action = motionEvent.getAction();
            // The raw action codes are MotionEvent.ACTION_DOWN (0) and ACTION_UP (1). A down only
            // records the start point and time, and moves and other actions just pass through. On
            // up, it counts as a tap only if the finger moved less than 10 px and was held less
            // than 200 ms. For example, a move of 6 px across and 8 px down gives a distance of
            // exactly 10, so it is not a tap.
            if (action != 0) {
                if (action != 1) {
                    return onTouch;
                }
                long currentTimeMillis = System.currentTimeMillis() - downTime;
                float abs = Math.abs(motionEvent.getX() - downX);
                float abs2 = Math.abs(motionEvent.getY() - downY);
                if (((float) Math.sqrt((abs * abs) + (abs2 * abs2))) < 10.0f && currentTimeMillis < 200) {
                    if (isPortrait) {
                        int visibility = viewBinding.llScaleMain.getVisibility();
                        viewBinding.llScaleMain.setVisibility(visibility == View.GONE ? View.VISIBLE : View.GONE);
                    } else {
                        // In landscape, a tap brings this player's stream into the main display
                        // instead of toggling its zoom bar.
                        exchangeMainDisplayWithPlayer(viewBinding.playerMain);
                    }
                }
            } else {
                // downX, downY and downTime are shared by all three players. A tap is only
                // recognised correctly when the up event follows a down on the same player.
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                downTime = System.currentTimeMillis();
            }
            return onTouch;
        });
        viewBinding.playerMain.setOnScaleChangeListener(scrollTimes -> {
            Clickfunclimit(false);
            // While a player is zoomed past 1.0x, the outer content stops scrolling so drags pan
            // the picture. The dot index is the truncated scale, so 2.7x selects dot 2.
            viewBinding.srlContent.setScrollable(scrollTimes <= 1.0f);
            viewBinding.vDotindicatorMain.setDotSelectIndex((int) scrollTimes);
        });
        viewBinding.playerSub1.setOnTouchListener((view, motionEvent) -> {
            Clickfunclimit(true);
            boolean onTouch = viewBinding.playerSub1.onTouch(view, motionEvent);
            int action = motionEvent.getAction();
            if (action != 0) {
                if (action != 1) {
                    return onTouch;
                }
                long currentTimeMillis = System.currentTimeMillis() - downTime;
                float abs = Math.abs(motionEvent.getX() - downX);
                float abs2 = Math.abs(motionEvent.getY() - downY);
                if (((float) Math.sqrt((abs * abs) + (abs2 * abs2))) < 10.0f && currentTimeMillis < 200) {
                    if (isPortrait) {
                        int visibility = viewBinding.llScaleSub1.getVisibility();
                        viewBinding.llScaleSub1.setVisibility(visibility == View.GONE ? View.VISIBLE : View.GONE);
                    } else {
                        exchangeMainDisplayWithPlayer(viewBinding.playerSub1);
                    }
                }
            } else {
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                downTime = System.currentTimeMillis();
            }
            return onTouch;
        });
        viewBinding.playerSub1.setOnScaleChangeListener(scrollTimes -> {
            Clickfunclimit(false);
            viewBinding.srlContent.setScrollable(scrollTimes <= 1.0f);
            viewBinding.vDotindicatorSub1.setDotSelectIndex((int) scrollTimes);
        });
        viewBinding.playerSub2.setOnTouchListener((view, motionEvent) -> {
            Clickfunclimit(true);
            boolean onTouch = viewBinding.playerSub2.onTouch(view, motionEvent);
            int action = motionEvent.getAction();
            if (action != 0) {
                if (action != 1) {
                    return onTouch;
                }
                long currentTimeMillis = System.currentTimeMillis() - downTime;
                float abs = Math.abs(motionEvent.getX() - downX);
                float abs2 = Math.abs(motionEvent.getY() - downY);
                if (((float) Math.sqrt((abs * abs) + (abs2 * abs2))) < 10.0f && currentTimeMillis < 200) {
                    if (isPortrait) {
                        int visibility = viewBinding.llScaleSub2.getVisibility();
                        viewBinding.llScaleSub2.setVisibility(visibility == View.GONE ? View.VISIBLE : View.GONE);
                    } else {
                        exchangeMainDisplayWithPlayer(viewBinding.playerSub2);
                    }
                }
            } else {
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                downTime = System.currentTimeMillis();
            }
            return onTouch;
        });
        viewBinding.playerSub2.setOnScaleChangeListener(scrollTimes -> {
            Clickfunclimit(false);
            viewBinding.srlContent.setScrollable(scrollTimes <= 1.0f);
            viewBinding.vDotindicatorSub2.setDotSelectIndex((int) scrollTimes);
        });
        // Posting waits for a layout pass. Each joystick's width is then set to its layout height
        // so both areas stay square.
        viewBinding.devdetailTop.tvTitle.post(() -> {
            ViewGroup.LayoutParams layoutParams = viewBinding.vJoystick.getLayoutParams();
            layoutParams.width = layoutParams.height;
            ViewGroup.LayoutParams layoutParams2 = viewBinding.vLlJoystick.getLayoutParams();
            layoutParams2.width = layoutParams2.height;
        });
        viewBinding.tvHyrealplayTime.setOnClickListener(view -> showRealPlayTimeDialog());
        viewBinding.btnOffline.setOnClickListener(view -> {
            Clickfunclimit(false);
            // Low-power devices are woken. Any other device is put to sleep.
            if (HyCameraModelCheck.isLowPower(cameraModel)) {
                wakeBell();
            } else {
                enableSleep();
            }
        });
        viewBinding.tvDrawerscreen.setOnClickListener(view -> {
            Clickfunclimit(false);
            view.setSelected(!view.isSelected());
            viewBinding.tvDrawerscreen.setText(getString(view.isSelected() ? R.string.detail_screen_undrawer : R.string.detail_screen_drawer));
            drawerScreen();
        });
        viewBinding.tvDefinition.setOnClickListener(view -> {
            Clickfunclimit(false);
            switchStreamQuality();
        });
        viewBinding.tvAudio.setOnClickListener(view -> {
            // Audio cannot be toggled while the intercom is selected.
            if (viewBinding.tvIntercom.isSelected()) {
                return;
            }
            Clickfunclimit(false);
            switchMute(viewBinding.tvAudio.isSelected());
        });
        viewBinding.tvDrawer.setOnClickListener(view -> {
            Clickfunclimit(false);
            // The drawer popup opens only when it is not already showing and the device allows
            // operation.
            if (popDrawerWindow == null || !popDrawerWindow.isShowing()) {
                if (!HyCameraModelCheck.isEnableOperation(cameraModel)) {
                    SysUtils.showToast(this, getString(R.string.no_operator_permission), 1);
                    return;
                }
                showPopDrawerWindow(viewBinding.llPreviewTop);
                SysUtils.setTextCompoundDrawable(this, viewBinding.tvDrawer, R.mipmap.hy_top_drawer_p, getString(R.string.device_drawclose), R.color.maincolor, 0, 1);
            }
        });
        viewBinding.tvFullscreen.setOnClickListener(view -> {
            Clickfunclimit(false);
            // Landscape is only requested from portrait, so a second tap in landscape does
            // nothing.
            if (isPortrait) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        viewBinding.tvPtz.setOnClickListener(view -> {
            Clickfunclimit(false);
            viewBinding.tvPtz.setSelected(!viewBinding.tvPtz.isSelected());
            viewBinding.llJoystick.setVisibility(viewBinding.tvPtz.isSelected() ? View.VISIBLE : View.GONE);
        });
        viewBinding.ivJoystickClose.setOnClickListener(view -> {
            Clickfunclimit(false);
            viewBinding.llJoystick.setVisibility(View.GONE);
            viewBinding.tvPtz.setSelected(false);
        });
        viewBinding.llAdblueCloud.setOnClickListener(view -> {
            //详细页 蓝色通道的点击
            Bundle bundle = new Bundle();
            bundle.putSerializable("curdevicemodel", cameraModel);
            SysUtils.toActivity(this, hy_device_playback.class, bundle);
        });
        viewBinding.llAdpurpleAi.setOnClickListener(view -> {
            Clickfunclimit(false);
            // If the hyisViewer flag has never been stored, it defaults to true, and this entry
            // does nothing.
            if (SpUtils.get(this, "hyisViewer", true)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("type", 4);
            bundle.putInt("sourceid", 16);
            bundle.putString("curdeviceuid", cameraModel.getUid());
            SysUtils.toActivity(this, hy_webcloud.class, bundle);
        });
        viewBinding.llAdorange4g.setOnClickListener(view -> {
            Clickfunclimit(false);
            if (SpUtils.get(this, "hyisViewer", true)) {
                return;
            }
            // The 4G entry only opens for cameraType 1. Every other type gets a not-supported
            // toast.
            if (cameraModel.cameraType != 1) {
                SysUtils.showToast(this, getString(R.string.device_not_support), 1);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            // curdeviceuid here carries the invest path joined with the ICCID, not the device uid.
            bundle.putString("curdeviceuid", HyCameraModelCheck.getInvestPath(cameraModel) + cameraModel.getIccid());
            SysUtils.toActivity(this, hy_webcloud.class, bundle);
        });
        viewBinding.llAdgreenCloud.setOnClickListener(view -> {//云记录
            Clickfunclimit(false);
            if (SpUtils.get(this, "hyisViewer", true)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putInt("sourceid", 15);
            bundle.putString("curdeviceuid", cameraModel.getUid());
            SysUtils.toActivity(this, hy_webcloud.class, bundle);
        });
        viewBinding.tvChangeDevice.setOnClickListener(view -> {
            Clickfunclimit(false);
            showChangeDeviceDialog();
        });
        viewBinding.ivScalePlusMain.setOnClickListener(view -> {
            Clickfunclimit(false);
            zoomPlayer(viewBinding.playerMain, viewBinding.vDotindicatorMain, true);
        });
        viewBinding.ivScaleReduceMain.setOnClickListener(view -> {
            Clickfunclimit(false);
            zoomPlayer(viewBinding.playerMain, viewBinding.vDotindicatorMain, false);
        });
        viewBinding.ivScalePlusSub1.setOnClickListener(view -> {
            Clickfunclimit(false);
            zoomPlayer(viewBinding.playerSub1, viewBinding.vDotindicatorSub1, true);
        });
        viewBinding.ivScaleReduceSub1.setOnClickListener(view -> {
            Clickfunclimit(false);
            zoomPlayer(viewBinding.playerSub1, viewBinding.vDotindicatorSub1, false);
        });
        viewBinding.ivScalePlusSub2.setOnClickListener(view -> {
            Clickfunclimit(false);
            zoomPlayer(viewBinding.playerSub2, viewBinding.vDotindicatorSub2, true);
        });
        viewBinding.ivScaleReduceSub2.setOnClickListener(view -> {
            Clickfunclimit(false);
            zoomPlayer(viewBinding.playerSub2, viewBinding.vDotindicatorSub2, false);
        });
        viewBinding.tvIntercom.setOnClickListener(view -> {
            Clickfunclimit(false);
            // A selected intercom is ended directly. An unselected one goes through the call
            // dialog first.
            if (viewBinding.tvIntercom.isSelected()) {
                videoTalk(viewBinding.tvIntercom.isSelected());
            } else {
                showVideoCallDialog();
            }
        });
        viewBinding.tvPlayback.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("curdevicemodel", cameraModel);
            SysUtils.toActivity(this, hy_device_playback.class, bundle);
        });
        viewBinding.tvDeviceMessage.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("curdevicemodel", cameraModel);
            SysUtils.toActivity(this, act_device_message.class, bundle);
        });
        viewBinding.tvDrawerFullscreen.setOnClickListener(view -> {
            // The view is tvDrawerFullscreen itself, so this toggles its selection. The label and
            // branch below then read the new state, where selected means the sub screens are
            // collapsed.
            viewBinding.tvDrawerFullscreen.setSelected(!view.isSelected());
            viewBinding.tvDrawerFullscreen.setText(getString(view.isSelected() ? R.string.str_player_drawer : R.string.str_player_drawerclose));
            if (view.isSelected()) {
                //收起抽屉画面
                viewBinding.vContainerSub1.setVisibility(View.GONE);
                viewBinding.vContainerSub2.setVisibility(View.GONE);
            } else {
                //展开抽屉画面
                if (HyCameraModelCheck.isThreeScreen(cameraModel)) {
                    viewBinding.vContainerSub1.setVisibility(View.VISIBLE);
                    viewBinding.vContainerSub2.setVisibility(View.VISIBLE);
                } else if (HyCameraModelCheck.isDoubleScreen(cameraModel)) {
                    viewBinding.vContainerSub1.setVisibility(View.VISIBLE);
                    viewBinding.vContainerSub2.setVisibility(View.GONE);
                }
            }
        });
        viewBinding.vJoystick.setOnDirectionChangeListener(new View_joystick.OnDirectionChangeListener() {
            @Override
            public void onDirectionChanged(View_joystick.Direction direction) {
                Clickfunclimit(false);
                ZtLog.getInstance().e(TAG, "摇动方向 : " + direction);
                // Pan-tilt codes are UP 0, DOWN 1, LEFT 2, RIGHT 3 and release 6. Any other
                // direction sends nothing. All three joysticks must keep this same mapping.
                switch (direction) {
                    case RIGHT:
                        joystickControl(3);
                        break;
                    case LEFT:
                        joystickControl(2);
                        break;
                    case UP:
                        joystickControl(0);
                        break;
                    case DOWN:
                        joystickControl(1);
                        break;
                }
            }

            @Override
            public void onDirectionReleased() {
                ZtLog.getInstance().e(TAG, "停止摇动");
                joystickControl(6);
            }
        });
        viewBinding.llJoystick.setClickable(true);
        viewBinding.vLlJoystick.setOnDirectionChangeListener(new View_joystick.OnDirectionChangeListener() {
            @Override
            public void onDirectionChanged(View_joystick.Direction direction) {
                Clickfunclimit(false);
                ZtLog.getInstance().e(TAG, "摇动方向 : " + direction);
                switch (direction) {
                    case RIGHT:
                        joystickControl(3);
                        break;
                    case LEFT:
                        joystickControl(2);
                        break;
                    case UP:
                        joystickControl(0);
                        break;
                    case DOWN:
                        joystickControl(1);
                        break;
                }
            }

            @Override
            public void onDirectionReleased() {
                ZtLog.getInstance().e(TAG, "停止摇动");
                joystickControl(6);
            }
        });
        viewBinding.vJoystickFullscreen.setOnDirectionChangeListener(new View_joystick.OnDirectionChangeListener() {
            @Override
            public void onDirectionChanged(View_joystick.Direction direction) {
                Clickfunclimit(false);
                switch (direction) {
                    case RIGHT:
                        joystickControl(3);
                        break;
                    case LEFT:
                        joystickControl(2);
                        break;
                    case UP:
                        joystickControl(0);
                        break;
                    case DOWN:
                        joystickControl(1);
                        break;
                }
            }

            @Override
            public void onDirectionReleased() {
                joystickControl(6);
            }
        });
        viewBinding.tvPictureFullscreen.setOnClickListener(view -> {
            Clickfunclimit(false);
            screenShot();
        });
        viewBinding.tvVideoFullscreen.setOnClickListener(view -> {
            Clickfunclimit(false);
            videoRecord();
        });
        viewBinding.tvAudioFullscreen.setOnClickListener(view -> {
            if (viewBinding.tvIntercom.isSelected()) {
                return;
            }
            Clickfunclimit(false);
            switchMute(viewBinding.tvAudio.isSelected());
        });
        viewBinding.tvDefinitionFullscreen.setOnClickListener(view -> {
            Clickfunclimit(false);
            switchStreamQuality();
        });
        viewBinding.tvIntercomFullscreen.setOnClickListener(view -> {
            Clickfunclimit(false);
            if (viewBinding.tvIntercom.isSelected()) {
                videoTalk(viewBinding.tvIntercom.isSelected());
            } else {
                showVideoCallDialog();
            }
        });
        viewBinding.ivShowFullscreenJoystick.setOnClickListener(view -> {
            Clickfunclimit(false);
            // The fullscreen joystick toggles only for devices that support pan-tilt. Others get a
            // toast and no state change.
            if (!HyCameraModelCheck.isSupportPanTitle(cameraModel)) {
                SysUtils.showToast(this, getString(R.string.cant_to_operator), 1);
                return;
            }
            viewBinding.ivShowFullscreenJoystick.setSelected(!viewBinding.ivShowFullscreenJoystick.isSelected());
            viewBinding.vJoystickFullscreen.setVisibility(viewBinding.ivShowFullscreenJoystick.isSelected() ? View.VISIBLE : View.GONE);
        });
        // Recording timer on the main looper. Message 1 advances the displayed seconds and
        // re-posts itself every 1000 ms, and message 0 resets and hides it.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // count is incremented before the message is checked. After a reset to 0, the
                // first tick therefore shows 1s.
                count++;
                int i = message.what;
                if (i != 0) {
                    if (i != 1) {
                        return;
                    }
                    viewBinding.tvTime.setText(SysUtils.convertSecond(count, "s"));
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(1, 1000);
                        return;
                    }
                    return;
                }
                count = 0;
                viewBinding.tvTime.setText(SysUtils.convertSecond(0, "s"));
                viewBinding.llRecordingTime.setVisibility(View.GONE);
                if (handler != null) {
                    // Dropping all pending messages is what stops the one-second tick chain after
                    // a reset.
                    handler.removeCallbacksAndMessages(null);
                }
            }
        };
        // Play-time countdown. Each message decrements playtimeCount first and reschedules itself
        // one second later while time is left. For example, starting at 3, the ticks reach 2 and 1
        // and reschedule, and the third tick reaches 0 and stops live play.
        handlerPlayTime = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // While the intercom is selected or popfuncList entry 1 is above zero, the message
                // is consumed without rescheduling. The countdown stays stopped until something
                // sends a new message.
                if (viewBinding.tvIntercom.isSelected()) {
                    return;
                }
                if (popfuncList.get(1).getValue() > 0) {
                    return;
                }
                playtimeCount--;
                if (playtimeCount > 0) {
                    // The play-time prompt stays hidden while time remains.
                    viewBinding.tvHyrealplayTime.setVisibility(View.GONE);
                    if (handlerPlayTime != null) {
                        handlerPlayTime.sendEmptyMessageDelayed(0, 1000);
                        return;
                    }
                    return;
                }
                // At zero or below, the play-time prompt is shown and live play is stopped. The
                // stopRealPlay result is ignored either way.
                viewBinding.tvHyrealplayTime.setVisibility(View.VISIBLE);
                viewBinding.playerMain.setSelected(false);
                ZtAppSdk.getInstance().
                        getDeviceControlManager(cameraModel).
                        stopRealPlay(new IResultCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                            }
                        });

                if (handlerPlayTime != null) {
                    handlerPlayTime.removeCallbacksAndMessages(null);//销毁所有消息
                }
            }
        };
        // initPopfunc must run before changeDevice and before any handler or listener reads
        // popfuncList.get(1). The list needs at least two entries, or those reads throw.
        initPopfunc();

        // The second argument is false on the first load of the device chosen from the list.
        changeDevice(devList.get(curPosition), false);
        viewBinding.devdetailTop.tvUid.setVisibility(View.VISIBLE);
    }


}
