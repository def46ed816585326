/*
 * Shows a camera's name, uid, model and firmware version, and lets the user rename the camera,
 * copy its uid and start a firmware upgrade. On start it asks the SDK for the camera's software
 * info. If an upgrade is offered and idle, it shows a red badge; if one is already running, it
 * starts a main-thread Handler loop. The SDK callbacks write updateState, and each 2-second tick
 * of the loop reads it to decide whether to keep polling, report success or stop. Rename and
 * upgrade results are posted on EventBus for other screens, and a matching MQTT delete message
 * closes the screen.
 */
package com.valrerix.kanshijie.activity.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IDeviceUpdateInfoCallback;
import com.pelvatix.library_core.callback.IDeviceUpdateStatusCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceSoftInfoRes;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.customView.HyDialog_AlterSheet;
import com.valrerix.kanshijie.customView.HyDialog_download;
import com.valrerix.kanshijie.databinding.HyDeviceSettingInfoBinding;
import com.valrerix.kanshijie.entity.MqttMsgBean;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.HyCameraModelCheck;
import com.valrerix.kanshijie.utils.SysUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class hy_device_setting_info extends BaseActivity<HyDeviceSettingInfoBinding> {
    private static final String TAG = "hy_device_setting_info";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    private GetDeviceListRes.CameraModel cameraModel;
    /**
     * Last upgrade status from the SDK, written by the software-info, upgrade and status callbacks
     * and read on each Handler tick; 3, 5 and 6 end the polling loop, and only 5 is treated as
     * success.
     */
    private int updateState;
    private Handler handler;
    /**
     * Target version taken from getSoftVersion and forwarded in the success event.
     */
    private String newModel;
    /**
     * A single progress dialog reused across retries; while it is showing, the version row ignores
     * taps.
     */
    private HyDialog_download dialogUpdate;

    @Override
    public void initData() {
        // Registered here and unregistered in DestroyEvent, so onMqttMsg receives messages only
        // while this screen exists.
        EventBus.getDefault().register(this);
        // Everything below dereferences cameraModel, so the caller must pass it under this key.
        cameraModel = (GetDeviceListRes.CameraModel) getIntent().getSerializableExtra("curdevicemodel");
        viewBinding.settingInfoTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.settingInfoTop.rootView.setBackgroundColor(getColor(R.color.white));
        viewBinding.settingInfoTop.tvTitle.setText(getString(R.string.set_device_info));
        viewBinding.settingInfoTop.imgBack.setOnClickListener(view -> {
            finish();
        });
        viewBinding.llDeviceName.setOnClickListener(view -> {
            // Renaming is gated by HyCameraModelCheck.isEnableOperation; without permission, only
            // a toast is shown.
            if(HyCameraModelCheck.isEnableOperation(cameraModel)){
                setDevName();
            }else{
                SysUtils.showToast(this,getString(R.string.no_operator_permission),1);
            }
        });
        viewBinding.llDeviceUid.setOnClickListener(view -> {
            //点击复制按钮，复制文字
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                // Copies the raw uid as plain text; the toast below appears even when no clipboard
                // service was returned.
                ClipData mClipData = ClipData.newPlainText("Label", cameraModel.getUid());
                cm.setPrimaryClip(mClipData);
            }
            SysUtils.showToast(this, getString(R.string.Copied), Toast.LENGTH_SHORT);
        });
        viewBinding.llDeviceVersion.setOnClickListener(view -> {
            // A tap during an upgrade is ignored, so the same upgrade cannot be started twice.
            if (dialogUpdate != null && dialogUpdate.isShowing()) return;
            // The row acts only when the red badge is visible. getSoftVersion sets it when an
            // upgrade is offered but not running, and the handler leaves it visible after an
            // unsuccessful end.
            if (viewBinding.vRedbage.getVisibility() == View.VISIBLE) {
                if(HyCameraModelCheck.isEnableOperation(cameraModel)){
                    showTFTips();
                }else{
                    SysUtils.showToast(this,getString(R.string.no_operator_permission),1);
                }
            }
        });
        viewBinding.tvNameValue.setText(cameraModel.getName());
        viewBinding.tvUidValue.setText(cameraModel.getUid());
        viewBinding.tvModelValue.setText(cameraModel.getModel());
        viewBinding.tvVersionValue.setText(cameraModel.getVersion());
        // Built once and not cancellable by back or an outside touch, so it closes through its own
        // buttons or when this class dismisses it.
        dialogUpdate = new HyDialog_download(this)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setCallback(true, new HyDialog_download.downCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onRetry() {
                        //重试
                        if(HyCameraModelCheck.isEnableOperation(cameraModel)){
                            // The handler calls changeState(true) when polling ends without
                            // success; changeState(false) reverses this before setDeviceUpdate is
                            // requested again.
                            dialogUpdate.changeState(false);
                            setDeviceUpdate();
                        }else{
                            SysUtils.showToast(hy_device_setting_info.this,getString(R.string.no_operator_permission),1);
                        }
                    }

                    @Override
                    public void onDismiss() {
                    }

                });

        // Bound to the main looper so each tick can touch views; each tick that does not end the
        // loop queues the next one 2000 ms later.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 3, 5 and 6 end the loop; any other value counts as an upgrade in progress.
                if (updateState == 3 || updateState == 5 || updateState == 6) {
                    //升级结束
                    if (updateState == 5) {
                        if (null != dialogUpdate && dialogUpdate.isShowing()) {
                            dialogUpdate.dismiss();
                        }
                        SysUtils.showToast(hy_device_setting_info.this, getString(R.string.success), 1);
                        //主页面刷新升级状态
                        EventBus.getDefault().post(new eventBusEntity(15, "15event_updateSoftVersion", newModel, null));
                    } else {
                        // For 3 and 6 the dialog stays open and switches state, which is the state
                        // onRetry undoes.
                        dialogUpdate.changeState(true);
                    }
                    // The badge hides only on success; after 3 or 6 it stays visible, so tapping
                    // the version row can start another upgrade.
                    viewBinding.vRedbage.setVisibility(updateState == 5 ? View.GONE : View.VISIBLE);
                    // Drops any queued tick so the loop stops here instead of polling once more.
                    if (handler != null)
                        handler.removeCallbacksAndMessages(null);
                    return;
                }
                //刷新升级状态
                viewBinding.vRedbage.setVisibility(View.GONE);
                if (null != dialogUpdate && !dialogUpdate.isShowing())
                    dialogUpdate.show();
                // Progress is simulated at +2 per tick while under 90: from 0 it reaches 90 after
                // 45 ticks (about 90 s), then holds at 90 until a final status arrives.
                if (dialogUpdate.getPbgress() < 90)
                    dialogUpdate.setPbgress(dialogUpdate.getPbgress() + 2);
                // The status query is asynchronous; its result lands in updateState and is
                // evaluated on the next tick, 2 s later.
                getDeviceUpdateStatus();
                if (handler != null)
                    handler.sendEmptyMessageDelayed(0, 2000);
            }
        };

       getSoftVersion();
    }

    private void getSoftVersion() {
        ZtAppSdk.getInstance().getUpgradeManager().getDeviceSoft(cameraModel.getUid(), new IDeviceUpdateInfoCallback() {
            @Override
            public void onSuccess(GetDeviceSoftInfoRes result) {
                runOnUiThread(() -> {
                    // Nothing happens unless the server reports an available upgrade (isUpdate 1).
                    if (result.getIsUpdate() == 1) {
                        updateState = result.getUpdateStatus();
                        newModel = result.getUpdateVersion();
                        //未在升级中则显示新版本提示，否则刷新进度框
                        if (updateState == 0 || updateState == 7 || updateState == 3 || updateState == 6) {
                            viewBinding.vRedbage.setVisibility(View.VISIBLE);
                            viewBinding.tvVersionValue.setText(result.getUpdateVersion());
                            return;
                        }
                        // Any status outside 0, 7, 3 and 6 resumes polling, and the first tick
                        // opens the progress dialog.
                        handler.sendEmptyMessage(0);
                    }
                });
            }

            // On failure the badge stays hidden, so the version row does nothing.
            @Override
            public void onError(int code, String message) {
            }
        });


    }

    //升级
    private void setDeviceUpdate() {
        ZtAppSdk.getInstance().getUpgradeManager().setDeviceUpdate(cameraModel.getUid(), new IResultCallback() {
            @Override
            public void onSuccess() {
                // Resetting to 0, a value that does not end the loop, makes the first tick poll
                // instead of stopping on a leftover 3 or 6 from an earlier attempt.
                updateState = 0;
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(int code, String message) {
                // A failed start closes the progress dialog before the error is reported.
                if (null != dialogUpdate && dialogUpdate.isShowing()) {
                    dialogUpdate.dismiss();
                }
                // Token errors show their message, then call receviceLogout 1500 ms later on the
                // main thread through the title view's queue.
                if (ErrorCodeUtils.isTokenError(code)) {
                    SysUtils.showToast(hy_device_setting_info.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_device_setting_info.this, code, message), Toast.LENGTH_LONG);
                    viewBinding.settingInfoTop.tvTitle.postDelayed(() -> {
                        receviceLogout();
                    }, 1500);
                } else {
                    String errorMsg = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_info.this, code, message);
                    // An empty mapped message means no toast is shown.
                    if (TextUtils.isEmpty(errorMsg)) return;
                    SysUtils.showToast(hy_device_setting_info.this, errorMsg, Toast.LENGTH_LONG);
                }
            }
        });
    }

    //获取升级状态，在升级进度框显示中间请求。每2S一次
    private void getDeviceUpdateStatus() {
        ZtAppSdk.getInstance().getUpgradeManager().getDeviceUpdateStatus(cameraModel.getUid(), new IDeviceUpdateStatusCallback() {
            @Override
            public void onSuccess(int updateStatus) {
                // Only stores the value; the handler acts on it at its next tick.
                updateState = updateStatus;
            }

            @Override
            public void onError(int code, String message) {
                // A failed query is stored as status 3, which ends polling on the next tick.
                updateState = 3;
            }
        });
    }

    private void setDevName() {
        //修改名称
        HyDialog_AlterSheet dialogAlterSheet = new HyDialog_AlterSheet(this);
        // The input is pre-filled with the current name and capped at 32 characters.
        dialogAlterSheet.setTitle(getString(R.string.set_device_update_hint))
                .setEtMessage(cameraModel.getName())
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setEtMaxLen(32)
                .setEtTextType(1)
                .setPositiveButton(getString(R.string.ok), view -> {
                    // An empty name is rejected with a toast, and an unchanged name returns
                    // without any request.
                    if (dialogAlterSheet.getEtText().isEmpty()) {
                        SysUtils.showToast(hy_device_setting_info.this, getString(R.string.notEmpty), Toast.LENGTH_LONG);
                        return;
                    }
                    if (dialogAlterSheet.getEtText().equals(cameraModel.getName()))
                        return;
                    updatename(dialogAlterSheet.getEtText());
                })
                .setNegativeButton(getString(R.string.cancel), view -> {
                });
        dialogAlterSheet.show();
    }

    private void updatename(String s) {
        ZtAppSdk.getInstance().getDeviceManagerManager().updateDeviceName(cameraModel.getUid(), s, new IResultCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    // The local model changes only after the server confirms, so the label and the
                    // posted event carry the confirmed name.
                    cameraModel.setName(s);
                    viewBinding.tvNameValue.setText(s);
                    //通知主页面更新名字
                    EventBus.getDefault().post(new eventBusEntity(3, "3event_updateDevName", cameraModel.getUid(), cameraModel.getName()));
                });
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(() -> {
                    // Same token handling as the upgrade path: show the message, then log out
                    // after 1500 ms.
                    if (ErrorCodeUtils.isTokenError(code)) {
                        SysUtils.showToast(hy_device_setting_info.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_device_setting_info.this, code, error), Toast.LENGTH_LONG);
                        viewBinding.settingInfoTop.tvTitle.postDelayed(() -> {
                            receviceLogout();
                        }, 1500);
                    } else {
                        String errorMsg = ErrorCodeUtils.getErrorCodeStr(hy_device_setting_info.this, code, error);
                        if (TextUtils.isEmpty(errorMsg)) return;
                        SysUtils.showToast(hy_device_setting_info.this, errorMsg, Toast.LENGTH_LONG);
                    }
                });
            }
        });
    }

    private void showTFTips() {
        // Models matched by isTaixin first get a confirmation dialog with the str_t301tftip
        // message; all other models start the upgrade immediately.
        if (HyCameraModelCheck.isTaixin(cameraModel)) {
            HyDialog_AlterSheet alterSheet = new HyDialog_AlterSheet(this);
            alterSheet.setCancelable(false)
                    .setMessage(getString(R.string.str_t301tftip))
                    .setPositiveButton(getString(R.string.cloud_update), view -> {
                        setDeviceUpdate();
                    })
                    .setNegativeButton(getString(R.string.cancel), view -> {
                    }).show();
        } else {
            setDeviceUpdate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttMsg(MqttMsgBean msgBean) {
        // Closes this screen when a message with flag 6 and value 0 names this device's uid; all
        // other messages are ignored.
        if (ConvertUtils.safeParseInt(msgBean.getFlag(), 0) == 6) {
            //删除设备
            if (ConvertUtils.safeParseInt(msgBean.getValue(), 0) == 0) {
                if (msgBean.getDeviceId().equals(cameraModel.getUid())) {
                    finish();
                }
            }
        }
    }

    @Override
    protected void DestroyEvent() {
        EventBus.getDefault().unregister(this);
        // Removes queued ticks so the polling loop stops together with the activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void ResumeEvent() {
    }
}
