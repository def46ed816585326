package com.valrerix.kanshijie.activity.device;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.base.BaseAdapter;
import com.valrerix.kanshijie.customView.HyDialog_AlterSheet;
import com.valrerix.kanshijie.customView.HyDialog_AudioValue;
import com.valrerix.kanshijie.databinding.HyDevDetailBinding;
import com.valrerix.kanshijie.databinding.PopDrawerItemBinding;
import com.valrerix.kanshijie.entity.drawerfuncEntity;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.HyCameraModelCheck;
import com.valrerix.kanshijie.utils.SysUtils;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Device detail screen. popfuncList holds the drawer toggles by fixed index: 3 light, 4 sleep, 5
 * volume, 7 anti-flicker, 8 motion detection. On/off entries use 1 for on and 0 for off. Every
 * change goes to the device first and is mirrored into the list and adapter only on success.
 */
public class hy_device_detail extends BaseActivity<HyDevDetailBinding> {
    private static final String TAG;
    private GetDeviceListRes.CameraModel cameraModel;
    private int curPosition;
    private BaseAdapter<drawerfuncEntity, PopDrawerItemBinding> popfuncAdapater;
    List<drawerfuncEntity> popfuncList;


    /**
     * Toggles the white light. Unsupported models get a toast. Nothing happens while the live
     * player is not running. An active intercom blocks the change with a toast.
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
        // The device is asked for the opposite of the stored state (value 1 requests false,
        // anything else true). The local entry flips only in onSuccess, so a failed call leaves
        // the list unchanged.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchWhiteLightEnable(cameraModel.getDdnsHost(), cameraModel.getUid(), (popfuncList.get(3).getValue() == 1 ? false : true), new IResultCallback() {
            @Override
            public void onSuccess() {
                ZtLog.getInstance().e(TAG, "------->>>>>enableLight onSuccess");
                // The SDK result is posted through the title view onto the main thread before the
                // list and adapter are touched.
                viewBinding.devdetailTop.tvTitle.post(() -> {
                    popfuncList.get(3).setValue(popfuncList.get(3).getValue() == 1 ? 0 : 1);
                    popfuncAdapater.notifyItemChanged(3);
                });
            }

            @Override
            public void onError(int i, String s) {
                ZtLog.getInstance().e(TAG, "------->>>>>enableLight onError:  code:" + i + "  msg:" + s);
                runOnUiThread(() -> {
                    // Token errors show their message, then log out 1.5 s later instead of showing
                    // the generic error text.
                    if (ErrorCodeUtils.isTokenError(i)) {
                        SysUtils.showToast(hy_device_detail.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_device_detail.this, i, s), Toast.LENGTH_LONG);
                        viewBinding.devdetailTop.tvTitle.postDelayed(() -> receviceLogout(), 1500);
                        return;
                    }
                    String errStr = ErrorCodeUtils.getErrorCodeStr(hy_device_detail.this, i, s);
                    // An empty error text means no toast is shown.
                    if (TextUtils.isEmpty(errStr))
                        return;
                    SysUtils.showToast(hy_device_detail.this, errStr, Toast.LENGTH_LONG);
                });
            }
        });
    }

    /**
     * Toggles sleep (privacy) mode. Unlike the other toggles, it does not need a running player.
     * Low-power models and an active intercom are refused with a toast.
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
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchCameraPrivacyModel(cameraModel.getDdnsHost(), cameraModel.getUid(), (popfuncList.get(4).getValue() == 1 ? false : true), new IResultCallback() {
            @Override
            public void onSuccess() {
                viewBinding.devdetailTop.tvTitle.post(() -> {
                    enableSleepSucc();
                    // Posted after enableSleepSucc so the payload carries the toggled value: a
                    // current value of 0 becomes 1 and is sent as {"devDormancy":1}. curPosition
                    // is passed as a string so listeners can find the matching list entry.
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

    private void enableSleepSucc() {
        // Flips the sleep entry only after the device confirmed the change, then copies the same
        // value into cameraModel so both stay equal.
        popfuncList.get(4).setValue(popfuncList.get(4).getValue() == 1 ? 0 : 1);
        popfuncAdapater.notifyItemChanged(4);
        cameraModel.setDevDormancy(popfuncList.get(4).getValue());
        // The offline overlay shows only while the sleep value is 1. The wake button becomes
        // visible in both states.
        viewBinding.llOffline.setVisibility(popfuncList.get(4).getValue() == 1 ? View.VISIBLE : View.GONE);
        viewBinding.btnOffline.setVisibility(View.VISIBLE);


        SysUtils.setTextCompoundDrawable(this, viewBinding.tvOffline, R.mipmap.hy_sleeping, getString(R.string.device_sleeping), 0, 0, 1);
        // Restart the live stream so it reflects the new sleep state
        if (viewBinding.playerMain.isSelected()) {
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
                    .stopRealPlay(new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            ZtLog.getInstance().e(TAG, "stopRealPlay 成功");
                            runOnUiThread(() -> {
                                // The player is marked as not playing before startRealPlayer runs.
                                viewBinding.playerMain.setSelected(false);
                                startRealPlayer();
                            });
                        }

                        @Override
                        public void onError(int i, String s) {
                            // A failed stop is only logged: playerMain stays selected and the
                            // stream is not restarted.
                            ZtLog.getInstance().e(TAG, "stopRealPlay 失败");
                        }
                    });
        } else {
            startRealPlayer();
        }
    }

    /**
     * Wakes the device. On success, the offline overlay is hidden, the device is treated as online
     * (ddnsStatus 1), the signal views are shown, playback starts and the list screen is notified.
     */
    private void wakeBell() {
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).wakeupBell(cameraModel.getDdnsHost(), cameraModel.getUid(), new IResultCallback() {
            @Override
            public void onSuccess() {
                viewBinding.devdetailTop.tvTitle.post(() -> {
                    viewBinding.llOffline.setVisibility(View.GONE);
                    // Set before the visibility checks below, so both signal views always become
                    // visible here.
                    cameraModel.setDdnsStatus(1);
                    viewBinding.llSingle.setVisibility(cameraModel.ddnsStatus == 1 ? View.VISIBLE : View.GONE);
                    viewBinding.llFullscreenSingle.setVisibility(cameraModel.ddnsStatus == 1 ? View.VISIBLE : View.GONE);
                    startRealPlayer();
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
        // Slider range is 1 to 100 in percent. The first value is the device volume (value) and
        // the second is the microphone volume (value1).
        new HyDialog_AudioValue(this).setCancelable(true)
                .setCanceledOnTouchOutside(true).setOperationAndListener(HyCameraModelCheck.getCustomCapbit(cameraModel, 0) == 1,
                        getString(R.string.device_voice_value_tip), "%",
                        1, 100, popfuncList.get(5).getValue(), 0, 8,
                        popfuncList.get(5).getValue1(), (progress, position) -> {
                            Clickfunclimit(false);
                            // Slider position 0 writes "dev_volume" and any other position writes
                            // "mic_volume". The matching field is updated only when the result
                            // callback runs.
                            setContentWithMsgCall(cameraModel.getDdnsHost(), cameraModel.getUid(), position == 0 ? "dev_volume" : "mic_volume", progress, false,
                                    result -> viewBinding.devdetailTop.tvTitle.post(() -> {
                                        if (position == 0) {
                                            popfuncList.get(5).setValue(progress);
                                        } else {
                                            popfuncList.get(5).setValue1(progress);
                                        }
                                        popfuncAdapater.notifyItemChanged(5);
                                    }), code -> {
                                        // Only an error code is delivered here, so an empty
                                        // message is passed to the error text lookups.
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

    /**
     * Toggles the screen. Needs model support and a running player, and is refused with a toast
     * while the intercom is active.
     */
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
        // Requests false when the entry is 1 and true otherwise, and flips the entry only on
        // success.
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
     * Switches camera direction. Only a running player is required here.
     */
    private void enableRotation() {
        if (!viewBinding.playerMain.isSelected())
            return;

        // Requests true while the entry is 0, so the device is asked for the opposite of the shown
        // state.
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
        // Offers 60 Hz, 50 Hz and off (stored as 60, 50 and 0). The current value is highlighted
        // in the main color and pre-checked.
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
                    // Tapping the already checked option sends no request.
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
     * Sends the anti-flicker frequency (60, 50 or 0) and stores it in the list only after the
     * device accepts it.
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
     * Toggles motion detection. Checks run in order: a stopped player returns silently, an active
     * intercom shows a toast, and an unsupported model shows a toast.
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
        // Requests the inverse of the stored state; the entry flips only in onSuccess.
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
}
