package com.valrerix.kanshijie.activity.device;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.GetPresetPointListRes;
import com.alibaba.fastjson.JSONObject;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.base.BaseAdapter;
import com.valrerix.kanshijie.customView.HyDialog_AlterSheet;
import com.valrerix.kanshijie.customView.HyDialog_PresetLoc;
import com.valrerix.kanshijie.databinding.HyDevDetailBinding;
import com.valrerix.kanshijie.databinding.PopDrawerItemBinding;
import com.valrerix.kanshijie.entity.MqttMsgBean;
import com.valrerix.kanshijie.entity.drawerfuncEntity;
import com.valrerix.kanshijie.retrofit.ApiCallback;
import com.valrerix.kanshijie.utils.Constant;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.HyCameraModelCheck;
import com.valrerix.kanshijie.utils.SysUtils;
import com.valrerix.kanshijie.utils.reflectMethodUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Device detail screen: live play, device toggles from the drawer list, preset points, and a
 * landscape view swap. Toggle state lives in popfuncList by fixed index: 1 for recording, 9 and 10
 * for the toggles below.
 */
public class hy_device_detail extends BaseActivity<HyDevDetailBinding> {
    private static final String TAG = hy_device_detail.class.getSimpleName();
    private boolean isPortrait = true;

    private Handler handler, handlerPlayTime;
    private int Resize;

    private GetDeviceListRes.CameraModel cameraModel;

    PopupWindow popDrawerWindow;
    private BaseAdapter<drawerfuncEntity, PopDrawerItemBinding> popfuncAdapater;
    List<drawerfuncEntity> popfuncList;

    /**
     * 控制项
     */
    private void enablePeopleSurvey() {
        if (!HyCameraModelCheck.isSupportPersonDetect(cameraModel)) {
            SysUtils.showToast(this, getString(R.string.cant_to_operator), 1);
            return;
        }
        // Returns without a message unless the main player is selected. onPause clears that flag
        // once real play stops.
        if (!viewBinding.playerMain.isSelected()) return;
        // Device control is refused while the intercom is active.
        if (viewBinding.tvIntercom.isSelected()) {
            SysUtils.showToast(this, getString(R.string.please_close_audio), 1);
            return;
        }
        // The request asks for the opposite of the stored state: a stored 1 asks for off, anything
        // else asks for on. Entry 9 changes only after the device confirms.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchPersonDetect(
                cameraModel.getDdnsHost(), cameraModel.getUid(), popfuncList.get(9).getValue() != 1,
                new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        ZtLog.getInstance().e(TAG, "switchPersonDetect onSuccess");
                        viewBinding.devdetailTop.tvTitle.post(() -> {
                            // Flips on the UI thread: 1 becomes 0, and any other value becomes 1.
                            popfuncList.get(9).setValue(popfuncList.get(9).getValue() == 1 ? 0 : 1);
                            popfuncAdapater.notifyItemChanged(9);
                        });
                    }

                    @Override
                    public void onError(int code, String error) {
                        runOnUiThread(() -> {
                            // Token errors get the token message, then logout after 1500 ms. The
                            // generic message is skipped on this path.
                            if (ErrorCodeUtils.isTokenError(code)) {
                                SysUtils.showToast(hy_device_detail.this,
                                        ErrorCodeUtils.getTokenErrorCodeStr(hy_device_detail.this, code, error), 1);
                                viewBinding.devdetailTop.tvTitle.postDelayed(() -> receviceLogout(), 1500);
                                return;
                            }
                            String errorStr = ErrorCodeUtils.getErrorCodeStr(hy_device_detail.this, code, error);
                            // Codes that map to an empty message show nothing.
                            if (TextUtils.isEmpty(errorStr)) {
                                return;
                            }
                            SysUtils.showToast(hy_device_detail.this, errorStr, 1);
                        });

                    }
                });

    }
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
        // Same toggle rule as person detect, on entry 10.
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
     * 存储预置点的列表
     */
    ArrayList<GetPresetPointListRes.CollectionModel> presetList;
    private HyDialog_PresetLoc dialogPreset;

    private void showCollectLocation() {
        if (!HyCameraModelCheck.isSupportPanTitle(cameraModel) ||
                HyCameraModelCheck.isTaixin(cameraModel)) {
            SysUtils.showToast(this, getString(R.string.cant_to_operator), 1);
            return;
        }
        // The dialog is created once and reused. The click handlers and presetList are rebound on
        // every show.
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
                        // When isAdd is true, the camera moves to the preset. When it is false,
                        // false is passed on as updatePreset, so the sheet opens with the add
                        // title and the add path.
                        if (isAdd) {
                            ptzToPreset(itemP.getPresetIndex());
                        } else presetUpdateOrAdd(dialogPreset, isAdd, itemP, index);
                    }
                });
        dialogPreset.show();
    }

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
                    // An empty name is rejected with a toast and no request is sent.
                    if (alterSheet.getEtText().isEmpty()) {
                        SysUtils.showToast(this, getString(R.string.notEmpty), 1);
                        return;
                    }
                    if (updatePreset) {
                        // An unchanged name sends no request.
                        if (!alterSheet.getEtText().equals(m.getName()))
                            updatePresetName(dialog, alterSheet.getEtText(), m, index);
                    } else addPresetLoc(dialog, alterSheet.getEtText(), index);
                })
                .setNegativeButton(getString(R.string.cancel), view -> {
                })
        ;
        alterSheet.show();
    }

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

    private void addPresetLoc(HyDialog_PresetLoc dialog, String title, int presetIndex) {
        takeCover();
        // The cover path is per device. For example, uid "abc" gives APP_PATH + "abc" + separator
        // + "cover.jpg".
        String coverPath = Constant.APP_PATH + cameraModel.getUid() + File.separator + "cover.jpg";
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).saveDevicePreset(viewBinding.playerMain, presetIndex, title, coverPath, new IResultCallback() {
            @Override
            public void onSuccess() {
                // After saving, the whole list is fetched again rather than edited in place.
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

    private void updatePresetName(HyDialog_PresetLoc dialog, String newTitle, GetPresetPointListRes.CollectionModel m, int index) {
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).updateDevicePresetName(m.getPresetIndex(), newTitle, new IResultCallback() {
            @Override
            public void onSuccess() {
                // index is 1-based here: preset 1 is presetList position 0, and the adapter row is
                // the same position.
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
     * position is the device preset index taken from the item, not the row in the list.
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

    public void ptzToPreset(int position) {
        if (!viewBinding.playerMain.isSelected()) return;
        if (viewBinding.tvIntercom.isSelected()) {
            SysUtils.showToast(this, getString(R.string.please_close_audio), 1);
            return;
        }
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).preGo(position, new IResultCallback() {
            @Override
            public void onSuccess() {
                // The preset dialog closes only if it is still showing when the move succeeds.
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


    private void doResize() {
        HashMap<String, Object> message = new HashMap<>();
        message.put("uid", cameraModel.getUid());
        // Uses the locally stored user token.
        apiStores().net_appResizeTo300(ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getToken(), message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiCallback() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        JSONObject jobj = JSONObject.parseObject(data);
                        // Resize keeps its previous value if "interpolation" is missing. Errors
                        // are ignored.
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
     * Swaps the tapped display into vContainerMain and moves the first ScaleTextureView found
     * there into the display's old parent. This runs only in landscape, and does nothing if the
     * display is already in the main container or no player is found.
     */
    private void exchangeMainDisplayWithPlayer(ScaleTextureView display) {
        if (isPortrait) return;
        if (display == null) return;
        if (display.getParent() == viewBinding.vContainerMain) return;
        ScaleTextureView PlayerN = null;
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

        // Both views are detached before either is attached again, so no view ever has two
        // parents. Detach and attach, unlike removeView and addView, do not dispatch window
        // detach, so the texture views keep their surfaces.
        reflectMethodUtil.detachViewFromParent(containViewMain, PlayerN);
        reflectMethodUtil.detachViewFromParent(displayParent, display);

        ConstraintLayout.LayoutParams paramMain = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        ConstraintLayout.LayoutParams paramChild = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);

        // Index 0 puts each view beneath its new siblings. Both get MATCH_PARENT so they fill the
        // container they land in.
        reflectMethodUtil.attachViewToParent(containViewMain, display, 0, paramMain);
        reflectMethodUtil.attachViewToParent(displayParent, PlayerN, 0, paramChild);

        // attachViewToParent does not request layout or invalidate by itself, so both parents are
        // refreshed here.
        containViewMain.requestLayout();
        containViewMain.invalidate();
        displayParent.requestLayout();
        displayParent.invalidate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttMsg(MqttMsgBean data) {
        // A missing or non-numeric flag becomes -1 and falls to default.
        int flag = ConvertUtils.safeParseInt(data.getFlag(), -1);
        switch (flag) {
            case 2: //电量
            case 3: //充电
                // Messages for other devices are ignored.
                if (cameraModel.getUid().equals(data.getDeviceId())) {
                    // Flag 2 stores the value unparsed as the battery level. Flag 3 parses it as
                    // the battery status, defaulting to 0.
                    if (ConvertUtils.safeParseInt(data.getFlag(), 0) == 2) {
                        cameraModel.setBatteryLevel(data.getValue());
                    } else cameraModel.setBatteryStatus(ConvertUtils.safeParseInt(data.getValue(), 0));
                    runOnUiThread(() -> showBattery(true));
                }
                break;
            case 6:
                int devstatus = ConvertUtils.safeParseInt(data.getValue(), 0);
                // A status of 0 for this device closes the screen. A non-numeric value also parses
                // to 0 and closes it.
                if (devstatus == 0 && data.getDeviceId().equals(cameraModel.getUid()))
                    finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        ZtLog.getInstance().e(TAG, "onPause");
        // Intercom and recording are stopped before real play stops. This runs on every pause, not
        // only when leaving the screen.
        if (viewBinding.tvIntercom.isSelected())
            videoTalk(true);

        // A value above 0 in entry 1 means recording is in progress.
        if (popfuncList.get(1).getValue() > 0)            //存在录屏
            stopRecord();

        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).stopRealPlay(new IResultCallback() {
            @Override
            public void onSuccess() {
                // Clearing the selection makes the control methods return early until playback is
                // selected again.
                viewBinding.playerMain.setSelected(false);
                ZtLog.getInstance().e(TAG, "stopRealPlay onSuccess");
            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().e(TAG, "stopRealPlay onError code = " + code + ", error = " + error);
            }
        });
        // With playback stopped, the screen is allowed to sleep again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void DestroyEvent() {
        // Repeats the pause cleanup, since onPause's stop may not have finished or succeeded.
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
        // Unregistering stops onMqttMsg from reaching this finished screen. handler and
        // handlerPlayTime must both be set by now, and clearing them drops their pending
        // callbacks.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        handlerPlayTime.removeCallbacksAndMessages(null);
    }

}
