/*
 * Shows the live stream of one camera, picked from a device list passed in the intent. It uses up
 * to three player views (main, sub1, sub2), depending on how many screens the model has, and
 * offers audio, intercom, zoom, pan/tilt, snapshots, recording, stream quality and a drawer of
 * device switches. Each device action is a call on the SDK's device control manager for
 * cameraModel, and most results arrive on callbacks that post back to the UI thread before views
 * or popfuncList change. popfuncList is indexed state shared by the drawer adapter, the event bus
 * handler, getInitStatus and the toggle methods. initData wires the listeners and shows the first
 * device without playing, ResumeEvent reads device status and starts or wakes the stream, and
 * onPause and DestroyEvent end talk, recording and the stream. Two main-looper handlers run the
 * recording clock and a viewing countdown that Clickfunclimit refills.
 */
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
import android.content.res.Configuration;
import android.view.WindowManager;
import com.valrerix.kanshijie.customView.HyDialog_DeviceOfflineTip;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.utils.ConvertUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.text.TextUtils;
import android.view.Window;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.alibaba.fastjson.JSONObject;
import com.valrerix.kanshijie.customView.View_slideVerify;
import com.valrerix.kanshijie.entity.sysAdBean;
import android.view.LayoutInflater;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.pelvatix.library_core.callback.IDevicePresetListCallback;
import com.pelvatix.library_core.callback.IDeviceUploadParamCallback;
import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForPostRes;
import com.valrerix.kanshijie.base.BaseHolder;
import com.valrerix.kanshijie.customView.HyDialog_AlterSheet;
import com.valrerix.kanshijie.customView.HyDialog_ChangeDevice;
import com.valrerix.kanshijie.utils.Constant;
import java.io.File;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatTextView;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.valrerix.kanshijie.utils.permission.PermissionInterceptor;
import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView;
import com.valrerix.kanshijie.customView.View_dotsIndicator;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.ImageVideoRelaUtil;
import com.valrerix.kanshijie.customView.HyDialog_AudioValue;
import androidx.core.content.ContextCompat;
import com.valrerix.kanshijie.entity.MqttMsgBean;
import com.valrerix.kanshijie.retrofit.ApiCallback;
import com.valrerix.kanshijie.utils.reflectMethodUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;

/**
 * @desc : 设备预览Activity
 * Device detail screen. Every change to a normal control is copied to its fullscreen twin so both
 * always show the same state.
 * Screen for one camera that drives audio, zoom, pan/tilt, snapshots, recording and the siren
 * through the device control manager for cameraModel. Every action first checks that playerMain is
 * selected.
 * Device detail screen. popfuncList holds the drawer toggles by fixed index: 3 light, 4 sleep, 5
 * volume, 7 anti-flicker, 8 motion detection. On/off entries use 1 for on and 0 for off. Every
 * change goes to the device first and is mirrored into the list and adapter only on success.
 * Device detail screen: live play, device toggles from the drawer list, preset points, and a
 * landscape view swap. Toggle state lives in popfuncList by fixed index: 1 for recording, 9 and 10
 * for the toggles below.
 */
public class hy_device_detail extends BaseActivity<HyDevDetailBinding> {
    private static final String TAG = "hy_device_detail";
    /**
     * Built once in initPopfunc and handed to every new drawer popup. Each toggle method notifies
     * it at the same index it changed in popfuncList, so the index used for the list and for
     * notifyItemChanged must always match.
     */
    private BaseAdapter<drawerfuncEntity, PopDrawerItemBinding> popfuncAdapater;
    /**
     * Twelve drawer entries in the order initPopfunc builds them: 0 picture, 1 recording, 2 siren,
     * 3 light, 4 sleep, 5 volume, 6 rotation, 7 anti-flicker, 8 motion, 9 person, 10 indicator
     * lamp, 11 preset location. Entry 7 holds 60, 50 or 0. Entry 5 keeps the device volume in
     * value and the microphone volume in value1. Code reads entries by position, so the order
     * cannot change without updating every index.
     */
    List<drawerfuncEntity> popfuncList;
    /**
     * Created anew each time the drawer opens. The drawer button only opens it when it is null or
     * not showing, and DestroyEvent dismisses it if it is still up.
     */
    PopupWindow popDrawerWindow;
    /**
     * Scale value taken from the server's "interpolation" field by doResize. While it is above 0
     * and isHighQuality is true, snapshots and recordings are resized before they go to the
     * gallery. It stays 0 when the field is absent, which turns resizing off.
     */
    private int Resize;
    /**
     * Created on first use in showCollectLocation and reused afterwards. ptzToPreset closes it
     * once the camera has moved to a preset.
     */
    private HyDialog_PresetLoc dialogPreset;
    /**
     * Built on the first expiry, with its ad chosen at that moment. Later expiries only show the
     * same dialog again, and a successful startRealPlayer dismisses it.
     */
    private HyDialog_PlayTimeOver dialogTimeOver;
    /**
     * Press time and position used for tap detection. All three player touch listeners share them,
     * so a press on one player replaces any earlier press on another.
     */
    private long downTime;
    private float downX;
    private float downY;
    /**
     * Devices handed over in the intent under "devicelist". changeDevice shows the entry at
     * curPosition, the switch dialog lists all of them, and a rename event updates the entry whose
     * uid matches.
     */
    ArrayList<GetDeviceListRes.CameraModel> devList;
    /**
     * Device on screen. Every SDK control call and every capability check reads it, and
     * changeDevice replaces it.
     */
    private GetDeviceListRes.CameraModel cameraModel;
    /**
     * Index of cameraModel in devList. It is passed to the settings screen and sent in the update
     * events posted after a sleep or wake change.
     */
    private int curPosition;
    /**
     * Recording clock. Message 1 ticks count once a second; message 0 resets count and hides the
     * clock.
     */
    private Handler handler;
    /**
     * Viewing countdown. Message 0 lowers playtimeCount once a second and stops the stream when it
     * reaches 0.
     */
    private Handler handlerPlayTime;
    /**
     * False only for the first ResumeEvent, which starts playback at once; later resumes wait 800
     * ms.
     */
    private boolean isResumed;
    /**
     * Measured once in initData and not updated on rotation, so the landscape and drawer layouts
     * both size views from these stored edges.
     */
    private int screenHeight;
    //屏幕宽高
    private int screenWidth;
    /**
     * 存储预置点的列表
     */
    ArrayList<GetPresetPointListRes.CollectionModel> presetList;
    /**
     * Path of the recording in progress, set by startRecord. stopRecord rewrites it to reach the
     * per-screen files that sit beside it.
     */
    private String videoFilePath;
    /**
     * Updated in onConfigurationChanged. It decides whether a tap on a player toggles that
     * player's zoom buttons or swaps it into the main container, and what back and the fullscreen
     * exit buttons do.
     */
    private boolean isPortrait = true;
    //预览画面高宽比
    private float splitRate = 0.5625f;
    /**
     * Passed to startRealPlay, snap and startRecord. changeDevice sets it per device, and only the
     * double-channel branch of switchStreamQuality flips it.
     */
    private boolean isHighQuality = true;
    /**
     * Last resolution value, read from the device's "change_resolution" parameter or set after a
     * successful switch. switchStreamQuality picks the next value from it.
     */
    private int change_resolution = 1;
    /**
     * Number of recording clock messages handled since the last reset. stopRecord treats 5 or
     * fewer as too short to save.
     */
    private long count = 0;
    /**
     * Seconds left in the viewing countdown. Clickfunclimit refills it from the "hyProtectEyeTime"
     * setting.
     */
    private long playtimeCount = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    /**
     * Runs once. It registers for events, reads the intent, builds every listener and both
     * handlers, then shows the first device without starting playback, leaving the start to
     * ResumeEvent.
     */
    @Override
    public void initData() {
        // Paired with unregister in DestroyEvent; onEventBus and onMqttMsg only receive events
        // after this line.
        EventBus.getDefault().register(this);
        // The list is cast straight from the intent extra. curPosition falls back to 0 when its
        // extra is missing.
        devList = (ArrayList<GetDeviceListRes.CameraModel>) getIntent().getSerializableExtra("devicelist");
        curPosition = getIntent().getIntExtra("curdevlistposition", 0);
        // Both lists must exist before the back handler, the two handlers and initPopfunc read
        // them. popfuncList stays empty until initPopfunc fills it near the end of this method.
        presetList = new ArrayList<>();
        popfuncList = new ArrayList<>();
        // Pads the custom top bar by the status bar height so the title sits below it.
        viewBinding.devdetailTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        // In landscape, back only rotates to portrait. In portrait the lambda shows a toast while
        // recording (entry 1 above 0) and does nothing else.
        addBackPressedHandler(true,()->{
            if (!isPortrait) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            }
            if (popfuncList.get(1).getValue() > 0) {
               SysUtils.showToast(this, getString(R.string.please_close_vedioing), 1);
            }

        });
        // The top back button refuses to leave while recording. Otherwise it stops the stream and
        // closes the screen whatever the stop result is.
        viewBinding.devdetailTop.imgBack.setOnClickListener(view -> {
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
                            // The SDK callback may run off the UI thread, so the view change and
                            // finish are posted to it.
                            runOnUiThread(()->{
                                viewBinding.playerMain.setSelected(false);
                                finish();
                            });

                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            ZtLog.getInstance().e(TAG, "stopRealPlay 失败");
                            // A failed stop still closes the screen, so the user is never left on
                            // it.
                            finish();
                        }
                    });
        });
        // Both fullscreen exit buttons refill the countdown and rotate back to portrait; in
        // portrait they only refill it.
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
        // Opens device settings with the current model and its list position.
        viewBinding.devdetailTop.imgRight.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("curdevicemodel", cameraModel);
            bundle.putSerializable("curdevlistposition", this.curPosition);
            SysUtils.toActivity(this, hy_device_setting.class, bundle);
        });
         viewBinding.devdetailTop.imgRight2.setVisibility(View.VISIBLE);
         viewBinding.devdetailTop.imgRight2.setImageResource(R.mipmap.hy_dev_share);
        viewBinding.devdetailTop.imgRight2.setOnClickListener(view -> {
            // Shared devices, as judged by HyCameraModelCheck.isShare, are refused before the
            // share screen opens.
            Clickfunclimit(true);
            if (HyCameraModelCheck.isShare(cameraModel)) {
               SysUtils.showToast(this, getString(R.string.no_operator_permission), 1);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("curdevicemodel", cameraModel);
            SysUtils.toActivity(this, hy_device_share.class, bundle);
        });
        // These edges are measured once here and reused after rotation; in landscape, screenWidth
        // serves as the view height.
        this.screenWidth = SysUtils.getScreen(this, true);
        this.screenHeight = SysUtils.getScreen(this, false);
        // Passes the event to the player's own onTouch for panning and pinching, then treats a
        // short press as a tap. Action 0 is down and action 1 is up. Any other action only returns
        // the player's own result.
        viewBinding.playerMain.setOnTouchListener((view, motionEvent) -> {
            Clickfunclimit(true);
            boolean onTouch = viewBinding.playerMain.onTouch(view, motionEvent);
            int action = motionEvent.getAction();
            if (action != 0) {
                if (action != 1) {
                    return onTouch;
                }
                long currentTimeMillis = System.currentTimeMillis() - downTime;
                float abs = Math.abs(motionEvent.getX() - downX);
                float abs2 = Math.abs(motionEvent.getY() - downY);
                // A tap needs less than 10 px of movement and less than 200 ms. Down at (100,100)
                // and up at (106,108) 150 ms later moves sqrt(36+64) = 10 px, which is not below
                // 10, so it is not a tap.
                if (((float) Math.sqrt((abs * abs) + (abs2 * abs2))) < 10.0f && currentTimeMillis < 200) {
                    // In portrait a tap shows or hides this player's zoom buttons. In landscape it
                    // swaps this player into the main container.
                    if (isPortrait) {
                        int visibility = viewBinding.llScaleMain.getVisibility();
                        viewBinding.llScaleMain.setVisibility(visibility == View.GONE ? View.VISIBLE : View.GONE);
                    } else {
                        exchangeMainDisplayWithPlayer(viewBinding.playerMain);
                    }
                }
            } else {
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                downTime = System.currentTimeMillis();
            }
            return onTouch;
        });
        // Refills the countdown only while playing and not expired, and stops the page from
        // scrolling while the view is zoomed. A scale of 2.7 turns scrolling off and selects dot
        // 2.
        viewBinding.playerMain.setOnScaleChangeListener(scrollTimes -> {
            Clickfunclimit(false);
            viewBinding.srlContent.setScrollable(scrollTimes <= 1.0f);
            viewBinding.vDotindicatorMain.setDotSelectIndex((int) scrollTimes);
        });
        // Same tap and pinch handling as the main player, but a portrait tap toggles the sub1 zoom
        // buttons.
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
        // Same handling for the sub2 player and its own zoom buttons.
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
        // Posted so that the joysticks' layout heights are known. Each joystick is made square by
        // copying its height into its width.
        viewBinding.devdetailTop.tvTitle.post(() -> {
            ViewGroup.LayoutParams layoutParams = viewBinding.vJoystick.getLayoutParams();
            layoutParams.width = layoutParams.height;
            ViewGroup.LayoutParams layoutParams2 = viewBinding.vLlJoystick.getLayoutParams();
            layoutParams2.width = layoutParams2.height;
        });
        // The expired-time label opens the dialog that lets the user resume viewing.
        viewBinding.tvHyrealplayTime.setOnClickListener(view -> showRealPlayTimeDialog());
        // For low-power models the button wakes the device. For other models it calls enableSleep,
        // which sends the opposite of entry 4, so a dormant device (entry 4 at 1) is asked to
        // leave sleep.
        viewBinding.btnOffline.setOnClickListener(view -> {
            Clickfunclimit(false);
            if (HyCameraModelCheck.isLowPower(cameraModel)) {
                wakeBell();
            } else {
                enableSleep();
            }
        });
        // Flips the sub views between stacked and side by side. drawerScreen reads the new
        // selected state, so the flip must come first.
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
        // Ignored while intercom is on, since videoTalk drives the audio itself through
        // switchMute.
        viewBinding.tvAudio.setOnClickListener(view -> {
            if (viewBinding.tvIntercom.isSelected()) {
                return;
            }
            Clickfunclimit(false);
            // Passes the current state: true (sound on) ends audio, and false starts it.
            switchMute(viewBinding.tvAudio.isSelected());
        });
        // Opens the drawer only if it is not already showing and the account may operate this
        // device. The label switches to the close state until the popup's dismiss listener
        // restores it.
        viewBinding.tvDrawer.setOnClickListener(view -> {
            Clickfunclimit(false);
            if (popDrawerWindow == null || !popDrawerWindow.isShowing()) {
                if (!HyCameraModelCheck.isEnableOperation(cameraModel)) {
                    SysUtils.showToast(this, getString(R.string.no_operator_permission), 1);
                    return;
                }
                showPopDrawerWindow(viewBinding.llPreviewTop);
                SysUtils.setTextCompoundDrawable(this, viewBinding.tvDrawer, R.mipmap.hy_top_drawer_p, getString(R.string.device_drawclose), R.color.maincolor, 0, 1);
            }
        });
        // Only rotates when in portrait; onConfigurationChanged then builds the landscape layout.
        viewBinding.tvFullscreen.setOnClickListener(view -> {
            Clickfunclimit(false);
            if (isPortrait) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        // Shows or hides the pan/tilt panel. It is used by multi-screen models, whose inline
        // joystick is hidden.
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
        // Opens the same playback screen as the playback button.
        viewBinding.llAdblueCloud.setOnClickListener(view -> {
            //详细页 蓝色通道的点击
            Bundle bundle = new Bundle();
            bundle.putSerializable("curdevicemodel", cameraModel);
            SysUtils.toActivity(this, hy_device_playback.class, bundle);
        });
        // Skipped for viewer accounts. The setting defaults to true, so a missing value counts as
        // a viewer.
        viewBinding.llAdpurpleAi.setOnClickListener(view -> {
            Clickfunclimit(false);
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
            // Only cameraType 1 devices reach this page. The key sent is the invest path joined
            // with the device's ICCID.
            if (cameraModel.cameraType != 1) {
                SysUtils.showToast(this, getString(R.string.device_not_support), 1);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            bundle.putString("curdeviceuid", HyCameraModelCheck.getInvestPath(cameraModel) + cameraModel.getIccid());
            SysUtils.toActivity(this, hy_webcloud.class, bundle);
        });
        // Cloud record page for non-viewer accounts, keyed by the device uid.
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
        // The guards for switching devices run inside the dialog callback, not here.
        viewBinding.tvChangeDevice.setOnClickListener(view -> {
            Clickfunclimit(false);
            showChangeDeviceDialog();
        });
        // The six zoom buttons each step the matching player and its dot indicator by one level.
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
        // Selected means a talk is running, so a press ends it; otherwise the call options open.
        viewBinding.tvIntercom.setOnClickListener(view -> {
            Clickfunclimit(false);
            if (viewBinding.tvIntercom.isSelected()) {
                videoTalk(viewBinding.tvIntercom.isSelected());
            } else {
                showVideoCallDialog();
            }
        });
        // Playback and device messages open without refilling the countdown.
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
        // Here view is tvDrawerFullscreen itself, so the reads after setSelected see the new
        // state. Selected hides both sub views. Unselected shows them according to the model's
        // screen count.
        viewBinding.tvDrawerFullscreen.setOnClickListener(view -> {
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
        // Direction codes sent to ptzGo are up 0, down 1, left 2 and right 3; releasing the stick
        // sends 6.
        viewBinding.vJoystick.setOnDirectionChangeListener(new View_joystick.OnDirectionChangeListener() {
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
        viewBinding.llJoystick.setClickable(true);
        // Joystick inside the pan/tilt panel, with the same code mapping.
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
        // Landscape joystick, with the same code mapping but no logging.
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
        // The fullscreen buttons call the same methods as their portrait twins.
        viewBinding.tvPictureFullscreen.setOnClickListener(view -> {
            Clickfunclimit(false);
            screenShot();
        });
        viewBinding.tvVideoFullscreen.setOnClickListener(view -> {
            Clickfunclimit(false);
            videoRecord();
        });
        // Reads tvAudio, not its fullscreen twin, because switchMute sets the selected state only
        // on tvAudio.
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
        // Reads tvIntercom for the same reason; videoTalk sets both intercom buttons together.
        viewBinding.tvIntercomFullscreen.setOnClickListener(view -> {
            Clickfunclimit(false);
            if (viewBinding.tvIntercom.isSelected()) {
                videoTalk(viewBinding.tvIntercom.isSelected());
            } else {
                showVideoCallDialog();
            }
        });
        // Refused for models without pan/tilt; otherwise it toggles the fullscreen joystick with
        // its selected state.
        viewBinding.ivShowFullscreenJoystick.setOnClickListener(view -> {
            Clickfunclimit(false);
            if (!HyCameraModelCheck.isSupportPanTitle(cameraModel)) {
                SysUtils.showToast(this, getString(R.string.cant_to_operator), 1);
                return;
            }
            viewBinding.ivShowFullscreenJoystick.setSelected(!viewBinding.ivShowFullscreenJoystick.isSelected());
            viewBinding.vJoystickFullscreen.setVisibility(viewBinding.ivShowFullscreenJoystick.isSelected() ? View.VISIBLE : View.GONE);
        });
        // Bound to the main looper so it can update views directly.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // count rises on every message, the reset included, before the what check.
                count++;
                int i = message.what;
                if (i != 0) {
                    if (i != 1) {
                        return;
                    }
                    // Reschedules itself every second while recording. startRecord sends the first
                    // message 1, and stopRecord sends message 0.
                    viewBinding.tvTime.setText(SysUtils.convertSecond(count, "s"));
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(1, 1000);
                        return;
                    }
                    return;
                }
                // Message 0 zeroes count, resets the label, hides the clock and drops any pending
                // tick.
                count = 0;
                viewBinding.tvTime.setText(SysUtils.convertSecond(0, "s"));
                viewBinding.llRecordingTime.setVisibility(View.GONE);
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            }
        };
        // Started by startRealPlayer with message 0 right after playtimeCount is refilled.
        handlerPlayTime = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // While talking or recording it returns without rescheduling, so the countdown
                // halts until startRealPlayer sends a new message.
                if (viewBinding.tvIntercom.isSelected()) {
                    return;
                }
                if (popfuncList.get(1).getValue() > 0) {
                    return;
                }
                // With the default 300, the stream stops after 300 messages, about five minutes,
                // unless a control press refills the count first.
                playtimeCount--;
                if (playtimeCount > 0) {
                    viewBinding.tvHyrealplayTime.setVisibility(View.GONE);
                    if (handlerPlayTime != null) {
                        handlerPlayTime.sendEmptyMessageDelayed(0, 1000);
                        return;
                    }
                    return;
                }
                // Time is up: show the label that reopens the resume dialog, mark the player
                // stopped and end the stream, ignoring the stop result.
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
        // Must run before changeDevice, whose showBattery call notifies popfuncAdapater at index
        // 4.
        initPopfunc();

        // Shows the device without playing; ResumeEvent starts the stream afterwards.
        changeDevice(devList.get(curPosition), false);
        viewBinding.devdetailTop.tvUid.setVisibility(View.VISIBLE);
    }


    /**
     * 切换设备播放
     *
     * @param cameraModel
     * @param isStart     是否开启播放
     */
    private void changeDevice(GetDeviceListRes.CameraModel cameraModel, boolean isStart) {
        // Applies a device to the screen: title, layout for its screen count, tiles, signal and
        // battery, quality default and presets. With isStart it also resets the drawer values,
        // reads device status and starts or wakes the stream. The field is set first because
        // everything below reads this.cameraModel.
        this.cameraModel = cameraModel;
        viewBinding.devdetailTop.tvTitle.setText(this.cameraModel.name);
        viewBinding.devdetailTop.tvUid.setText(this.cameraModel.uid);
        // The main preview is full width at splitRate: 1080 px wide gives 607 px high (607.5
        // truncated).
        viewBinding.vContainerMain.getLayoutParams().height = (int) (screenWidth * splitRate);
        viewBinding.playerMain.setIsCanTouch(true);
        // Three-screen models show sub1, sub2 and the stacked/side-by-side button. The pan/tilt
        // button replaces the inline joystick.
        if (HyCameraModelCheck.isThreeScreen(this.cameraModel)) {
            viewBinding.tvDrawerscreen.setSelected(false);
            viewBinding.tvDrawerscreen.setVisibility(View.VISIBLE);
            viewBinding.tvDrawerscreen.setText(getString(R.string.detail_screen_drawer));
            viewBinding.tvPtz.setVisibility(HyCameraModelCheck.isSupportPanTitle(this.cameraModel) ? View.VISIBLE : View.GONE);
            viewBinding.vJoystick.setVisibility(View.GONE);
            viewBinding.vJoystickFullscreen.setVisibility(View.GONE);
            viewBinding.vContainerSub1.setVisibility(View.VISIBLE);
            viewBinding.playerSub1.setIsCanTouch(true);
            viewBinding.vContainerSub2.setVisibility(View.VISIBLE);
            viewBinding.playerSub2.setIsCanTouch(true);
            drawerScreen();
        } else if (HyCameraModelCheck.isDoubleScreen(this.cameraModel)) {
            // Two-screen models show only sub1, which drawerScreen lays out full width under the
            // main view.
            viewBinding.tvDrawerscreen.setSelected(false);
            viewBinding.tvDrawerscreen.setVisibility(View.GONE);
            viewBinding.tvDrawerscreen.setText(getString(R.string.detail_screen_drawer));
            viewBinding.tvPtz.setVisibility(HyCameraModelCheck.isSupportPanTitle(this.cameraModel) ? View.VISIBLE : View.GONE);
            viewBinding.vJoystick.setVisibility(View.GONE);
            viewBinding.vJoystickFullscreen.setVisibility(View.GONE);
            viewBinding.vContainerSub1.setVisibility(View.VISIBLE);
            viewBinding.playerSub1.setIsCanTouch(true);
            viewBinding.vContainerSub2.setVisibility(View.GONE);
            drawerScreen();
        } else if (HyCameraModelCheck.isSingleScreen(this.cameraModel)) {
            // Single-screen models hide both sub views and use the inline joystick when pan/tilt
            // is supported.
            viewBinding.vContainerSub1.setVisibility(View.GONE);
            viewBinding.vContainerSub2.setVisibility(View.GONE);
            viewBinding.tvDrawerscreen.setSelected(false);
            viewBinding.tvDrawerscreen.setVisibility(View.GONE);
            viewBinding.tvDrawerscreen.setText(getString(R.string.detail_screen_drawer));
            viewBinding.tvPtz.setVisibility(View.GONE);
            viewBinding.vJoystick.setVisibility(HyCameraModelCheck.isSupportPanTitle(this.cameraModel) ? View.VISIBLE : View.GONE);
            viewBinding.vJoystickFullscreen.setVisibility(View.GONE);
        }
        // Any device change closes the pan/tilt panel.
        viewBinding.llJoystick.setVisibility(View.GONE);
        viewBinding.tvPtz.setSelected(false);
        viewBinding.llAdblueCloud.setVisibility(View.VISIBLE);
        // The purple, orange and green tiles are hidden for viewer accounts; the orange tile also
        // needs cameraType 1.
        viewBinding.llAdpurpleAi.setVisibility(!SpUtils.get(this, "hyisViewer", true) ? View.VISIBLE : View.GONE);
        viewBinding.llAdorange4g.setVisibility(!SpUtils.get(this, "hyisViewer", true) && this.cameraModel.getCameraType() == 1 ? View.VISIBLE : View.GONE);
        viewBinding.llAdgreenCloud.setVisibility(!SpUtils.get(this, "hyisViewer", true) ? View.VISIBLE : View.GONE);
        viewBinding.tvHyrealplayTime.setVisibility(View.GONE);
        // Signal rows show only when ddnsStatus is 1.
        viewBinding.llSingle.setVisibility((this.cameraModel.ddnsStatus == 1) ? View.VISIBLE : View.GONE);
        viewBinding.llFullscreenSingle.setVisibility((this.cameraModel.ddnsStatus == 1) ? View.VISIBLE : View.GONE);
        // cameraType 1 reads signalStrength and other types read wifiStrength. Values 0, 1 and 2
        // map to the first three icons of the matching set.
        switch (this.cameraModel.getCameraType() == 1 ? this.cameraModel.signalStrength : this.cameraModel.wifiStrength) {
            case 0:
                viewBinding.ivWifi.setImageResource(this.cameraModel.getCameraType() == 1 ? R.mipmap.hy_4g1 : R.mipmap.hy_wifi1);
                viewBinding.ivFullscreenWifi.setImageResource(this.cameraModel.getCameraType() == 1 ? R.mipmap.hy_4g1 : R.mipmap.hy_wifi1);
                break;
            case 1:
                viewBinding.ivWifi.setImageResource(this.cameraModel.getCameraType() == 1 ? R.mipmap.hy_4g2 : R.mipmap.hy_wifi2);
                viewBinding.ivFullscreenWifi.setImageResource(this.cameraModel.getCameraType() == 1 ? R.mipmap.hy_4g2 : R.mipmap.hy_wifi2);
                break;
            case 2:
                viewBinding.ivWifi.setImageResource(this.cameraModel.getCameraType() == 1 ? R.mipmap.hy_4g3 : R.mipmap.hy_wifi3);
                viewBinding.ivFullscreenWifi.setImageResource(this.cameraModel.getCameraType() == 1 ? R.mipmap.hy_4g3 : R.mipmap.hy_wifi3);
                break;
            default:
                // For values outside 0 to 2, a negative value shows the weakest icon and 3 or more
                // shows the full one.
                if (this.cameraModel.getCameraType() == 1 ? this.cameraModel.signalStrength < 0 : this.cameraModel.wifiStrength < 0) {
                    viewBinding.ivWifi.setImageResource(this.cameraModel.getCameraType() == 1 ? R.mipmap.hy_4g1 : R.mipmap.hy_wifi1);
                    viewBinding.ivFullscreenWifi.setImageResource(this.cameraModel.getCameraType() == 1 ? R.mipmap.hy_4g1 : R.mipmap.hy_wifi1);
                } else {
                    viewBinding.ivWifi.setImageResource(this.cameraModel.getCameraType() == 1 ? R.mipmap.hy_4g4 : R.mipmap.hy_wifi4);
                    viewBinding.ivFullscreenWifi.setImageResource(this.cameraModel.getCameraType() == 1 ? R.mipmap.hy_4g4 : R.mipmap.hy_wifi4);
                }
                break;
        }
        // Double-channel models start with isHighQuality false, which marks both definition
        // buttons selected and shows the SD label (ipc_resolution_hd).
        isHighQuality = !HyCameraModelCheck.isDoubleChannelNum(this.cameraModel);
        viewBinding.tvDefinition.setSelected(!isHighQuality);
        viewBinding.tvDefinitionFullscreen.setSelected(!isHighQuality);
        viewBinding.tvDefinition.setText(!viewBinding.tvDefinition.isSelected() ? R.string.device_definition_h : R.string.ipc_resolution_hd);
        viewBinding.tvDefinitionFullscreen.setText(!viewBinding.tvDefinition.isSelected() ? R.string.device_definition_h : R.string.ipc_resolution_hd);
        // Sets entry 4 and the offline overlay. startRealPlayer checks that overlay, so this call
        // must come before any start below.
        showBattery(false);//显示电量
        // Passing null refreshes presetList without notifying a dialog.
        getPresetList(null);//获取预置位列表
        // Loads the Resize factor for this device.
        doResize();
        if (isStart) {
            // A new device starts with every drawer value at 0 until getInitStatus fills them in;
            // sleep is then set from the model.
            for (drawerfuncEntity popfuncEntity : popfuncList) {
                popfuncEntity.setValue(0);
            }
            popfuncList.get(4).setValue(HyCameraModelCheck.isDeviceDormancy(this.cameraModel) ? 1 : 0);
            getInitStatus();
            // Low-power devices whose ddnsStatus is neither 0 nor 1 are woken first, and wakeBell
            // starts the stream on success.
            if (HyCameraModelCheck.isLowPower(this.cameraModel) && this.cameraModel.ddnsStatus != 0 && this.cameraModel.ddnsStatus != 1) {
                wakeBell();
            } else {
                startRealPlayer();//开启实时播放
            }
        }
        // The help button appears only for offline devices (ddnsStatus 0).
        if (this.cameraModel.ddnsStatus == 0) {
            viewBinding.btnOfflineHelp.setVisibility(View.VISIBLE);
            viewBinding.btnOfflineHelp.setOnClickListener(v ->
                    new HyDialog_DeviceOfflineTip(this)
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .show()
            );
        } else {
            viewBinding.btnOfflineHelp.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the screen on until onPause clears the flag, then reads device status and starts or
     * wakes the stream.
     */
    @Override
    protected void ResumeEvent() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The first call runs at once; later calls wait 800 ms.
        viewBinding.devdetailTop.tvTitle.postDelayed(() -> {
            getInitStatus();
            if (HyCameraModelCheck.isLowPower(cameraModel) && cameraModel.ddnsStatus != 0 && cameraModel.ddnsStatus != 1) {
                wakeBell();
            } else {
                startRealPlayer();//开启实时播放
            }
        }, isResumed ? 800 : 0);
        isResumed = true;
    }

    /**
     * Shows the battery views for low-power or battery models. With isBack false it also syncs
     * entry 4 and the offline overlay from the model. MQTT battery updates pass true, so they
     * touch only the battery views.
     */
    private void showBattery(boolean isBack) {
        if (HyCameraModelCheck.isLowPower(cameraModel) || HyCameraModelCheck.isShowBattery(cameraModel)) {
            viewBinding.vBattery.setVisibility(View.VISIBLE);
            viewBinding.vBattery.post(() -> {
                viewBinding.vBattery.setProgress(ConvertUtils.safeParseInt(cameraModel.batteryLevel, 0));
                // batteryStatus 0 is drawn as charging.
                viewBinding.vBattery.setCharging(cameraModel.batteryStatus == 0);
            });
            viewBinding.vFullscreenBattery.setVisibility(View.VISIBLE);
            viewBinding.vFullscreenBattery.post(() -> {
                viewBinding.vFullscreenBattery.setProgress(ConvertUtils.safeParseInt(cameraModel.batteryLevel, 0));
                viewBinding.vFullscreenBattery.setCharging(cameraModel.batteryStatus == 0);
            });
        } else {
            viewBinding.vBattery.setVisibility(View.GONE);
            viewBinding.vFullscreenBattery.setVisibility(View.GONE);
        }
        if (!isBack) {
            popfuncList.get(4).setValue(HyCameraModelCheck.isDeviceDormancy(cameraModel) ? 1 : 0);
            popfuncAdapater.notifyItemChanged(4);
            // Online devices (ddnsStatus 1) show the overlay only while dormant, together with the
            // wake button.
            if (cameraModel.ddnsStatus == 1) {//休眠设备支持唤醒
                viewBinding.llOffline.setVisibility(HyCameraModelCheck.isDeviceDormancy(cameraModel) ? View.VISIBLE : View.GONE);
                viewBinding.btnOffline.setVisibility(View.VISIBLE);
                SysUtils.setTextCompoundDrawable(hy_device_detail.this, viewBinding.tvOffline, R.mipmap.hy_sleeping, getString(R.string.device_sleeping), 0, 0, 1);
            } else {
                // All other states always show the overlay without the button. Status 0 shows the
                // offline icon with the status time; any other value shows the sleeping text.
                viewBinding.llOffline.setVisibility(View.VISIBLE);
                viewBinding.btnOffline.setVisibility(View.GONE);
                SysUtils.setTextCompoundDrawable(hy_device_detail.this, viewBinding.tvOffline, cameraModel.ddnsStatus == 0 ? R.mipmap.hy_offline : R.mipmap.hy_sleeping, cameraModel.ddnsStatus == 0 ? (getString(R.string.device_offline) + "\n" + SysUtils.timestampToYMDHM(cameraModel.ddnsStatusTime, 8)) : getString(R.string.device_sleeping), 0, 0, 1);
            }
        }
    }

    /**
     * Refills the viewing countdown from "hyProtectEyeTime" (default 300). true always refills.
     * false skips the refill when the time has already run out or nothing is playing, so such a
     * press cannot extend a stopped session.
     */
    private void Clickfunclimit(boolean isTimeout) {
        if (!isTimeout && (viewBinding.tvHyrealplayTime.getVisibility() == View.VISIBLE || !viewBinding.playerMain.isSelected()))
            return;
        playtimeCount = SpUtils.get(this, "hyProtectEyeTime", 300).intValue();
    }

    /**
     * 事件总线
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(eventBusEntity msg) {
        // Event ids: 2 and 10 close the screen, 3 renames, 13 ends talk, 14 flips sleep and 15
        // stores the version. Ids 20, 4, 5, 6, 7 and 16 write a parsed value into entries 6, 7, 5,
        // 8, 9 and 10.
        if (msg.getMsgid() == 2) {
            finish();
        } else if (msg.getMsgid() == 3) {
            // A rename updates the current model and the devList entry whose uid equals msgObj.
            cameraModel.setName(msg.getMsgExt());
            viewBinding.devdetailTop.tvTitle.setText(cameraModel.getName());
            viewBinding.devdetailTop.tvUid.setText(cameraModel.getUid());
            for (int i = 0; i < devList.size(); i++) {
                if (devList.get(i).getUid().equals(msg.getMsgObj())) {
                    devList.get(i).setName(msg.getMsgExt());
                    break;
                }
            }
        } else if (msg.getMsgid() == 20) {
            // safeParseInt falls back to 0, so a value that cannot be parsed shows as off.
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
            // true means the talk is ended.
            videoTalk(true);
        } else if (msg.getMsgid() == 14) {
            // enableSleepSucc flips entry 4 rather than reading a value, so each such event
            // reverses the current state.
            enableSleepSucc();
            HyCameraModelCheck.isSupporVedioOut(cameraModel);
        } else if (msg.getMsgid() == 15) {
            cameraModel.setVersion(msg.getMsgObj().toString());
        } else if (msg.getMsgid() == 16) {
            popfuncList.get(10).setValue(ConvertUtils.safeParseInt(msg.getMsgObj(), 0));
            popfuncAdapater.notifyItemChanged(10);
        }
    }

    /**
     * isPortrait is set before either layout runs, since both layouts and the touch handlers read
     * it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            ZtLog.getInstance().e(TAG, "竖屏");
            verticalScreen();
        } else {
            ZtLog.getInstance().e(TAG, "横屏");
            landscapeScreen();
        }
    }

 
    /**
     * Builds the landscape view: hides portrait chrome, shows the side bars, parks the joystick,
     * fits the main preview between the black bands, and floats any visible sub views at the top
     * right.
     */
    private void landscapeScreen() {
        //横屏全屏
        viewBinding.devdetailTop.rootView.setVisibility(View.GONE);

        // The portrait bottom area and device switch button are hidden in landscape.
        viewBinding.llBottom.setVisibility(View.GONE);
        viewBinding.tvChangeDevice.setVisibility(View.GONE);

        viewBinding.llScaleMain.setVisibility(View.GONE);
        viewBinding.llScaleSub1.setVisibility(View.GONE);
        viewBinding.llScaleSub2.setVisibility(View.GONE);

        viewBinding.vJoystick.setVisibility(View.GONE);
        viewBinding.llJoystick.setVisibility(View.GONE);

        viewBinding.tvDrawerscreen.setVisibility(View.GONE);
        viewBinding.llPreviewTop.setVisibility(View.GONE);
        viewBinding.llAd.setVisibility(View.GONE);
        viewBinding.tvPtz.setSelected(false);

        // The portrait signal row is hidden; the fullscreen side bars carry their own.
        viewBinding.llSingle.setVisibility(View.GONE);
        viewBinding.llFullscreenLeft.setVisibility(View.VISIBLE);
        viewBinding.llFullscreenRight.setVisibility(View.VISIBLE);

        viewBinding.vFullscreenBattery.setMainBackColor(getColor(R.color.white15));

        //全屏时先隐藏全屏摇杆
        viewBinding.vJoystickFullscreen.setVisibility(View.GONE);
        // The fullscreen joystick starts hidden and its toggle is cleared on every entry.
        viewBinding.ivShowFullscreenJoystick.setSelected(false);

        // The fullscreen drawer button appears only when sub1 is showing, that is for multi-screen
        // models.
        if (viewBinding.vContainerSub1.getVisibility() == View.VISIBLE) {
            viewBinding.tvDrawerFullscreen.setVisibility(View.VISIBLE);
        }

        // All constraints are cleared first so the anchors set by verticalScreen do not combine
        // with the new ones. The joystick goes to the bottom left, 140 dp square with 20 dp
        // margins.
        ConstraintLayout.LayoutParams nowLayoutParams = (ConstraintLayout.LayoutParams) viewBinding.vJoystickFullscreen.getLayoutParams();
        nowLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
        nowLayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
        nowLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        nowLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
        nowLayoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
        nowLayoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
        nowLayoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
        //布局条件
        nowLayoutParams.width = getResources().getDimensionPixelOffset(R.dimen.dp140);
        nowLayoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp140);
        nowLayoutParams.leftToLeft = 0;
        nowLayoutParams.bottomToBottom = 0;

        nowLayoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp20);
        nowLayoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp20);

        viewBinding.vJoystickFullscreen.setLayoutParams(nowLayoutParams);

        // Example: screenHeight 2340 with 74 dp at 222 px gives wh = 2340 - 444 = 1896 and a
        // height of 1896 * 0.5625 = 1066.5, which fits under 1080.
        int wh = screenHeight;
        wh -= getResources().getDimensionPixelOffset(R.dimen.dp74) * 2; //上下两端的黑色框  74

        // If the band-limited width would make the preview taller than screenWidth, the preview is
        // sized from the height instead.
        if (wh * splitRate > screenWidth) {
            viewBinding.vContainerMain.getLayoutParams().width = (int) (screenWidth / splitRate);
            viewBinding.vContainerMain.getLayoutParams().height = screenWidth;
        } else {
            viewBinding.vContainerMain.getLayoutParams().width = wh;
            viewBinding.vContainerMain.getLayoutParams().height = (int) (wh * splitRate);
        }


        // Sub1 floats at the top right. Its height is half of screenWidth minus 100 dp, and its
        // width follows from splitRate. With 1080 px and 100 dp at 300 px: height (1080 - 300) / 2
        // = 390, width 390 / 0.5625 = 693.
        if (viewBinding.vContainerSub1.getVisibility() == View.VISIBLE) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewBinding.vContainerSub1.getLayoutParams();

            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            //大小
            layoutParams.width = (int) ((screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp100)) / 2 / splitRate);
            layoutParams.height = ((screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp100)) / 2);
            //固定位置
            layoutParams.topToTop = 0; //上
            layoutParams.rightToRight = 0; //右
            layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp10);
            layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp10);

            viewBinding.vContainerSub1.setLayoutParams(layoutParams);
            // Dragging is allowed in landscape only; drawerScreen turns it off again.
            viewBinding.vContainerSub1.setCanDraggle(true);
        }

        // Sub2 gets the same size and sits 2 dp below sub1.
        if (viewBinding.vContainerSub2.getVisibility() == View.VISIBLE) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewBinding.vContainerSub2.getLayoutParams();

            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            //大小
            layoutParams.width = (int) ((screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp100)) / 2 / splitRate);
            layoutParams.height = ((screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp100)) / 2);
            //固定位置
            layoutParams.topToBottom = viewBinding.vContainerSub1.getId(); //在sub1下面
            layoutParams.rightToRight = 0; //右
            layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);
            layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp10);

            viewBinding.vContainerSub2.setLayoutParams(layoutParams);
            viewBinding.vContainerSub2.setCanDraggle(true);
        }


        // The preview area takes the whole landscape height.
        viewBinding.llPreview.getLayoutParams().height = screenWidth;


        // Hides the status bar; verticalScreen clears the flag.
        Window _window = getWindow();
        _window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Restores portrait: top bar, bottom area and tiles return, the side bars hide, the joystick
     * goes back to its corner, the main preview is resized, and the sub views are laid out again
     * for the screen count.
     */
    private void verticalScreen() {
        viewBinding.devdetailTop.rootView.setVisibility(View.VISIBLE);

        viewBinding.llBottom.setVisibility(View.VISIBLE);
        viewBinding.tvChangeDevice.setVisibility(View.VISIBLE);

        // The signal row shows again only for ddnsStatus 1.
        viewBinding.llSingle.setVisibility(cameraModel.ddnsStatus == 1 ? View.VISIBLE : View.GONE);

        viewBinding.llFullscreenLeft.setVisibility(View.GONE);
        viewBinding.llFullscreenRight.setVisibility(View.GONE);
        viewBinding.ivShowFullscreenJoystick.setSelected(false);

        // The fullscreen drawer button exists only in landscape.
        viewBinding.tvDrawerFullscreen.setVisibility(View.GONE);

        viewBinding.tvDrawerscreen.setVisibility(HyCameraModelCheck.isThreeScreen(cameraModel) ? View.VISIBLE : View.GONE);
        viewBinding.llPreviewTop.setVisibility(View.VISIBLE);
        viewBinding.llAd.setVisibility(View.VISIBLE);

        //全屏摇杆还原到默认位置
        ConstraintLayout.LayoutParams nowLayoutParams = (ConstraintLayout.LayoutParams) viewBinding.vJoystickFullscreen.getLayoutParams();
        // The fullscreen joystick returns to 100 dp at the bottom right with 10 dp margins.
        nowLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
        nowLayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
        nowLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        nowLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
        nowLayoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
        nowLayoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
        nowLayoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
        nowLayoutParams.width = getResources().getDimensionPixelOffset(R.dimen.dp100);
        nowLayoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp100);
        nowLayoutParams.rightToRight = 0;
        nowLayoutParams.bottomToBottom = 0;
        nowLayoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp10);
        nowLayoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp10);
        viewBinding.vJoystickFullscreen.setLayoutParams(nowLayoutParams);

        //还原预览大小和比例
        viewBinding.vContainerMain.getLayoutParams().width = screenWidth;
        // Same full-width preview as changeDevice, for example 1080 by 607.
        viewBinding.vContainerMain.getLayoutParams().height = (int) (screenWidth * splitRate);

        // Same per-count choice as changeDevice; drawerScreen puts the sub views back under the
        // main preview after landscape floated them.
        if (HyCameraModelCheck.isThreeScreen(cameraModel)) {
           
            viewBinding.vJoystick.setVisibility(View.GONE);
            viewBinding.vJoystickFullscreen.setVisibility(View.GONE);
            viewBinding.vContainerSub1.setVisibility(View.VISIBLE);
            viewBinding.vContainerSub2.setVisibility(View.VISIBLE);
            drawerScreen();
        } else if (HyCameraModelCheck.isDoubleScreen(cameraModel)) {
          
            viewBinding.vJoystick.setVisibility(View.GONE);
            viewBinding.vJoystickFullscreen.setVisibility(View.GONE);
            viewBinding.vContainerSub1.setVisibility(View.VISIBLE);
            viewBinding.vContainerSub2.setVisibility(View.GONE);
            drawerScreen();
        } else if (HyCameraModelCheck.isSingleScreen(cameraModel)) {
          
            viewBinding.vJoystick.setVisibility(HyCameraModelCheck.isSupportPanTitle(cameraModel) ? View.VISIBLE : View.GONE);
            viewBinding.vJoystickFullscreen.setVisibility(View.GONE);
            viewBinding.vContainerSub1.setVisibility(View.GONE);
            viewBinding.vContainerSub2.setVisibility(View.GONE);
        }

        // The preview area wraps its content again instead of the landscape fixed height.
        viewBinding.llPreview.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        Window _window = getWindow();
        // Brings the status bar back.
        _window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }



    
    /**
     * Lays out sub1 and sub2 under the main preview. They stack full width when the stacked button
     * is selected or the model has two screens; otherwise they sit side by side. Dragging is
     * disabled for both.
     */
    private void drawerScreen() {
        //sub1容器位置
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewBinding.vContainerSub1.getLayoutParams();
        // Old constraints are cleared first so landscape anchors such as top-to-top do not
        // survive.
        layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
        // Two-screen models always stack, so their single sub view spans the full width.
        if (viewBinding.tvDrawerscreen.isSelected() || HyCameraModelCheck.isDoubleScreen(cameraModel)) {
            //布局条件
            layoutParams.width = screenWidth;
            // Stacked sub views are full width at splitRate, for example 1080 by 607.
            layoutParams.height = (int) (screenWidth * splitRate);
            layoutParams.leftToLeft = 0;
            layoutParams.rightToRight = 0;
            layoutParams.topToBottom = viewBinding.vContainerMain.getId();
            //布局间距
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);
        } else {
            //布局条件
            layoutParams.width = (int) ((screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp2)) / 2f);
            // Side by side, each view is half of screenWidth minus a 2 dp gap: with 1080 px and 6
            // px it is 537 wide and 302 high.
            layoutParams.height = (int) (splitRate * (screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp2)) / 2f);
            layoutParams.leftToLeft = 0; //左
            layoutParams.rightToLeft = viewBinding.vContainerSub2.getId(); //在sub2的左侧
            layoutParams.topToBottom = viewBinding.vContainerMain.getId(); //在main下面
            //布局间距
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);
        }
        viewBinding.vContainerSub1.setLayoutParams(layoutParams);
        // Portrait positions are fixed, so dragging is off.
        viewBinding.vContainerSub1.setCanDraggle(false);

        //sub2容器位置
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) viewBinding.vContainerSub2.getLayoutParams();
        layoutParams2.topToTop = ConstraintLayout.LayoutParams.UNSET;
        layoutParams2.topToBottom = ConstraintLayout.LayoutParams.UNSET;
        layoutParams2.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        layoutParams2.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
        layoutParams2.leftToRight = ConstraintLayout.LayoutParams.UNSET;
        layoutParams2.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
        layoutParams2.rightToRight = ConstraintLayout.LayoutParams.UNSET;
        // Sub2 stacks under sub1 only when the button is selected; otherwise it sits right of sub1
        // with a 2 dp gap.
        if (viewBinding.tvDrawerscreen.isSelected()) {
            //布局条件
            layoutParams2.width = screenWidth;
            layoutParams2.height = (int) (screenWidth * splitRate);
            layoutParams2.leftToLeft = 0;
            layoutParams2.rightToRight = 0;
            layoutParams2.topToBottom = viewBinding.vContainerSub1.getId(); //在sub1的下面
            //布局间距
            layoutParams2.leftMargin = 0;
            layoutParams2.rightMargin = 0;
            layoutParams2.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);
        } else {
            //布局条件
            layoutParams2.width = (int) ((screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp2)) / 2f);
            layoutParams2.height = (int) (splitRate * (screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp2)) / 2f);
            layoutParams2.leftToRight = viewBinding.vContainerSub1.getId(); //在sub1的右侧
            layoutParams2.rightToRight = 0; //右
            layoutParams2.topToBottom = viewBinding.vContainerMain.getId(); //在main下面
            //布局间距
            layoutParams2.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);
            layoutParams2.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp2);
            layoutParams2.rightMargin = 0;
        }

        viewBinding.vContainerSub2.setLayoutParams(layoutParams2);
        viewBinding.vContainerSub2.setCanDraggle(false);

        // After layout, sets absolute X and Y from the target views' positions and sizes,
        // overwriting any earlier X and Y left on the containers.
        viewBinding.vContainerMain.post(() -> {
            // 计算sub1的位置
            int x = layoutParams.leftMargin;
            // Sub1 starts at its margins and moves below the main view when it is anchored to it.
            int y = layoutParams.topMargin;
            if (layoutParams.topToBottom != ConstraintLayout.LayoutParams.UNSET) {
                View targetView = viewBinding.vContainerMain;
                if (targetView != null) {
                    y = (int) (targetView.getY() + targetView.getHeight() + y);
                }
            }
            viewBinding.vContainerSub1.setX(x);
            viewBinding.vContainerSub1.setY(y);
            viewBinding.vContainerSub1.requestLayout();
            viewBinding.vContainerSub1.invalidate();
            // 计算sub2的位置
            x = layoutParams2.leftMargin;
            y = layoutParams2.topMargin;
            // Example: sub1 at x 0 and 537 wide, plus a 6 px margin, puts sub2 at x 543.
            if (layoutParams2.leftToRight != ConstraintLayout.LayoutParams.UNSET) {
                View targetView = viewBinding.vContainerSub1;
                if (targetView != null) {
                    x = (int) (targetView.getX() + targetView.getWidth() + x);
                }
            }
            if (layoutParams2.topToBottom != ConstraintLayout.LayoutParams.UNSET) {
                View targetView;
                // An x of 0 means the stacked case, so sub2 goes below sub1; otherwise it shares
                // sub1's row below the main view.
                if (x == 0) {
                    targetView = viewBinding.vContainerSub1;
                } else {
                    targetView = viewBinding.vContainerMain;
                }
                if (targetView != null) {
                    y = (int) (targetView.getY() + targetView.getHeight() + y);
                }
            }
            viewBinding.vContainerSub2.setX(x);
            viewBinding.vContainerSub2.setY(y);
            viewBinding.vContainerSub2.requestLayout();
            viewBinding.vContainerSub2.invalidate();
        });

    }

    private void showRealPlayTimeDialog() {
        // Built only once, so the ad is chosen on the first expiry and reused afterwards.
        if (null == dialogTimeOver) {
            sysAdBean ad = new sysAdBean();
            String imagePath = "";
            // The ad configuration is stored as a JSON string; viewer accounts get no ad.
            String adsStr = JSONObject.parseObject(SpUtils.get(this, "hyconfiguredAds", ""), String.class); //广告配置
            if (!TextUtils.isEmpty(adsStr) && (!SpUtils.get(hy_device_detail.this, "hyisViewer", true))) {
                List<sysAdBean> ads = JSONObject.parseArray(adsStr, sysAdBean.class);
                for (sysAdBean item : ads) {
                    // Takes the first ad in slot "41" that has a non-empty first main image.
                    // Otherwise the default bean and an empty image path are used.
                    if (item.getAdvertisingSpaceId().equals("41") && item.getMainImage() != null && item.getMainImage().length > 0 && !item.getMainImage()[0].isEmpty()) {
                        ad = item;
                        break;
                    }
                }
            }
            sysAdBean finalAd = ad;
            // Not cancelable, so only the slider path resumes viewing.
            dialogTimeOver = new HyDialog_PlayTimeOver(this, false).setCancelable(false).setCanceledOnTouchOutside(false)
                    .setDataClick(finalAd.getMainImage() != null && finalAd.getMainImage().length > 0 ? finalAd.getMainImage()[0] : imagePath, v -> {
                        // Tapping the ad image opens its jump link.
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 100);
                        bundle.putString("curdeviceuid", finalAd.getJumpLink());
                        SysUtils.toActivity(this, hy_webcloud.class, bundle);
                    }, new View_slideVerify.OnVerifyListener() {
                        @Override
                        public void onSlideProgress(float progress) {

                        }

                        @Override
                        public void onVerifySuccess() {
                            // 重新播放
                            viewBinding.tvHyrealplayTime.setVisibility(View.GONE);
                            // A successful slide restarts or wakes the device the same way
                            // ResumeEvent does.
                            if (HyCameraModelCheck.isLowPower(cameraModel) && cameraModel.ddnsStatus != 0 && cameraModel.ddnsStatus != 1) {
                                wakeBell();
                            } else {
                                startRealPlayer();
                            }
                        }

                        @Override
                        public void onVerifyFailed() {

                        }
                    });
        }
        // Shown only when not already showing and the activity is still alive.
        if (null != dialogTimeOver && !dialogTimeOver.isShowing() && !isFinishing() && !isDestroyed()) {
            dialogTimeOver.show();
        }
    }
    /**
     * After 2 s, snaps the current picture to cover.jpg in the device's folder, overwriting any
     * earlier cover. The outcome is only logged.
     */
    private void takeCover() {
        viewBinding.devdetailTop.tvTitle.postDelayed(() -> {
            String folderOne = Constant.APP_PATH + cameraModel.getUid();
            File file = new File(folderOne);
            // Creates the device folder on first use.
            if (!file.exists()) {
                file.mkdirs();
            }
            String filePath = folderOne + File.separator + "cover.jpg";
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).snap(isHighQuality, filePath, new IResultCallback() {
                @Override
                public void onSuccess() {
                    ZtLog.getInstance().e(TAG,"封面截图成功 --> 封面路径=" + filePath);

                }

                @Override
                public void onError(int code, String error) {
                    ZtLog.getInstance().e(TAG,"封面截图失败 code = " + code + ", error = " + error);
                }
            });
        },2000);
    }


//    popdrawer的列表点击
    private void initPopfunc(){
        // Icons and names are parallel arrays, and entry i takes both. Their order must match the
        // indexes used for popfuncList everywhere else.
        int[] funpic = {R.mipmap.hydev_func_pic, R.mipmap.hydev_func_vedio,R.mipmap.hydev_func_siren,
                R.mipmap.hydev_func_light,R.mipmap.hydev_func_sleep,R.mipmap.hydev_func_volume,R.mipmap.hydev_func_rotation,
                R.mipmap.hydev_func_flick,R.mipmap.hydev_func_move,R.mipmap.hydev_func_person,R.mipmap.hydev_func_lamp,R.mipmap.hydev_func_loc};
        int[] funchname = {R.string.device_picture,R.string.device_video,R.string.device_alarm,
                R.string.device_light,R.string.device_sleep,R.string.device_voice_value,R.string.set_device_rotate,
                R.string.device_flicker,R.string.device_alarm_move1,R.string.device_alarm_people1,R.string.device_lamp,R.string.device_collect_locate};
        for (int i = 0; i < funpic.length; i++) {
            // Entries 0 and 11 are actions rather than switches; all entries start at value 0.
            drawerfuncEntity ety = new drawerfuncEntity(funpic[i],funchname[i],i!=0&&i!=11,0);
            popfuncList.add(ety);
        }

        popfuncAdapater = new BaseAdapter<drawerfuncEntity, PopDrawerItemBinding>(popfuncList) {
            @Override
            protected void onBindingData(BaseHolder<PopDrawerItemBinding> holder, drawerfuncEntity item, int position) {
//                popdraer底部功能列表
                SysUtils.setTextCompoundDrawable(hy_device_detail.this,holder.getViewBinding().tvFunc,item.getRes(),getString(item.getFuncname()),
                        item.isIstoggle()?item.getValue()>0?R.color.maincolor:R.color.titletxcolor :R.color.titletxcolor,
                        item.isIstoggle()?item.getValue()>0?R.color.maincolor:R.color.titletxcolor :R.color.titletxcolor,1);
                // Entries the model does not support are dimmed to 0.4 but stay clickable; the
                // method each click calls does its own support check and shows a toast.
                switch (position){
                    case 2:
                        holder.getViewBinding().tvFunc.setAlpha(HyCameraModelCheck.isSupportSiren(cameraModel) ? 1.0f : 0.4f);
                        break;
                    case 3:
                        holder.getViewBinding().tvFunc.setAlpha(HyCameraModelCheck.isSupportFullColor(cameraModel) ? 1.0f : 0.4f);
                        break;
                    case 4:
                        holder.getViewBinding().tvFunc.setAlpha(HyCameraModelCheck.isLowPower(cameraModel) ? 0.4f:1.0f);
                        break;
                    case 8:
                        holder.getViewBinding().tvFunc.setAlpha(HyCameraModelCheck.isSupportMotionDetect(cameraModel) ? 1.0f : 0.4f);
                        break;
                    case 9:
                        holder.getViewBinding().tvFunc.setAlpha(HyCameraModelCheck.isSupportPersonDetect(cameraModel) ? 1.0f : 0.4f);
                        break;
                    case 10:
                        holder.getViewBinding().tvFunc.setAlpha(HyCameraModelCheck.isSupportLed(cameraModel) ? 1.0f : 0.4f);
                        break;
                    case 11:
                        holder.getViewBinding().tvFunc.setAlpha(( HyCameraModelCheck.isSupportPanTitle(cameraModel) && !HyCameraModelCheck.isTaixin(cameraModel))? 1.0f : 0.4f);
                        break;
                    default:
                        holder.getViewBinding().tvFunc.setAlpha(1.0f);
                        break;

                }
                // The click handler captures the bound position. Each press first gives the
                // countdown a conditional refill.
                holder.getViewBinding().itemPopdrawer.setOnClickListener(v -> {
                    Clickfunclimit(false);
                    switch (position){
                        case 0:{
//                            截图功能
                            screenShot();
                        }
                        break;
                        case 1:
//                            录制功能
                            videoRecord();
                            break;
                        case 2:
//                            开启报警
                            enableAlarm();
                            break;
                        case 3:
//                            开启灯光
                            enableLight();
                            break;
                        case 4:
//                            开启休眠
                            enableSleep();
                            break;
                        case 5:
//                            音量调节
                            showVolumeDialog();
                            break;
                        case 6:
//                            开启旋转
                            enableRotation();
                            break;
                        case 7:{
//                            闪烁频率设置
                            showFlickerDialog();
                        }
                        break;
                        case 8:
//                            开启移动侦测
                            enableMovement();
                            break;
                        case 9:
//                            开启人形侦测
                            enablePeopleSurvey();
                            break;
                        case 10:
//                            开启指示灯
                            enableLamp();
                            break;
                        case 11:{
//                            定位采集
                            showCollectLocation();
                        }
                        break;
                    }
                });
            }

            @Override
            protected PopDrawerItemBinding onBindingView(ViewGroup parent) {
                return PopDrawerItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            }
        };
    }


    /**
     * Builds a new popup for each opening and attaches the shared adapter.
     */
    private void showPopDrawerWindow(View anchor) {
//        public PopupWindow(View contentView, int width, int height, boolean focusable) 参数 1 所要显示的布局 2 弹窗宽度 3 弹窗高度 4 设置是否具有获取焦点
        View popDrawerView = LayoutInflater.from(this).inflate(R.layout.popdrawer_device_window, null);
        popDrawerWindow = new PopupWindow(popDrawerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
//        打开浮窗动画
        popDrawerWindow.setAnimationStyle(R.style.PopTop2BottomStyle);
//设置消失监听
        popDrawerWindow.setOnDismissListener(() -> {
            SysUtils.setTextCompoundDrawable(hy_device_detail.this,viewBinding.tvDrawer,R.mipmap.hy_top_drawer, getString(R.string.device_drawmore),R.color.titletxcolor,0,1);
        });
        // 功能列表
        RecyclerView rvDrawer = popDrawerView.findViewById(R.id.rv_device_func);
        // Four columns put the twelve entries in three rows.
        rvDrawer.setLayoutManager(new GridLayoutManager(this,4));
        rvDrawer.setAdapter(popfuncAdapater);
        // Rebinds all entries so the popup shows the latest values.
        popfuncAdapater.notifyDataSetChanged();
        popDrawerWindow.showAsDropDown(anchor);
    }


    /**
     * Reads 18 device parameters in one request and copies the relevant ones into the drawer
     * entries, then reads the microphone volume separately.
     */
    private void getInitStatus(){
        String[] paramsArr = new String[] {
                "battery_level","video_watermark","siren","battery_status","wifi_strength","dev_dormancy",
                "video_flip", "anti_flicker","signal_strength","change_resolution","sd_status","dev_volume",
                "cruise", "motion_detect", "person_detect","white_light","dev_indicator","screen_status"
        };
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).getUploadParam(cameraModel.getUid(),paramsArr,
                new IDeviceUploadParamCallback() {
                    @Override
                    public void onSuccess(IpcTransmitForPostRes.DeviceUploadParam data){
                        ZtLog.getInstance().e(TAG,"getInitStatus onSuccess --> " + data.toString());
                        // Applied on the UI thread. Entries 0, 1, 4 and 11 are not touched here.
                        runOnUiThread(() -> {
                            popfuncList.get(2).setValue(data.getSiren());
                            popfuncList.get(3).setValue(data.getWhite_light());
                            popfuncList.get(5).setValue(data.getDev_volume());
                            popfuncList.get(6).setValue(data.getVideo_flip());
                            popfuncList.get(7).setValue(data.getAnti_flicker());
                            // Motion detection stays 0 for models that do not support it, whatever
                            // the device reports.
                            popfuncList.get(8).setValue(HyCameraModelCheck.isSupportMotionDetect(cameraModel) ? data.getMotion_detect() :0);
                            popfuncList.get(9).setValue(data.getPerson_detect());
                            popfuncList.get(10).setValue(data.getDev_indicator());

                            // Kept so that switchStreamQuality knows which resolution is current.
                            hy_device_detail.this.change_resolution = data.getChange_resolution();
                            popfuncAdapater.notifyDataSetChanged();
                        });

                    }

                    @Override
                    public void onError(int code, String error) {
                        ZtLog.getInstance().e(TAG,"getInitStatus onError code=" + code + ",error=" + error);
                    }
                });

        // The microphone volume goes into value1 of entry 5, beside the device volume in value.
        setContentWithMsgCall(cameraModel.getDdnsHost(), cameraModel.getUid(), "mic_volume", 0, true,
                value -> {
                    popfuncList.get(5).setValue1(ConvertUtils.safeParseInt(value,0));
                }, error -> {
                });

    }


    private void showChangeDeviceDialog() {
        HyDialog_ChangeDevice changeDeviceDialog = new HyDialog_ChangeDevice(this);
        changeDeviceDialog.setCancelable(true).setCanceledOnTouchOutside(true)
                .setDataClick(cameraModel.getUid(),devList, (model, position) -> {
                    Clickfunclimit(false);
                    // Choosing the device already shown does nothing.
                    if (cameraModel.getUid().equals(model.getUid())) {
                        return;
                    }
                    // Switching is refused while talking or recording.
                    if (viewBinding.tvIntercom.isSelected()){
                        SysUtils.showToast(hy_device_detail.this,getString(R.string.please_close_audio),1);
                        return;
                    }
                    if (popfuncList.get(1).getValue()>0){
                        SysUtils.showToast(hy_device_detail.this,getString(R.string.please_close_vedioing),1);
                        return;
                    }
                    // Hides the loading spinner before the stream stops.
                    viewBinding.pbLoading.post(() -> {
                        viewBinding.pbLoading.setVisibility(View.GONE);
                    });

                    // The old stream is stopped with the old cameraModel before changeDevice
                    // replaces it; either result continues the switch.
                    ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).stopRealPlay(new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            // Players stay hidden until startRealPlayer shows them again.
                            viewBinding.playerMain.setVisibility(View.INVISIBLE);
                            viewBinding.playerSub1.setVisibility(View.INVISIBLE);
                            viewBinding.playerSub2.setVisibility(View.INVISIBLE);
                            // curPosition must change before changeDevice so later events carry
                            // the new index.
                            curPosition = position;
                            changeDevice(model, true);
                        }

                        @Override
                        public void onError(int code, String error) {
                            ZtLog.getInstance().e(TAG, "切换分辨率 stopRealPlay 失败");
                            curPosition = position;
                            changeDevice(model, true);
                        }
                    });
                }).show();
    }

//    播放视频
    private void startRealPlayer() {
        // Returns at once while the offline or sleep overlay is shown, so such devices are never
        // started.
        if (viewBinding.llOffline.getVisibility() == View.VISIBLE) {
            return;
        }
        // Spinner and players are shown before the SDK opens the stream on all three views.
        viewBinding.pbLoading.setVisibility(View.VISIBLE);
        viewBinding.playerMain.setVisibility(View.VISIBLE);
        viewBinding.playerSub1.setVisibility(View.VISIBLE);
        viewBinding.playerSub2.setVisibility(View.VISIBLE);
        // 启动视频播放
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).startRealPlay(isHighQuality,
                viewBinding.playerMain, viewBinding.playerSub1, viewBinding.playerSub2,
                new IIntCallback() {
                    // Each step below runs on the UI thread.
                    @Override
                    public void onSuccess(int value) {
                        ZtLog.getInstance().e(TAG, "startRealPlay onSuccess value = " + value);
                        runOnUiThread(() -> {
                            // A value of 20 is ignored: the spinner stays and the player is not
                            // marked as playing.
                            if (value == 20) {
                                return;
                            }
                            viewBinding.pbLoading.post(() -> {
                                viewBinding.pbLoading.setVisibility(View.GONE);
                            });
                            // Marked as playing first, because switchMute and
                            // Clickfunclimit(false) both check this state.
                            viewBinding.playerMain.setSelected(true);
                            takeCover();
                            // The stream starts muted; true ends audio.
                            switchMute(true);
                            Clickfunclimit(true);
                            viewBinding.tvHyrealplayTime.setVisibility(View.GONE);
                            if (dialogTimeOver != null && dialogTimeOver.isShowing()) {
                                if (isFinishing() || isDestroyed()) {
                                } else {
                                    dialogTimeOver.dismiss();
                                }
                            }
                            // Removing pending messages first keeps a single countdown chain
                            // running.
                            handlerPlayTime.removeMessages(0);
                            handlerPlayTime.sendEmptyMessage(0);
                        });
                    }

                    @Override
                    public void onError(int code, String error) {
                        ZtLog.getInstance().e(TAG, "startRealPlay onError code = " + code + ", error = " + error);
                        runOnUiThread(() -> {
                            // Codes -1, -2 and -5 hide the spinner, and -2 and -5 also show a
                            // toast. Other codes leave the spinner up. In every case the player is
                            // marked as not playing.
                            if (code == -1 || code == -2 || code == -5) {
                                if (code == -2 || code == -5) {
                                    SysUtils.showToast(hy_device_detail.this, getString(R.string.str_connectfail), 1);
                                }
                                viewBinding.pbLoading.post(() -> {
                                    viewBinding.pbLoading.setVisibility(View.GONE);
                                });
                            }
                            viewBinding.playerMain.setSelected(false);
                        });
                    }
                });
    }

//    获取预点列表
    private void getPresetList(HyDialog_PresetLoc dialog) {
        // The list is emptied now and refilled only if the request succeeds.
        presetList.clear();
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).getDevicePresetList(new IDevicePresetListCallback() {
            @Override
            public void onSuccess(GetPresetPointListRes.PresetPointInfo data) {
                // An empty record list leaves presetList empty.
                if (!data.getRecords().isEmpty()) {
                    presetList.addAll(data.getRecords());
                }
                // Only callers that pass a dialog get its adapter refreshed.
                if (dialog != null) {
                    dialog.getApt().notifyDataSetChanged();
                }
                ZtLog.getInstance().e(TAG, "getPresetList:成功 ");
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().e(TAG, "getPresetList code=" + code + "error=" + error);
            }
        });
    }

    /**
     * 视频通话弹框
     */
    private void showVideoCallDialog() {
        // Models with video out choose between a video call and a voice talk; others go straight
        // to talk. Both callers reach this only when intercom is off, so videoTalk is asked to
        // start.
        if (HyCameraModelCheck.isSupporVedioOut(cameraModel)) {
            HyDialog_AlterSheet builder = new HyDialog_AlterSheet(this, HyDialog_AlterSheet.DialogType.Sheet);
            builder.setCancelable(true).setCanceledOnTouchOutside(true)
                    .addSheetItem(false, getString(R.string.device_call_vedio), getColor(R.color.titletxcolor), R.mipmap.hy_vedio, false, (item, where, isLongClick) -> {
                        Clickfunclimit(false);
                        videoCall();
                    })
                    .addSheetItem(false, getString(R.string.device_call_audio), getColor(R.color.titletxcolor), R.mipmap.hy_voice, false, (item, where, isLongClick) -> {
                        Clickfunclimit(false);
                        videoTalk(viewBinding.tvIntercom.isSelected());
                    }).show();
        } else {
            videoTalk(viewBinding.tvIntercom.isSelected());
        }
    }



    /**
     * true ends a talk and false starts one. Starting or ending requires audio-out support, every
     * RECORD_AUDIO grant, a playing stream and the siren off.
     */
    private void videoTalk(boolean endTalk) {
        if(!HyCameraModelCheck.isSupportAudioOut(cameraModel)) {
            SysUtils.showToast(this, getString(R.string.cant_to_operator), Toast.LENGTH_LONG);
            return;
        }

        XXPermissions.with(this)
                .permission(Permission.RECORD_AUDIO).interceptor(new PermissionInterceptor())
                .request((permissions, all) -> {
                    // A refused permission ends the request silently.
                    if(!all) {
                        return;
                    }

                    if(!viewBinding.playerMain.isSelected()) {
                        return;
                    }

                    // Talk cannot run while the siren (entry 2) is on.
                    if(popfuncList.get(2).getValue() > 0){
                        SysUtils.showToast(this, getString(R.string.please_close_alarm), Toast.LENGTH_LONG);
                        return;
                    }
                    // Both buttons stay disabled until the SDK answers, which blocks double
                    // presses.
                    viewBinding.tvIntercom.setEnabled(false);
                    viewBinding.tvIntercomFullscreen.setEnabled(false);
                    if (endTalk) {
                        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).endTalk(new IResultCallback() {
                            @Override
                            public void onSuccess() {
                                runOnUiThread(()->{
                                    viewBinding.tvIntercom.setEnabled(true);
                                    viewBinding.tvIntercom.setSelected(false);
                                    viewBinding.tvIntercom.setText(getString(R.string.device_call));
                                    viewBinding.tvIntercomFullscreen.setEnabled(true);
                                    viewBinding.tvIntercomFullscreen.setSelected(false);
                                    viewBinding.tvIntercomFullscreen.setText(getString(R.string.device_call));
                                    doInterComAnimation(viewBinding.tvIntercom, viewBinding.tvIntercom.isSelected());
                                    doInterComAnimation(viewBinding.tvIntercomFullscreen, viewBinding.tvIntercomFullscreen.isSelected());
                                    // Ending a talk also mutes the live audio.
                                    switchMute(true);
                                });
                            }

                            @Override
                            public void onError(int code, String error) {
                                runOnUiThread(()->{
                                    viewBinding.tvIntercom.setEnabled(true);
                                    viewBinding.tvIntercomFullscreen.setEnabled(true);
                                });
                            }
                        });
                    }else {
                        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).startTalk(false, 4.0f, false, new IResultCallback() {
                            @Override
                            public void onSuccess() {
                                runOnUiThread(()->{
                                    viewBinding.tvIntercom.setEnabled(true);
                                    viewBinding.tvIntercom.setSelected(true);
                                    viewBinding.tvIntercom.setText(getString(R.string.device_audio_ing));
                                    viewBinding.tvIntercomFullscreen.setEnabled(true);
                                    viewBinding.tvIntercomFullscreen.setSelected(true);
                                    viewBinding.tvIntercomFullscreen.setText(getString(R.string.device_audio_ing));

                                    doInterComAnimation(viewBinding.tvIntercom, viewBinding.tvIntercom.isSelected());
                                    doInterComAnimation(viewBinding.tvIntercomFullscreen, viewBinding.tvIntercomFullscreen.isSelected());

                                    // Starting a talk turns live audio on, so both directions are
                                    // heard.
                                    switchMute(false);
                                });
                            }

                            @Override
                            public void onError(int code, String error) {
                                runOnUiThread(()->{
                                    viewBinding.tvIntercom.setEnabled(true);
                                    viewBinding.tvIntercomFullscreen.setEnabled(true);
                                });
                            }
                        });
                    }
                });

    }

    /**
     * Starts, or stops and resets, the frame animation of the top compound drawable (index 1 in
     * left, top, right, bottom order). Nothing happens unless that drawable is a state list whose
     * current state is an animation.
     */
    private void doInterComAnimation(AppCompatTextView textView, boolean isStart) {
        Drawable[] drawables = textView.getCompoundDrawables();

        if (drawables.length > 0) {
            Drawable left = drawables[1];
            if (left instanceof StateListDrawable) {
                Drawable stateListDrawable = ((StateListDrawable) left).getCurrent();

                if (stateListDrawable instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) stateListDrawable;
                    if (animationDrawable != null) {
                        if (isStart) {
                            if (!animationDrawable.isRunning())
                                animationDrawable.start();
                        } else {
                            if (animationDrawable.isRunning()) {
                                animationDrawable.stop();
                            }
                            // Showing frame 0 leaves the icon in its idle pose.
                            animationDrawable.selectDrawable(0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs its checks in order: video-out support, online state, operating permission, intercom
     * off and no recording. It then opens the call screen with the current model.
     */
    private void videoCall() {
        if(!HyCameraModelCheck.isSupporVedioOut(cameraModel)) {
            SysUtils.showToast(this, getString(R.string.cant_to_operator), Toast.LENGTH_LONG);
            return;
        }

        if(!HyCameraModelCheck.isOnline(cameraModel)) {
            SysUtils.showToast(this, getString(R.string.device_offline), Toast.LENGTH_LONG);
            return;
        }

        if(!HyCameraModelCheck.isEnableOperation(cameraModel)) {
            SysUtils.showToast(this, getString(R.string.no_operator_permission), Toast.LENGTH_LONG);
            return;
        }

        if(viewBinding.tvIntercom.isSelected()) {
            SysUtils.showToast(this, getString(R.string.please_close_audio), Toast.LENGTH_LONG);
            return;
        }

        if(popfuncList.get(1).getValue() > 0){
            SysUtils.showToast(this, getString(R.string.please_close_vedioing), Toast.LENGTH_LONG);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("curdevicemodel", cameraModel);
        SysUtils.toActivity(this, act_device_call.class, bundle);
    }

    /**
     * Refused while talking or recording; ignored while the spinner shows a load in progress.
     */
    private void switchStreamQuality() {
        if(viewBinding.tvIntercom.isSelected()) {
            SysUtils.showToast(this, getString(R.string.please_close_audio), Toast.LENGTH_LONG);
            return;
        }

        if(popfuncList.get(1).getValue() > 0){
            SysUtils.showToast(this, getString(R.string.please_close_vedioing), Toast.LENGTH_LONG);
            return;
        }

        if(viewBinding.pbLoading.getVisibility() == View.VISIBLE) {
            return;
        }
        // Double-channel models switch by restarting the stream with the other quality flag.
        if (HyCameraModelCheck.isDoubleChannelNum(cameraModel)) {//双通道
            viewBinding.tvDefinition.setEnabled(false);
            viewBinding.tvDefinitionFullscreen.setEnabled(false);
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).stopRealPlay(new IResultCallback() {
                @Override
                public void onSuccess() {
                    ZtLog.getInstance().e(TAG, "切换分辨率 stopRealPlay 成功");
                    viewBinding.playerMain.setSelected(false);
                    // The flag is flipped only after the stop succeeds, then the stream reopens
                    // with it.
                    isHighQuality = !isHighQuality;
                    //重新开流
                    ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).startRealPlay(isHighQuality,
                            viewBinding.playerMain, viewBinding.playerSub1, viewBinding.playerSub2, new IIntCallback() {
                                @Override
                                public void onSuccess(int index) {
                                    ZtLog.getInstance().e(TAG, "startRealPlay onSuccess value = " + index);
                                    viewBinding.playerMain.setSelected(true);
                                    //允许切换分辨率
                                    runOnUiThread(()->{
                                        viewBinding.tvDefinition.setEnabled(true);
                                        viewBinding.tvDefinitionFullscreen.setEnabled(true);
                                        viewBinding.pbLoading.post(()->viewBinding.pbLoading.setVisibility(View.GONE));
                                        // The button is selected while on low quality:
                                        // isHighQuality false selects it and shows
                                        // ipc_resolution_hd.
                                        viewBinding.tvDefinition.setSelected(!isHighQuality);
                                        viewBinding.tvDefinitionFullscreen.setSelected(!isHighQuality);
                                        viewBinding.tvDefinition.setText(viewBinding.tvDefinition.isSelected() ? R.string.ipc_resolution_hd : R.string.device_definition_h);
                                        viewBinding.tvDefinitionFullscreen.setText(viewBinding.tvDefinition.isSelected() ? R.string.ipc_resolution_hd : R.string.device_definition_h);
                                    });
                                }

                                @Override
                                public void onError(int code, String error) {
                                    ZtLog.getInstance().e(TAG, "startRealPlay onError code = " + code + ", error = " + error);
                                    viewBinding.playerMain.setSelected(false);
                                    //允许切换分辨率
                                    viewBinding.tvDefinition.setEnabled(true);
                                    viewBinding.tvDefinitionFullscreen.setEnabled(true);
                                }
                            });
                }

                @Override
                public void onError(int code, String error) {
                    //允许切换分辨率
                    viewBinding.tvDefinition.setEnabled(true);
                    viewBinding.tvDefinitionFullscreen.setEnabled(true);
                    ZtLog.getInstance().e(TAG, "切换分辨率 stopRealPlay 失败");
                }
            });
        } else {
            // Other models switch through the device's list of supported resolutions.
            ArrayList<Integer> quality = HyCameraModelCheck.supportQuality(cameraModel);
            // With one choice or none, the SDK is not called: the players hide for 500 ms and the
            // button label toggles.
            if(quality.size() <= 1) {
                viewBinding.playerMain.setVisibility(View.INVISIBLE);
                viewBinding.playerSub1.setVisibility(View.INVISIBLE);
                viewBinding.playerSub2.setVisibility(View.INVISIBLE);
                viewBinding.devdetailTop.tvTitle.postDelayed(()-> {
                   runOnUiThread(()->{
                       viewBinding.playerMain.setVisibility(View.VISIBLE);
                       viewBinding.playerSub1.setVisibility(View.VISIBLE);
                       viewBinding.playerSub2.setVisibility(View.VISIBLE);
                       viewBinding.playerMain.setSelected(true);
                       //允许切换分辨率
                       viewBinding.tvDefinition.setEnabled(true);
                       viewBinding.tvDefinitionFullscreen.setEnabled(true);
                       viewBinding.pbLoading.post(()->viewBinding.pbLoading.setVisibility(View.GONE));
                       viewBinding.tvDefinition.setSelected(!viewBinding.tvDefinition.isSelected());
                       viewBinding.tvDefinitionFullscreen.setSelected(viewBinding.tvDefinition.isSelected());
                       viewBinding.tvDefinition.setText(!viewBinding.tvDefinition.isSelected() ? R.string.device_definition_h
                               :R.string.ipc_resolution_hd);
                       viewBinding.tvDefinitionFullscreen.setText(!viewBinding.tvDefinition.isSelected() ? R.string.device_definition_h
                               :R.string.ipc_resolution_hd);
                   });
                }, 500);
                return;
            }
            // Both buttons stay disabled until the stop step answers.
            viewBinding.tvDefinition.setEnabled(false);
            viewBinding.tvDefinitionFullscreen.setEnabled(false);
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).stopRealPlay(new IResultCallback() {
                @Override
                public void onSuccess() {
                    ZtLog.getInstance().e(TAG, "切换分辨率 stopRealPlay 成功");
                    viewBinding.playerMain.setSelected(false);
                    Integer resolution;
                    // With three choices, 0 and 1 both go to 2, and 2 goes to 1 (3 - 2).
                    if (quality.size() == 3) {
                        resolution = change_resolution == 0 ? 2 : 3 - change_resolution;
                    } else {//判断当前是那种分辨率，切换到下一个
                        // Otherwise the next list entry is chosen cyclically. For [1, 2] with 2
                        // current, index (1 + 1) % 2 = 0 gives 1. A value missing from the list
                        // gives index -1, which becomes 0.
                        resolution = quality.get((quality.indexOf(change_resolution) + 1) % quality.size());
                    }
                    Integer resolutionValue = resolution;
                    //take other stream
                    ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).setCameraResolution(cameraModel.getDdnsHost(), cameraModel.getUid(), resolutionValue, new IResultCallback() {
                        @Override
                        public void onSuccess() {
                             //允许切换分辨率
                            viewBinding.tvDefinition.setEnabled(true);
                            viewBinding.tvDefinitionFullscreen.setEnabled(true);
                            ZtLog.getInstance().e(TAG, "setCameraResolution onSuccess");
                            // The new value is kept only after the device accepts it; this branch
                            // then reopens the stream with the quality flag true.
                            change_resolution = resolutionValue;
                            //重新开流
                            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).startRealPlay(true,
                                    viewBinding.playerMain, viewBinding.playerSub1, viewBinding.playerSub2, new IIntCallback() {
                                        @Override
                                        public void onSuccess(int i) {
                                            // The camera's thread reports this; the views change on the UI thread.
                                            runOnUiThread(() -> {
                                            // Resolution 2 leaves the button unselected with
                                            // device_definition_h, 1 shows ipc_resolution_hd, and
                                            // any other value shows ipc_resolution_sd.
                                            viewBinding.tvDefinition.setSelected(change_resolution != 2);
                                            viewBinding.tvDefinitionFullscreen.setSelected(change_resolution != 2);
                                            viewBinding.tvDefinition.setText(change_resolution == 2 ? R.string.device_definition_h
                                                    : (change_resolution == 1 ? R.string.ipc_resolution_hd : R.string.ipc_resolution_sd));
                                            viewBinding.tvDefinitionFullscreen.setText(change_resolution == 2 ? R.string.device_definition_h
                                                    : (change_resolution == 1 ? R.string.ipc_resolution_hd : R.string.ipc_resolution_sd));
                                            viewBinding.pbLoading.post(()->viewBinding.pbLoading.setVisibility(View.GONE));
                                            viewBinding.playerMain.setSelected(true);
                                            });
                                        }

                                        @Override
                                        public void onError(int code, String error) {
                                            // Codes -3 and -4 give no toast and leave the spinner
                                            // as it is.
                                            if(code != -3 && code != -4) {
                                                viewBinding.pbLoading.post(()->viewBinding.pbLoading.setVisibility(View.GONE));
                                                SysUtils.showToast(hy_device_detail.this, getString(R.string.failed_to_changedefinition), Toast.LENGTH_LONG);
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void onError(int code, String error) {
                            viewBinding.tvDefinition.setEnabled(true);
                            viewBinding.tvDefinitionFullscreen.setEnabled(true);
                            viewBinding.pbLoading.post(()->viewBinding.pbLoading.setVisibility(View.GONE));
                            ZtLog.getInstance().e(TAG, "setCameraResolution onError code=" + code + ",error=" + error);
                        }
                    });
                }

                @Override
                public void onError(int code, String error) {
                    //允许切换分辨率
                    viewBinding.tvDefinition.setEnabled(true);
                    viewBinding.tvDefinitionFullscreen.setEnabled(true);
                    ZtLog.getInstance().e(TAG, "切换分辨率 stopRealPlay 失败");
                }
            });
        }
    }

    /**
     * 声音开关
     */
    private void switchMute(boolean isOpen) {
        // Does nothing unless a stream is playing. isOpen true means sound is on now and is ended;
        // false starts it.
        if (!viewBinding.playerMain.isSelected()) {
            return;
        }
        // Both audio buttons stay disabled until the SDK answers.
        viewBinding.tvAudio.setEnabled(false);
        viewBinding.tvAudioFullscreen.setEnabled(false);
        if (isOpen) {
            ZtLog.getInstance().e(TAG, "关闭声音");
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).endAudio(new IResultCallback() {
                @Override
                public void onSuccess() {
                    runOnUiThread(() -> {
                        viewBinding.tvAudio.setEnabled(true);
                        viewBinding.tvAudioFullscreen.setEnabled(true);
                        // The icon changes only if sound was marked on; only tvAudio carries the
                        // selected state.
                        if (viewBinding.tvAudio.isSelected()) {
                            viewBinding.tvAudio.setSelected(false);
                            SysUtils.setTextCompoundDrawable(hy_device_detail.this, viewBinding.tvAudio, R.mipmap.hy_top_mute_p, "", 0, 0, 1);
                            SysUtils.setTextCompoundDrawable(hy_device_detail.this, viewBinding.tvAudioFullscreen, R.mipmap.hy_top_mute_p, "", 0, 0, 1);
                        }
                    });
                    ZtLog.getInstance().e(TAG, "关闭声音 成功");
                }

                @Override
                public void onError(int code, String msg) {
                    ZtLog.getInstance().e(TAG, "关闭声音 失败");
                    viewBinding.tvAudio.setEnabled(true);
                    viewBinding.tvAudioFullscreen.setEnabled(true);
                }
            });
        } else {
            ZtLog.getInstance().e(TAG, "开启声音");
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).startAudio(2.0F, new IResultCallback() {
                @Override
                public void onSuccess() {
                    runOnUiThread(() -> {
                        viewBinding.tvAudio.setEnabled(true);
                        viewBinding.tvAudioFullscreen.setEnabled(true);

                        // Marking tvAudio selected is what later presses read to decide the
                        // direction.
                        viewBinding.tvAudio.setSelected(true);
                        SysUtils.setTextCompoundDrawable(hy_device_detail.this, viewBinding.tvAudio, R.mipmap.hy_top_mute, "", 0, 0, 1);
                        SysUtils.setTextCompoundDrawable(hy_device_detail.this, viewBinding.tvAudioFullscreen, R.mipmap.hy_top_mute, "", 0, 0, 1);
                    });
                    ZtLog.getInstance().e(TAG, "开启声音 成功");
                }

                @Override
                public void onError(int code, String msg) {
                    viewBinding.tvAudio.setEnabled(true);
                    viewBinding.tvAudioFullscreen.setEnabled(true);
                    ZtLog.getInstance().e(TAG, "开启声音 失败");
                }
            });
        }
    }

    /**
     * view功能控制
     */
    private void zoomPlayer(ScaleTextureView mSurfaceView, View_dotsIndicator DotsIndicator, boolean isAdd) {
        // Requires a playing stream, intercom off and operating permission.
        if (!viewBinding.playerMain.isSelected()) return;
        if (viewBinding.tvIntercom.isSelected()) {
            SysUtils.showToast(this, getString(R.string.please_close_audio), 1);
            return;
        }
        if (!HyCameraModelCheck.isEnableOperation(cameraModel)) {
            SysUtils.showToast(this, getString(R.string.no_operator_permission), 1);
            return;
        }
        // Zoom level is kept between 1 and 5
        float inviewnum = DotsIndicator.getDotSelectIndex();
        // Example: dot index 5 plus one gives 6, clamped to 5; dot index 1 minus one gives 0,
        // raised to 1.
        inviewnum = isAdd ? inviewnum + 1 : inviewnum - 1;
        inviewnum = inviewnum > 5f ? 5f : inviewnum;
        inviewnum = inviewnum < 1f ? 1f : inviewnum;
        mSurfaceView.setScaleOuter(inviewnum);
        DotsIndicator.setDotSelectIndex((int) inviewnum);

    }


    /**
     * 摇杆控制
     */
    private void joystickControl(int direction) {
        // Low-power devices below 20 percent battery are refused. "15" gives 15 and is refused; a
        // level that cannot be parsed gives 0 and is refused too.
        if (HyCameraModelCheck.isLowPower(cameraModel) && ConvertUtils.safeParseInt(cameraModel.getBatteryLevel(), 0) < 20) {
            SysUtils.showToast(this, getString(R.string.devset_lowpowertip), 1);
            return;
        }
        if (!HyCameraModelCheck.isEnableOperation(cameraModel)) {
            SysUtils.showToast(this, getString(R.string.no_operator_permission), 1);
            return;
        }
        // Commands are sent only while playing; the SDK result is ignored.
        if (!viewBinding.playerMain.isSelected()) return;
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).ptzGo(direction, new IResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * Requires a playing stream. The file is named by the current time in milliseconds inside the
     * device folder.
     */
    private void screenShot() {
        if (!viewBinding.playerMain.isSelected()) return;
        viewBinding.devdetailTop.tvTitle.post(() -> {
            String folderPath = Constant.APP_PATH + cameraModel.getUid();
            File taskDirectory = new File(folderPath);
            if (!taskDirectory.exists()) {
                taskDirectory.mkdirs();
            }
            String picFilePath = folderPath + File.separator + System.currentTimeMillis() + ".jpg";
            // The fullscreen picture button stays disabled until the snap answers.
            viewBinding.tvPictureFullscreen.setEnabled(false);
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).snap(isHighQuality, picFilePath, new IResultCallback() {
                @Override
                public void onSuccess() {
                    runOnUiThread(() -> {
                        // One file is saved per screen; each is resized first when Resize is above
                        // 0 and the stream is high quality.
                        if (HyCameraModelCheck.isSingleScreen(cameraModel)) {
                            if (Resize > 0 && isHighQuality)
                                ImageVideoRelaUtil.reSizeImage(Resize, picFilePath);
                            ImageVideoRelaUtil.ImageOrVedioToGallery(hy_device_detail.this, new File(picFilePath), false);
                        } else if (HyCameraModelCheck.isDoubleScreen(cameraModel)) {
                            if (Resize > 0 && isHighQuality)
                                ImageVideoRelaUtil.reSizeImage(Resize, picFilePath);
                            ImageVideoRelaUtil.ImageOrVedioToGallery(hy_device_detail.this, new File(picFilePath), false);
                            // For a base file 1700000000000.jpg, the second screen's file is
                            // 1700000000000_1.jpg.
                            String homeimg = picFilePath.replace(".jpg", "") + "_1.jpg";
                            if (Resize > 0 && isHighQuality)
                                ImageVideoRelaUtil.reSizeImage(Resize, homeimg);
                            ImageVideoRelaUtil.ImageOrVedioToGallery(hy_device_detail.this, new File(homeimg), false);
                        } else if (HyCameraModelCheck.isThreeScreen(cameraModel)) {
                            if (Resize > 0 && isHighQuality)
                                ImageVideoRelaUtil.reSizeImage(Resize, picFilePath);
                            ImageVideoRelaUtil.ImageOrVedioToGallery(hy_device_detail.this, new File(picFilePath), false);
                            // Models that HyCameraModelCheck.isFakeThreeScreen marks insert
                            // "_flip", as in 1700000000000_flip_1.jpg and
                            // 1700000000000_flip_2.jpg.
                            String homeimg = picFilePath.replace(".jpg", "") + (HyCameraModelCheck.isFakeThreeScreen(cameraModel) ? "_flip" : "") + "_1.jpg";
                            if (Resize > 0 && isHighQuality)
                                ImageVideoRelaUtil.reSizeImage(Resize, homeimg);
                            ImageVideoRelaUtil.ImageOrVedioToGallery(hy_device_detail.this, new File(homeimg), false);

                            String mainimg = picFilePath.replace(".jpg", "") + (HyCameraModelCheck.isFakeThreeScreen(cameraModel) ? "_flip" : "") + "_2.jpg";
                            if (Resize > 0 && isHighQuality)
                                ImageVideoRelaUtil.reSizeImage(Resize, mainimg);
                            ImageVideoRelaUtil.ImageOrVedioToGallery(hy_device_detail.this, new File(mainimg), false);

                        }
                        // One toast covers all the saved files.
                        SysUtils.showToast(hy_device_detail.this, getString(R.string.save_to_gallery), 1);
                        viewBinding.tvPictureFullscreen.setEnabled(true);
                    });
                }

                @Override
                public void onError(int i, String s) {
                    runOnUiThread(() -> {
                        viewBinding.tvPictureFullscreen.setEnabled(true);
                        String errorTips = ErrorCodeUtils.getErrorCodeStr(hy_device_detail.this, i, s);
                        if (TextUtils.isEmpty(errorTips)) {
                            return;
                        }
                        SysUtils.showToast(getApplicationContext(), errorTips, 1);
                    });
                }
            });

        });
    }

    /**
     * Entry 1 above 0 means a recording is running, so the same press stops it.
     */
    private void videoRecord() {
        if (!viewBinding.playerMain.isSelected()) return;
        if (popfuncList.get(1).getValue() > 0) {
            stopRecord();
        } else {
            startRecord();
        }
    }

    /**
     * 开始录制
     */
    private void startRecord() {
        // Creates the device folder on first use.
        String folderPath = Constant.APP_PATH + cameraModel.getUid();
        File taskDirectory = new File(folderPath);
        if (!taskDirectory.exists()) {
            taskDirectory.mkdirs();
        }
        // The path is kept for stopRecord, for example 1700000000000.mp4 in the device folder.
        videoFilePath = folderPath + File.separator + System.currentTimeMillis() + ".mp4";
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).startRecord(isHighQuality, videoFilePath, new IResultCallback() {
            @Override
            public void onSuccess() {
                // On success entry 1 becomes 1 with the stop label, and the clock starts with
                // message 1.
                viewBinding.devdetailTop.tvTitle.post(() -> {
                    popfuncList.get(1).setFuncname(R.string.close_recording);
                    popfuncList.get(1).setValue(1);
                    popfuncAdapater.notifyItemChanged(1);


                    SysUtils.setTextCompoundDrawable(hy_device_detail.this, viewBinding.tvVideoFullscreen, R.mipmap.hydev_func_vedio, getString(R.string.close_recording), R.color.maincolor, R.color.maincolor, 1);
                    viewBinding.llRecordingTime.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessage(1);
                });
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * 结束录制
     */
    private void stopRecord() {
        // Stops the SDK recording and, when long enough, adds each screen's file to the gallery
        // before resetting entry 1 and the clock.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).stopRecord(new IResultCallback() {
            @Override
            public void onSuccess() {
                viewBinding.devdetailTop.tvTitle.post(() -> {
                    // Recordings of 5 ticks or fewer are not saved. The first tick counts 1, so
                    // stopping about 4 s after the start leaves count near 5 and only shows the
                    // toast.
                    if (count <= 5) {
                        SysUtils.showToast(hy_device_detail.this, getString(R.string.str_record_mins), 1);
                    } else {
                        if (HyCameraModelCheck.isSingleScreen(cameraModel)) {
                            // The base path is captured because the resize callback runs later and
                            // videoFilePath is rewritten below.
                            String homeFile = videoFilePath;
                            if (Resize > 0 && isHighQuality) {
                                ImageVideoRelaUtil.reSizeVedioFile(Resize, videoFilePath, session -> {
                                    System.out.println("---->>resizeVedioTo300=" + session.getFailStackTrace());
                                    ImageVideoRelaUtil.ImageOrVedioToGallery(hy_device_detail.this, new File(homeFile), true);
                                });
                            } else
                                ImageVideoRelaUtil.ImageOrVedioToGallery(hy_device_detail.this, new File(homeFile), true);
                        } else if (HyCameraModelCheck.isDoubleScreen(cameraModel)) {
                            String homeFile = videoFilePath;
                            if (Resize > 0 && isHighQuality) {
                                ImageVideoRelaUtil.reSizeVedioFile(Resize, videoFilePath, session -> {
                                    ImageVideoRelaUtil.ImageOrVedioToGallery(hy_device_detail.this, new File(homeFile), true);
                                });
                            } else
                                ImageVideoRelaUtil.ImageOrVedioToGallery(hy_device_detail.this, new File(homeFile), true);

                            // The second screen's file sits beside the base file, as in
                            // 1700000000000_1.mp4, and is added without resizing.
                            videoFilePath = videoFilePath.replace(".mp4", "") + "_1.mp4";
                            ImageVideoRelaUtil.ImageOrVedioToGallery(hy_device_detail.this, new File(videoFilePath), true);
                        } else if (HyCameraModelCheck.isThreeScreen(cameraModel)) {
                            String homeFile = videoFilePath;
                            if (Resize > 0 && isHighQuality) {
                                ImageVideoRelaUtil.reSizeVedioFile(Resize, videoFilePath, session -> {
                                    ImageVideoRelaUtil.ImageOrVedioToGallery(hy_device_detail.this, new File(homeFile), true);
                                });
                            } else
                                ImageVideoRelaUtil.ImageOrVedioToGallery(hy_device_detail.this, new File(homeFile), true);

                            videoFilePath = videoFilePath.replace(".mp4", "") + "_1.mp4";
                            ImageVideoRelaUtil.ImageOrVedioToGallery(hy_device_detail.this, new File(videoFilePath), true);

                            videoFilePath = videoFilePath.replace(".mp4", "") + "_2.mp4";
                            ImageVideoRelaUtil.ImageOrVedioToGallery(hy_device_detail.this, new File(videoFilePath), true);
                        }
                        SysUtils.showToast(hy_device_detail.this, getString(R.string.save_to_gallery), 1);
                    }
                    // Entry 1 returns to 0 with the record label, whether or not files were saved.
                    popfuncList.get(1).setFuncname(R.string.device_video);
                    popfuncList.get(1).setValue(0);
                    popfuncAdapater.notifyItemChanged(1);

                    SysUtils.setTextCompoundDrawable(hy_device_detail.this, viewBinding.tvVideoFullscreen, R.mipmap.hydev_func_vedio, getString(R.string.device_video), R.color.white, R.color.white, 1);
                    viewBinding.llRecordingTime.setVisibility(View.GONE);
                    // Message 0 resets and hides the clock.
                    handler.sendEmptyMessage(0);
                });
            }

            @Override
            public void onError(int i, String s) {
                runOnUiThread(() -> {
                    // The recording is given up, so leaving and switching devices are not blocked.
                    popfuncList.get(1).setFuncname(R.string.device_video);
                    popfuncList.get(1).setValue(0);
                    popfuncAdapater.notifyItemChanged(1);
                    SysUtils.setTextCompoundDrawable(hy_device_detail.this, viewBinding.tvVideoFullscreen, R.mipmap.hydev_func_vedio, getString(R.string.device_video), R.color.white, R.color.white, 1);
                    handler.sendEmptyMessage(0);
                    String errorTips = ErrorCodeUtils.getErrorCodeStr(hy_device_detail.this, i, s);
                    if (TextUtils.isEmpty(errorTips)) {
                        return;
                    }
                    SysUtils.showToast(getApplicationContext(), errorTips, 1);
                });
            }
        });
    }

    /**
     * Requires siren support, a playing stream and intercom off.
     */
    private void enableAlarm() {
        if (!HyCameraModelCheck.isSupportSiren(cameraModel)) {
            SysUtils.showToast(this, getString(R.string.cant_to_operator), 1);
            return;
        }
        if (!viewBinding.playerMain.isSelected()) return;
        if (viewBinding.tvIntercom.isSelected()) {
            SysUtils.showToast(this, getString(R.string.please_close_audio), 1);
            return;
        }
        // Sends the opposite of entry 2: a value of 1 requests off, and anything else requests on.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchSirenEnable(cameraModel.getDdnsHost(), cameraModel.getUid(), popfuncList.get(2).getValue() == 1 ? false : true, new IResultCallback() {
            @Override
            public void onSuccess() {
                ZtLog.getInstance().e(TAG, "switchSirenEnable onSuccess");
                viewBinding.devdetailTop.tvTitle.post(() -> {
                    // The local value flips only after the device accepts, so the drawer shows the
                    // device's state.
                    popfuncList.get(2).setValue(popfuncList.get(2).getValue() == 1 ? 0 : 1);
                    popfuncAdapater.notifyItemChanged(2);
                });
            }

            @Override
            public void onError(int i, String s) {
                runOnUiThread(() -> {
                    String errorTips = ErrorCodeUtils.getErrorCodeStr(hy_device_detail.this, i, s);
                    if (TextUtils.isEmpty(errorTips)) {
                        return;
                    }
                    SysUtils.showToast(getApplicationContext(), errorTips, 1);
                });
            }
        });
    }


    /**
     * Requires full-color light support, a playing stream and intercom off; entry 3 flips only
     * after success.
     */
    private void enableLight() {
        if (!HyCameraModelCheck.isSupportFullColor(cameraModel)) {
            SysUtils.showToast(this, getString(R.string.cant_to_operator), Toast.LENGTH_LONG);
            return;
        }
        if (!viewBinding.playerMain.isSelected())
            return;
        if (viewBinding.tvIntercom.isSelected()) {
            SysUtils.showToast(this, getString(R.string.please_close_audio), Toast.LENGTH_LONG);
            return;
        }
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchWhiteLightEnable(cameraModel.getDdnsHost(), cameraModel.getUid(), (popfuncList.get(3).getValue() == 1 ? false : true), new IResultCallback() {
            @Override
            public void onSuccess() {
                ZtLog.getInstance().e(TAG, "------->>>>>enableLight onSuccess");
                viewBinding.devdetailTop.tvTitle.post(() -> {
                    popfuncList.get(3).setValue(popfuncList.get(3).getValue() == 1 ? 0 : 1);
                    popfuncAdapater.notifyItemChanged(3);
                });
            }

            @Override
            public void onError(int i, String s) {
                ZtLog.getInstance().e(TAG, "------->>>>>enableLight onError:  code:" + i + "  msg:" + s);
                runOnUiThread(() -> {
                    // Token errors show their message and log out 1.5 s later; other errors show a
                    // toast when ErrorCodeUtils has text for them.
                    if (ErrorCodeUtils.isTokenError(i)) {
                        SysUtils.showToast(hy_device_detail.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_device_detail.this, i, s), Toast.LENGTH_LONG);
                        viewBinding.devdetailTop.tvTitle.postDelayed(() -> receviceLogout(), 1500);
                        return;
                    }
                    String errStr = ErrorCodeUtils.getErrorCodeStr(hy_device_detail.this, i, s);
                    if (TextUtils.isEmpty(errStr))
                        return;
                    SysUtils.showToast(hy_device_detail.this, errStr, Toast.LENGTH_LONG);
                });
            }
        });
    }

    /**
     * Refused while talking and for low-power devices. It does not require a playing stream, so it
     * also works from the sleep overlay.
     */
    private void enableSleep() {
        if (viewBinding.tvIntercom.isSelected()) {
            SysUtils.showToast(this, getString(R.string.please_close_audio), Toast.LENGTH_LONG);
            return;
        }

        if (HyCameraModelCheck.isLowPower(cameraModel)) {
            SysUtils.showToast(this, getString(R.string.cant_to_operator), Toast.LENGTH_LONG);
            return;
        }
        // Sends the opposite of entry 4: a dormant device (1) is asked to wake.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchCameraPrivacyModel(cameraModel.getDdnsHost(), cameraModel.getUid(), (popfuncList.get(4).getValue() == 1 ? false : true), new IResultCallback() {
            @Override
            public void onSuccess() {
                viewBinding.devdetailTop.tvTitle.post(() -> {
                    enableSleepSucc();
                    // After flipping, the list screen is told the new dormancy, for example
                    // {"devDormancy":1} for curPosition 2 sent as "2".
                    EventBus.getDefault().post(new eventBusEntity(12, "12event_updateCameramodel", curPosition + "", "{\"devDormancy\":" + popfuncList.get(4).getValue() + "}"));
                });
            }

            @Override
            public void onError(int i, String s) {
                runOnUiThread(() -> {
                    if (ErrorCodeUtils.isTokenError(i)) {
                        SysUtils.showToast(hy_device_detail.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_device_detail.this, i, s), Toast.LENGTH_LONG);
                        viewBinding.devdetailTop.tvTitle.postDelayed(() -> receviceLogout(), 1500);
                        return;
                    }
                    String errStr = ErrorCodeUtils.getErrorCodeStr(hy_device_detail.this, i, s);
                    if (TextUtils.isEmpty(errStr))
                        return;
                    SysUtils.showToast(hy_device_detail.this, errStr, Toast.LENGTH_LONG);
                });
            }
        });
    }

    /**
     * Flips entry 4, copies it into the model, shows or hides the overlay, then restarts or starts
     * the stream.
     */
    private void enableSleepSucc() {
        // Example: 1 becomes 0 (awake), and any other value becomes 1 (dormant).
        popfuncList.get(4).setValue(popfuncList.get(4).getValue() == 1 ? 0 : 1);
        popfuncAdapater.notifyItemChanged(4);
        cameraModel.setDevDormancy(popfuncList.get(4).getValue());
        // The overlay shows while dormant; the wake button is always shown here.
        viewBinding.llOffline.setVisibility(popfuncList.get(4).getValue() == 1 ? View.VISIBLE : View.GONE);
        viewBinding.btnOffline.setVisibility(View.VISIBLE);


        SysUtils.setTextCompoundDrawable(this, viewBinding.tvOffline, R.mipmap.hy_sleeping, getString(R.string.device_sleeping), 0, 0, 1);
        // Restart the live stream so it reflects the new sleep state
        if (viewBinding.playerMain.isSelected()) {
            // When the device is now dormant, the overlay is visible, so startRealPlayer returns
            // at once and the stream stays stopped. When it has just woken, the stream reopens.
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
                    .stopRealPlay(new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            ZtLog.getInstance().e(TAG, "stopRealPlay 成功");
                            runOnUiThread(() -> {
                                viewBinding.playerMain.setSelected(false);
                                startRealPlayer();
                            });
                        }

                        @Override
                        public void onError(int i, String s) {
                            ZtLog.getInstance().e(TAG, "stopRealPlay 失败");
                        }
                    });
        } else {
            // Nothing was playing, so the stream is started directly; the overlay check in
            // startRealPlayer still applies.
            startRealPlayer();
        }
    }

    /**
     * Asks a low-power device to wake. On success it marks the model online and starts the stream.
     */
    private void wakeBell() {
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).wakeupBell(cameraModel.getDdnsHost(), cameraModel.getUid(), new IResultCallback() {
            @Override
            public void onSuccess() {
                viewBinding.devdetailTop.tvTitle.post(() -> {
                    // The overlay is hidden before startRealPlayer, which would otherwise return
                    // at once.
                    viewBinding.llOffline.setVisibility(View.GONE);
                    cameraModel.setDdnsStatus(1);
                    viewBinding.llSingle.setVisibility(cameraModel.ddnsStatus == 1 ? View.VISIBLE : View.GONE);
                    viewBinding.llFullscreenSingle.setVisibility(cameraModel.ddnsStatus == 1 ? View.VISIBLE : View.GONE);
                    startRealPlayer();
                    // The list screen is told the device is now online, as {"ddnsStatus":1}.
                    EventBus.getDefault().post(new eventBusEntity(12, "12event_updateCameramodel", curPosition + "", "{\"ddnsStatus\":" + 1 + "}"));
                });
            }

            @Override
            public void onError(int i, String s) {
                runOnUiThread(() -> {
                    if (ErrorCodeUtils.isTokenError(i)) {
                        SysUtils.showToast(hy_device_detail.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_device_detail.this, i, s), Toast.LENGTH_LONG);
                        viewBinding.devdetailTop.tvTitle.postDelayed(() -> receviceLogout(), 1500);
                        return;
                    }
                    String errStr = ErrorCodeUtils.getErrorCodeStr(hy_device_detail.this, i, s);
                    if (TextUtils.isEmpty(errStr))
                        return;
                    SysUtils.showToast(hy_device_detail.this, errStr, Toast.LENGTH_LONG);
                });
            }
        });
    }


    //音量
    private void showVolumeDialog() {
        // Volume runs from 1 to 100 percent. The dialog shows the device volume from value and the
        // microphone volume from value1 of entry 5.
        new HyDialog_AudioValue(this).setCancelable(true)
                .setCanceledOnTouchOutside(true).setOperationAndListener(HyCameraModelCheck.getCustomCapbit(cameraModel, 0) == 1,
                        getString(R.string.device_voice_value_tip), "%",
                        1, 100, popfuncList.get(5).getValue(), 0, 8,
                        popfuncList.get(5).getValue1(), (progress, position) -> {
                            Clickfunclimit(false);
                            // Position 0 sets "dev_volume" and any other position sets
                            // "mic_volume"; the local value changes only after the device accepts
                            // it.
                            setContentWithMsgCall(cameraModel.getDdnsHost(), cameraModel.getUid(), position == 0 ? "dev_volume" : "mic_volume", progress, false,
                                    result -> viewBinding.devdetailTop.tvTitle.post(() -> {
                                        if (position == 0) {
                                            popfuncList.get(5).setValue(progress);
                                        } else {
                                            popfuncList.get(5).setValue1(progress);
                                        }
                                        popfuncAdapater.notifyItemChanged(5);
                                    }), code -> {
                                        if (ErrorCodeUtils.isTokenError(code)) {
                                            SysUtils.showToast(hy_device_detail.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_device_detail.this, code, ""), Toast.LENGTH_LONG);
                                            viewBinding.devdetailTop.tvTitle.postDelayed(() -> receviceLogout(), 1500);
                                            return;
                                        }
                                        String errStr = ErrorCodeUtils.getErrorCodeStr(hy_device_detail.this, code, "");
                                        if (TextUtils.isEmpty(errStr))
                                            return;
                                        SysUtils.showToast(hy_device_detail.this, errStr, Toast.LENGTH_LONG);
                                    });
                        }).show();
    }

    private void enableScreen() {
        if (!HyCameraModelCheck.isSupportScreenTurnOff(cameraModel)) {
            SysUtils.showToast(this, getString(R.string.cant_to_operator), Toast.LENGTH_LONG);
            return;
        }

        if (!viewBinding.playerMain.isSelected())
            return;
        if (viewBinding.tvIntercom.isSelected()) {
            SysUtils.showToast(this, getString(R.string.please_close_audio), Toast.LENGTH_LONG);
            return;
        }
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchScreenEnable(cameraModel.getDdnsHost(), cameraModel.getUid(), !(popfuncList.get(6).getValue() == 1), new IResultCallback() {
            @Override
            public void onSuccess() {
                viewBinding.devdetailTop.tvTitle.post(() -> {
                    popfuncList.get(6).setValue(popfuncList.get(6).getValue() == 1 ? 0 : 1);
                    popfuncAdapater.notifyItemChanged(6);
                });
            }

            @Override
            public void onError(int i, String s) {
                runOnUiThread(() -> {
                    if (ErrorCodeUtils.isTokenError(i)) {
                        SysUtils.showToast(hy_device_detail.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_device_detail.this, i, s), Toast.LENGTH_LONG);
                        viewBinding.devdetailTop.tvTitle.postDelayed(() -> receviceLogout(), 1500);
                        return;
                    }
                    String errStr = ErrorCodeUtils.getErrorCodeStr(hy_device_detail.this, i, s);
                    if (TextUtils.isEmpty(errStr))
                        return;
                    SysUtils.showToast(hy_device_detail.this, errStr, Toast.LENGTH_LONG);
                });
            }
        });
    }


    /**
     * Requires a playing stream. Sends true when entry 6 is 0, and flips entry 6 after success.
     */
    private void enableRotation() {
        if (!viewBinding.playerMain.isSelected())
            return;

        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchCameraDirection(cameraModel.getDdnsHost(), cameraModel.getUid(), popfuncList.get(6).getValue() == 0, new IResultCallback() {
            @Override
            public void onSuccess() {
                viewBinding.devdetailTop.tvTitle.post(() -> {
                    popfuncList.get(6).setValue(popfuncList.get(6).getValue() == 1 ? 0 : 1);
                    popfuncAdapater.notifyItemChanged(6);
                });
            }

            @Override
            public void onError(int i, String s) {
                runOnUiThread(() -> {
                    if (ErrorCodeUtils.isTokenError(i)) {
                        SysUtils.showToast(hy_device_detail.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_device_detail.this, i, s), Toast.LENGTH_LONG);
                        viewBinding.devdetailTop.tvTitle.postDelayed(() -> receviceLogout(), 1500);
                        return;
                    }
                    String errStr = ErrorCodeUtils.getErrorCodeStr(hy_device_detail.this, i, s);
                    if (TextUtils.isEmpty(errStr))
                        return;
                    SysUtils.showToast(hy_device_detail.this, errStr, Toast.LENGTH_LONG);

                });
            }
        });
    }

    //flicker
    private void showFlickerDialog() {
        // Requires a playing stream and intercom off. The sheet highlights and checks whichever of
        // 60, 50 or 0 matches entry 7.
        if (!viewBinding.playerMain.isSelected())
            return;
        if (viewBinding.tvIntercom.isSelected()) {
            SysUtils.showToast(this, getString(R.string.please_close_audio), Toast.LENGTH_LONG);
            return;
        }
        new HyDialog_AlterSheet(this, HyDialog_AlterSheet.DialogType.Sheet).setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(true, getString(R.string.device_flicker), getColor(R.color.titletxcolor), 0, false, null)
                .addSheetItem(false, getString(R.string.device_flicker_60hz), popfuncList.get(7).getValue() == 60 ? getColor(R.color.maincolor) : getColor(R.color.titletxcolor), 0, popfuncList.get(7).getValue() == 60 ? true : false, (strtag, position, ischecked) -> {
                    Clickfunclimit(false);
                    // Choosing the option that is already checked does nothing.
                    if (ischecked)
                        return;
                    setflicker(60);
                }).addSheetItem(false, getString(R.string.device_flicker_50hz), popfuncList.get(7).getValue() == 50 ? getColor(R.color.maincolor) : getColor(R.color.titletxcolor), 0, popfuncList.get(7).getValue() == 50 ? true : false, (strtag, position, ischecked) -> {
                    Clickfunclimit(false);
                    if (ischecked)
                        return;
                    setflicker(50);
                }).addSheetItem(false, getString(R.string.device_off), popfuncList.get(7).getValue() == 0 ? getColor(R.color.maincolor) : getColor(R.color.titletxcolor), 0, popfuncList.get(7).getValue() == 0 ? true : false, (strtag, position, ischecked) -> {
                    Clickfunclimit(false);
                    if (ischecked)
                        return;
                    setflicker(0);
                }).show();
    }

    /**
     * Stores the exact value sent (60, 50 or 0) in entry 7 once the device accepts it.
     */
    private void setflicker(int _value) {
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).setCameraAntiFlicker(cameraModel.getDdnsHost(), cameraModel.getUid(), _value, new IResultCallback() {
            @Override
            public void onSuccess() {
                ZtLog.getInstance().e(TAG, "setCameraAntiFlicker onSuccess");
                viewBinding.devdetailTop.tvTitle.post(() -> {
                    popfuncList.get(7).setValue(_value);
                    popfuncAdapater.notifyItemChanged(7);
                });
            }

            @Override
            public void onError(int i, String s) {
                runOnUiThread(() -> {
                    if (ErrorCodeUtils.isTokenError(i)) {
                        SysUtils.showToast(hy_device_detail.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_device_detail.this, i, s), Toast.LENGTH_LONG);
                        viewBinding.devdetailTop.tvTitle.postDelayed(() -> receviceLogout(), 1500);
                        return;
                    }
                    String errStr = ErrorCodeUtils.getErrorCodeStr(hy_device_detail.this, i, s);
                    if (TextUtils.isEmpty(errStr))
                        return;
                    SysUtils.showToast(hy_device_detail.this, errStr, Toast.LENGTH_LONG);

                });
            }
        });
    }

    /**
     * Requires a playing stream, intercom off and motion detection support, checked in that order.
     */
    private void enableMovement() {
        if (!viewBinding.playerMain.isSelected())
            return;
        if (viewBinding.tvIntercom.isSelected()) {
            SysUtils.showToast(this, getString(R.string.please_close_audio), Toast.LENGTH_LONG);
            return;
        }
        if (!HyCameraModelCheck.isSupportMotionDetect(cameraModel)) {
            SysUtils.showToast(this, getString(R.string.cant_to_operator), Toast.LENGTH_LONG);
            return;
        }
        // Sends the opposite of entry 8, which flips only after success.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchCameraMotionDetect(cameraModel.getDdnsHost(), cameraModel.getUid(), !(popfuncList.get(8).getValue() == 1), new IResultCallback() {
            @Override
            public void onSuccess() {
                viewBinding.devdetailTop.tvTitle.post(() -> {
                    popfuncList.get(8).setValue(popfuncList.get(8).getValue() == 1 ? 0 : 1);
                    popfuncAdapater.notifyItemChanged(8);

                });
            }

            @Override
            public void onError(int i, String s) {
                runOnUiThread(() -> {
                    if (ErrorCodeUtils.isTokenError(i)) {
                        SysUtils.showToast(hy_device_detail.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_device_detail.this, i, s), Toast.LENGTH_LONG);
                        viewBinding.devdetailTop.tvTitle.postDelayed(() -> receviceLogout(), 1500);
                        return;
                    }
                    String errStr = ErrorCodeUtils.getErrorCodeStr(hy_device_detail.this, i, s);
                    if (TextUtils.isEmpty(errStr))
                        return;
                    SysUtils.showToast(hy_device_detail.this, errStr, Toast.LENGTH_LONG);

                });
            }
        });
    }

    /**
     * 控制项
     */
    private void enablePeopleSurvey() {
        // Requires person detection support, a playing stream and intercom off; sends the opposite
        // of entry 9.
        if (!HyCameraModelCheck.isSupportPersonDetect(cameraModel)) {
            SysUtils.showToast(this, getString(R.string.cant_to_operator), 1);
            return;
        }
        if (!viewBinding.playerMain.isSelected()) return;
        if (viewBinding.tvIntercom.isSelected()) {
            SysUtils.showToast(this, getString(R.string.please_close_audio), 1);
            return;
        }
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchPersonDetect(
                cameraModel.getDdnsHost(), cameraModel.getUid(), popfuncList.get(9).getValue() != 1,
                new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        ZtLog.getInstance().e(TAG, "switchPersonDetect onSuccess");
                        viewBinding.devdetailTop.tvTitle.post(() -> {
                            popfuncList.get(9).setValue(popfuncList.get(9).getValue() == 1 ? 0 : 1);
                            popfuncAdapater.notifyItemChanged(9);
                        });
                    }

                    @Override
                    public void onError(int code, String error) {
                        runOnUiThread(() -> {
                            if (ErrorCodeUtils.isTokenError(code)) {
                                SysUtils.showToast(hy_device_detail.this,
                                        ErrorCodeUtils.getTokenErrorCodeStr(hy_device_detail.this, code, error), 1);
                                viewBinding.devdetailTop.tvTitle.postDelayed(() -> receviceLogout(), 1500);
                                return;
                            }
                            String errorStr = ErrorCodeUtils.getErrorCodeStr(hy_device_detail.this, code, error);
                            if (TextUtils.isEmpty(errorStr)) {
                                return;
                            }
                            SysUtils.showToast(hy_device_detail.this, errorStr, 1);
                        });

                    }
                });

    }
    /**
     * Requires indicator support, a playing stream and intercom off; sends the opposite of entry
     * 10.
     */
    private void enableLamp() {
        if (!HyCameraModelCheck.isSupportLed(cameraModel)) {
            SysUtils.showToast(this, getString(R.string.cant_to_operator), 1);
            return;
        }
        if (!viewBinding.playerMain.isSelected()) return;
        if (viewBinding.tvIntercom.isSelected()) {
            SysUtils.showToast(this, getString(R.string.please_close_audio), 1);
            return;
        }
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchIndicatorEnable(cameraModel.getDdnsHost(), cameraModel.getUid(), popfuncList.get(10).getValue() != 1,
                new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        viewBinding.devdetailTop.tvTitle.post(() -> {
                            popfuncList.get(10).setValue(popfuncList.get(10).getValue() == 1 ? 0 : 1);
                            popfuncAdapater.notifyItemChanged(10);
                        });
                    }

                    @Override
                    public void onError(int code, String error) {
                        runOnUiThread(() -> {
                            if (ErrorCodeUtils.isTokenError(code)) {
                                SysUtils.showToast(hy_device_detail.this,
                                        ErrorCodeUtils.getTokenErrorCodeStr(hy_device_detail.this, code, error), 1);
                                viewBinding.devdetailTop.tvTitle.postDelayed(() -> receviceLogout(), 1500);
                                return;
                            }
                            String errorStr = ErrorCodeUtils.getErrorCodeStr(hy_device_detail.this, code, error);
                            if (TextUtils.isEmpty(errorStr)) {
                                return;
                            }
                            SysUtils.showToast(hy_device_detail.this, errorStr, 1);
                        });
                    }
                });
    }

    /**
     * Refused for models without pan/tilt and for those HyCameraModelCheck.isTaixin marks.
     */
    private void showCollectLocation() {
        if (!HyCameraModelCheck.isSupportPanTitle(cameraModel) ||
                HyCameraModelCheck.isTaixin(cameraModel)) {
            SysUtils.showToast(this, getString(R.string.cant_to_operator), 1);
            return;
        }
        // The dialog is reused, and each opening rebinds it to presetList and new callbacks.
        if (dialogPreset == null) dialogPreset = new HyDialog_PresetLoc(this);
        dialogPreset
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .setDataClick(presetList, new HyDialog_PresetLoc.adapter.itemClick() {
                    @Override
                    public void delete(GetPresetPointListRes.CollectionModel m, int index) {
                        Clickfunclimit(false);
                        presetDelete(dialogPreset, m, index);
                    }

                    @Override
                    public void select(boolean isAdd, GetPresetPointListRes.CollectionModel itemP, int index) {
                        Clickfunclimit(false);
                        // isAdd true moves the camera to the preset. Otherwise presetUpdateOrAdd
                        // receives false and takes its add branch.
                        if (isAdd) {
                            ptzToPreset(itemP.getPresetIndex());
                        } else presetUpdateOrAdd(dialogPreset, isAdd, itemP, index);
                    }
                });
        dialogPreset.show();
    }

    /**
     * Asks for a name of at most 6 characters. updatePreset true renames m; false saves a new
     * preset at index.
     */
    private void presetUpdateOrAdd(HyDialog_PresetLoc dialog, boolean updatePreset, GetPresetPointListRes.CollectionModel m, int index) {
        HyDialog_AlterSheet alterSheet = new HyDialog_AlterSheet(this);
        alterSheet
                .setTitle(getString(updatePreset ? R.string.device_presetloc_update : R.string.device_presetloc_add))
                .setEtMessage(m.getName())
                .setEtHint(getString(R.string.device_presetloc_hint), ContextCompat.getColor(this, R.color.graybgcolor))
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setEtMaxLen(6)
                .setEtTextType(1)
                .setPositiveButton(getString(R.string.ok), view -> {
                    Clickfunclimit(false);
                    // An empty name is refused and the sheet stays open.
                    if (alterSheet.getEtText().isEmpty()) {
                        SysUtils.showToast(this, getString(R.string.notEmpty), 1);
                        return;
                    }
                    if (updatePreset) {
                        // A rename is sent only when the name actually changed.
                        if (!alterSheet.getEtText().equals(m.getName()))
                            updatePresetName(dialog, alterSheet.getEtText(), m, index);
                    } else addPresetLoc(dialog, alterSheet.getEtText(), index);
                })
                .setNegativeButton(getString(R.string.cancel), view -> {
                })
        ;
        alterSheet.show();
    }

    /**
     * Asks for confirmation, then deletes by the preset's own index, not its row.
     */
    private void presetDelete(HyDialog_PresetLoc dialog, GetPresetPointListRes.CollectionModel item, int index) {
        new HyDialog_AlterSheet(this)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitleVisiable(View.GONE)
                .setMessage(getString(R.string.device_presetloc_delete))
                .setPositiveButton(getString(R.string.ok), view -> {
                    Clickfunclimit(false);
                    deletePresetLoc(dialog, item.getPresetIndex());
                })
                .setNegativeButton(getString(R.string.cancel), view -> {
                })
                .show();
    }

    /**
     * Saves the current camera position as a preset at presetIndex with the given title and cover
     * path, then reloads the list.
     */
    private void addPresetLoc(HyDialog_PresetLoc dialog, String title, int presetIndex) {
        takeCover();
        // Same path that takeCover writes to.
        String coverPath = Constant.APP_PATH + cameraModel.getUid() + File.separator + "cover.jpg";
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).saveDevicePreset(viewBinding.playerMain, presetIndex, title, coverPath, new IResultCallback() {
            @Override
            public void onSuccess() {
                // The whole list is reloaded and the dialog notified.
                getPresetList(dialog);
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(() -> {
                    if (ErrorCodeUtils.isTokenError(code)) {
                        SysUtils.showToast(hy_device_detail.this,
                                ErrorCodeUtils.getTokenErrorCodeStr(hy_device_detail.this, code, error), 1);
                        viewBinding.devdetailTop.tvTitle.postDelayed(() -> receviceLogout(), 1500);
                        return;
                    }
                    String errorStr = ErrorCodeUtils.getErrorCodeStr(hy_device_detail.this, code, error);
                    if (TextUtils.isEmpty(errorStr)) {
                        return;
                    }
                    SysUtils.showToast(hy_device_detail.this, errorStr, 1);
                });
            }

        });
    }

    /**
     * Renames on the device, then updates the local row.
     */
    private void updatePresetName(HyDialog_PresetLoc dialog, String newTitle, GetPresetPointListRes.CollectionModel m, int index) {
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).updateDevicePresetName(m.getPresetIndex(), newTitle, new IResultCallback() {
            @Override
            public void onSuccess() {
                // Rows sit one below the dialog's index: index 1 updates presetList entry 0.
                presetList.get(index - 1).setName(newTitle);
                dialog.getApt().notifyItemChanged(index - 1);
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(() -> {
                    if (ErrorCodeUtils.isTokenError(code)) {
                        SysUtils.showToast(hy_device_detail.this,
                                ErrorCodeUtils.getTokenErrorCodeStr(hy_device_detail.this, code, error), 1);
                        viewBinding.devdetailTop.tvTitle.postDelayed(() -> receviceLogout(), 1500);
                        return;
                    }
                    String errorStr = ErrorCodeUtils.getErrorCodeStr(hy_device_detail.this, code, error);
                    if (TextUtils.isEmpty(errorStr)) {
                        return;
                    }
                    SysUtils.showToast(hy_device_detail.this, errorStr, 1);
                });
            }
        });
    }

    /**
     * position is the preset's own index; a full reload follows success.
     */
    private void deletePresetLoc(HyDialog_PresetLoc dialog, int position) {
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).deleteDevicePreset(position, new IResultCallback() {
            @Override
            public void onSuccess() {
                ZtLog.getInstance().e(TAG, "deleteItem position=" + position + "删除成功");
                getPresetList(dialog);
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(() -> {
                    if (ErrorCodeUtils.isTokenError(code)) {
                        SysUtils.showToast(hy_device_detail.this,
                                ErrorCodeUtils.getTokenErrorCodeStr(hy_device_detail.this, code, error), 1);
                        viewBinding.devdetailTop.tvTitle.postDelayed(() -> receviceLogout(), 1500);
                        return;
                    }
                    String errorStr = ErrorCodeUtils.getErrorCodeStr(hy_device_detail.this, code, error);
                    if (TextUtils.isEmpty(errorStr)) {
                        return;
                    }
                    SysUtils.showToast(hy_device_detail.this, errorStr, 1);
                    ZtLog.getInstance().e(TAG, "deleteItem position=" + position + "删除失败; code=" + code + "error=" + error);
                });
            }
        });
    }

    /**
     * Requires a playing stream and intercom off. The preset dialog closes once the camera has
     * moved.
     */
    public void ptzToPreset(int position) {
        if (!viewBinding.playerMain.isSelected()) return;
        if (viewBinding.tvIntercom.isSelected()) {
            SysUtils.showToast(this, getString(R.string.please_close_audio), 1);
            return;
        }
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).preGo(position, new IResultCallback() {
            @Override
            public void onSuccess() {
                if (dialogPreset != null && dialogPreset.isShowing()) {
                    dialogPreset.dismiss();
                }
                ZtLog.getInstance().e(TAG, "ptzToCollection position=" + position + "成功");
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(() -> {
                    if (ErrorCodeUtils.isTokenError(code)) {
                        SysUtils.showToast(hy_device_detail.this,
                                ErrorCodeUtils.getTokenErrorCodeStr(hy_device_detail.this, code, error), 1);
                        viewBinding.devdetailTop.tvTitle.postDelayed(() -> receviceLogout(), 1500);
                        return;
                    }
                    String errorStr = ErrorCodeUtils.getErrorCodeStr(hy_device_detail.this, code, error);
                    if (TextUtils.isEmpty(errorStr)) {
                        return;
                    }
                    SysUtils.showToast(hy_device_detail.this, errorStr, 1);
                });
            }
        });
    }


    /**
     * Reads this device's resize factor using the stored user token, on an IO thread, and handles
     * the result on the main thread.
     */
    private void doResize() {
        HashMap<String, Object> message = new HashMap<>();
        message.put("uid", cameraModel.getUid());
        apiStores().net_appResizeTo300(ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken(), message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        JSONObject jobj = JSONObject.parseObject(data);
                        // Resize changes only when the reply carries "interpolation"; errors leave
                        // the old value.
                        if (jobj.containsKey("interpolation")) {
                            Resize = jobj.getIntValue("interpolation");

                        }
                    }

                    @Override
                    public void onError(int code, String errStr) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Swaps the tapped player with the one in the main container. Works only in landscape, and
     * only for a player outside the main container that has a parent.
     */
    private void exchangeMainDisplayWithPlayer(ScaleTextureView display) {
        if (isPortrait) return;
        if (display == null) return;
        if (display.getParent() == viewBinding.vContainerMain) return;
        ScaleTextureView PlayerN = null;
        // Takes the first ScaleTextureView found in the main container.
        for (int i = 0; i < viewBinding.vContainerMain.getChildCount(); i++) {
            View view = viewBinding.vContainerMain.getChildAt(i);
            if (view instanceof ScaleTextureView) {
                PlayerN = (ScaleTextureView) view;
                break;
            }
        }
        if (PlayerN == null) return;

        ViewGroup displayParent = (ViewGroup) display.getParent();
        if (displayParent == null) return;
        ViewGroup containViewMain = viewBinding.vContainerMain;

        // Both views are detached before either is reattached, so neither is ever in two parents.
        reflectMethodUtil.detachViewFromParent(containViewMain, PlayerN);
        reflectMethodUtil.detachViewFromParent(displayParent, display);

        ConstraintLayout.LayoutParams paramMain = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        ConstraintLayout.LayoutParams paramChild = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);

        // Each view goes in at index 0 of the other's container, filling it.
        reflectMethodUtil.attachViewToParent(containViewMain, display, 0, paramMain);
        reflectMethodUtil.attachViewToParent(displayParent, PlayerN, 0, paramChild);

        // Both containers are laid out and redrawn for the swap.
        containViewMain.requestLayout();
        containViewMain.invalidate();
        displayParent.requestLayout();
        displayParent.invalidate();
    }

    /**
     * Handles battery, charging and status messages for the device on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttMsg(MqttMsgBean data) {
        int flag = ConvertUtils.safeParseInt(data.getFlag(), -1);
        switch (flag) {
            case 2: //电量
            case 3: //充电
                if (cameraModel.getUid().equals(data.getDeviceId())) {
                    // The flag is parsed again to tell the battery level (2) from the charging
                    // state (3).
                    if (ConvertUtils.safeParseInt(data.getFlag(), 0) == 2) {
                        cameraModel.setBatteryLevel(data.getValue());
                    } else cameraModel.setBatteryStatus(ConvertUtils.safeParseInt(data.getValue(), 0));
                    // true updates only the battery views, not the sleep overlay.
                    runOnUiThread(() -> showBattery(true));
                }
                break;
            case 6:
                // A status of 0 for this device closes the screen.
                int devstatus = ConvertUtils.safeParseInt(data.getValue(), 0);
                if (devstatus == 0 && data.getDeviceId().equals(cameraModel.getUid()))
                    finish();
                break;
            default:
                break;
        }

    }

    /**
     * Order matters: talk and recording end first, then the stream stops and keeping the screen on
     * is released.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ZtLog.getInstance().e(TAG, "onPause");
        // An active talk is ended before the stream goes away.
        if (viewBinding.tvIntercom.isSelected())
            videoTalk(true);

        // An active recording is stopped so its files are saved.
        if (popfuncList.get(1).getValue() > 0)            //存在录屏
            stopRecord();

        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).stopRealPlay(new IResultCallback() {
            @Override
            public void onSuccess() {
                viewBinding.playerMain.setSelected(false);
                ZtLog.getInstance().e(TAG, "stopRealPlay onSuccess");
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().e(TAG, "stopRealPlay onError code = " + code + ", error = " + error);
            }
        });
        // Undoes the flag ResumeEvent set.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Final cleanup: dismisses the drawer, ends talk and recording, stops the stream and drops
     * event and handler callbacks.
     */
    @Override
    protected void DestroyEvent() {
        // A drawer still showing is closed.
        if (popDrawerWindow != null && popDrawerWindow.isShowing()) popDrawerWindow.dismiss();
        if (viewBinding.tvIntercom.isSelected())
            videoTalk(true);

        if (popfuncList.get(1).getValue() > 0)            //存在录屏
            stopRecord();

        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).stopRealPlay(new IResultCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String error) {

            }
        });
        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this);
        // Clears pending clock and countdown messages so neither handler runs after destruction.
        handler.removeCallbacksAndMessages(null);
        handlerPlayTime.removeCallbacksAndMessages(null);
    }


}
