/*
 * Shows and changes a camera's SD-card settings: card status, recording mode, used space,
 * formatting, and a link to cloud storage. initData registers with EventBus, reads the camera from
 * the intent, wires the click handlers, builds a main-thread Handler and makes the first status
 * query. Each device call goes through the device control manager and passes its result back to
 * the UI thread. getSdStatusAndSdStorage writes sdState, which the format button, the polling
 * Handler and the layout all read. After a format is accepted, polling continues until sdState
 * leaves 3 or a flag-4 MQTT event arrives for this camera.
 */
package com.valrerix.kanshijie.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.ICameraSDStatusAndSdStorageModelCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.manager.deviceControl.model.CameraSDStatusAndSdStorageModel;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.my.hy_webcloud;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.customView.HyDialog_AlterSheet;
import com.valrerix.kanshijie.customView.HyDialog_Loading;
import com.valrerix.kanshijie.databinding.HyDeviceSettingStorageBinding;
import com.valrerix.kanshijie.entity.MqttMsgBean;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.HyCameraModelCheck;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class hy_device_setting_storage extends BaseActivity<HyDeviceSettingStorageBinding> {
    /**
     * Camera passed in through the intent extra "curdevicemodel". Every device call uses its uid,
     * and the format and mode calls also use its DDNS host.
     */
    private GetDeviceListRes.CameraModel cameraModel;
    /**
     * Status labels indexed directly by the card status code. Index 3 also serves as the loading
     * text and as the toast shown while state 3 is active.
     */
    private String[] arrSdstatus;
    private String[] arrSdvediomode;
    /**
     * Last card status reported by the device, or 3 when setSdFormat forces it. It is read by the
     * format button, the Handler and the sub-section visibility logic.
     */
    private int sdState;
    private Handler handler;
    private HyDialog_Loading loading;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void ResumeEvent() {

    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        // The function title and the cloud row are shown only when the stored "hyisViewer" flag
        // reads false, with true passed as the default argument.
        viewBinding.tvFunc2Title.setVisibility(!SpUtils.get(this,"hyisViewer",true)?View.VISIBLE:View.GONE);
        viewBinding.llFuncCloud.setVisibility(!SpUtils.get(this,"hyisViewer",true)?View.VISIBLE:View.GONE);
        cameraModel=(GetDeviceListRes.CameraModel) getIntent().getSerializableExtra("curdevicemodel");
        arrSdstatus=getResources().getStringArray(R.array.set_sd_status);
        arrSdvediomode=getResources().getStringArray(R.array.set_sd_vediomode);
        loading=new HyDialog_Loading(this,arrSdstatus[3]);
        viewBinding.settingStorageTop.topArea.getLayoutParams().height=SysUtils.getStatusBarHeight(this);
        viewBinding.settingStorageTop.rootView.setBackgroundColor(getColor(R.color.white));
        viewBinding.settingStorageTop.tvTitle.setText(getString(R.string.set_basic_storage));
        viewBinding.settingStorageTop.imgBack.setOnClickListener(v -> {
            finish();
        });
        viewBinding.llFuncVediomode.setOnClickListener(v -> {
            showVedioModeDialog();
        });
        viewBinding.llFuncSdformat.setOnClickListener(v -> {
            // Formatting is refused with a toast in state 0 and in state 3. The confirmation
            // dialog opens only for the other states.
            if(sdState==0){
                SysUtils.showToast(this,arrSdstatus[0], Toast.LENGTH_LONG);
            }else if(sdState==3){
                SysUtils.showToast(this,arrSdstatus[3], Toast.LENGTH_LONG);
            }
            else{
                new HyDialog_AlterSheet(this)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setMessage(getString(R.string.set_sdcard_format_hint))
                        .setPositiveButton(getString(R.string.ok), v1 -> setSdFormat())
                        .setNegativeButton(getString(R.string.cancel), v1 -> {
                        })
                        .show();
            }
        });
        viewBinding.llFuncCloud.setOnClickListener(v->{
            if(HyCameraModelCheck.isSupportCloudStorage(cameraModel)){
                Bundle bundle=new Bundle();
                // A cloud service still within its validity opens the web page with type 7 plus
                // the camera's name and model. Otherwise type 1 is sent. The uid is added in both
                // cases.
                if(HyCameraModelCheck.isWithinTheValidityOfCloudWithStatus(cameraModel)){
                    bundle.putInt("type",7);
                    bundle.putString("curlabelid",cameraModel.getName());
                    bundle.putString("curdevicemodel",cameraModel.getModel());
                }
                else{
                    bundle.putInt("type",1);
                }
                bundle.putString("curdeviceuid",cameraModel.getUid());
                SysUtils.toActivity(this, hy_webcloud.class,bundle);
            }else{
                SysUtils.showToast(this, getString(R.string.device_not_support), Toast.LENGTH_LONG);
            }
        });
        viewBinding.llFuncVediomode.setVisibility(!HyCameraModelCheck.isLowPower(cameraModel)? View.VISIBLE: View.GONE);
        // Polls the SD status every 2 seconds while formatting is in progress
        handler=new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // While sdState is 3, the next check is queued two seconds ahead before querying.
                // The query's result then decides whether the following message keeps polling.
                if(sdState==3){
                    if(handler!=null) {
                        handler.sendEmptyMessageDelayed(0,2*1000);
                    }
                    System.out.println(">>>>>getSdStatusAndSdStorage handleMessage:"+sdState);
                    getSdStatusAndSdStorage();
                }else{
                    // Any state other than 3 ends polling: the loading dialog closes, a success
                    // toast appears, the page refreshes once and all queued messages are dropped.
                    if (loading!=null&&loading.isShowing())loading.dismiss();
                    SysUtils.showToast(hy_device_setting_storage.this,getString(R.string.set_device_sdformat_succ), Toast.LENGTH_LONG);
                    System.out.println(">>>>>getSdStatusAndSdStorage cacel:"+sdState);
                    getSdStatusAndSdStorage();
                    if(handler!=null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            }
        };
        getSdStatusAndSdStorage();
    }

    private void getSdStatusAndSdStorage(){
        // The callbacks may run off the main thread, so every view update and sdState write is
        // wrapped in runOnUiThread.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).getCameraSdStatusAndSdStorageMode(cameraModel.getUid(), new ICameraSDStatusAndSdStorageModelCallback() {
            @Override
            public void onSuccess(CameraSDStatusAndSdStorageModel cameraSDStatusAndSdStorageModel) {
                hy_device_setting_storage.this.runOnUiThread(() -> {
                    sdState=cameraSDStatusAndSdStorageModel.getSdCardStatus();
                    System.out.println(">>>>>sdState:"+sdState);
                    viewBinding.tvSdstatusValue.setText(arrSdstatus[sdState]);
                    if(!HyCameraModelCheck.isLowPower(cameraModel)){
                        // The device reports the mode one-based, so one is subtracted to index the
                        // array. A reported mode of 0 gives max(-1, 0) = 0 and shows the first
                        // entry.
                        viewBinding.tvVediomodeValue.setText(arrSdvediomode[Math.max(cameraSDStatusAndSdStorageModel.getSdCardStorageMode() - 1, 0)]);
                    }
                    if(HyCameraModelCheck.isSupportSDInfoReport(cameraModel)&&sdState!=0){
                        viewBinding.llFuncSdused.setVisibility(View.VISIBLE);
                        // Sizes arrive in MB and are turned into GB. For example, 32768 MB total
                        // and 8192 MB free give 32 and 8 GB, so (32 - 8) * 100 / 32 = 75 percent
                        // used.
                        float sdTotalGb=cameraSDStatusAndSdStorageModel.getSdTotalSizeMb()/1024f;
                        float sdFreeGb=cameraSDStatusAndSdStorageModel.getSdFreeSizeMb()/1024f;

                        int percen=(int)((sdTotalGb - sdFreeGb) * 100 / sdTotalGb);
                        viewBinding.pbSdused.setProgress(percen);
                        viewBinding.tvSdusedValue.setText(getString(R.string.set_device_storage_used,percen+"%"));
                    }else{
                        viewBinding.llFuncSdused.setVisibility(View.GONE);
                    }
                    // State 0 hides the whole SD sub-section. Any other state shows it again and
                    // reapplies the low-power rule to the recording-mode row.
                    if(sdState==0){
                        viewBinding.llFunc1Sub.setVisibility(View.GONE);
                    }else{
                        viewBinding.llFuncVediomode.setVisibility(!HyCameraModelCheck.isLowPower(cameraModel)? View.VISIBLE: View.GONE);
                        viewBinding.llFunc1Sub.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                hy_device_setting_storage.this.runOnUiThread(() -> {
                    String errorString= ErrorCodeUtils.getErrorCodeStr(hy_device_setting_storage.this, i, s);
                    // An error code that maps to an empty string produces no toast.
                    if(TextUtils.isEmpty(errorString)){
                        return;
                    }
                    SysUtils.showToast(getApplicationContext(), errorString, Toast.LENGTH_LONG);
                });
            }
        });
    }

    private void showVedioModeDialog() {
        new HyDialog_AlterSheet(this, HyDialog_AlterSheet.DialogType.Sheet)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(true, getString(R.string.set_device_storage_vediomode), getColor(R.color.titletxcolor), 0,false, null)
                .addSheetItems(false, arrSdvediomode, viewBinding.tvVediomodeValue.getText().toString(), getColor(R.color.maincolor), getColor(R.color.titletxcolor), (item, position, isCancel) -> {
                    if (isCancel) return;
                    // The chosen sheet position, minus one, is sent as the storage mode index. The
                    // item's label is kept so it can be displayed once the device confirms.
                    setVedioMode(position-1,item);
                })
                .show();
    }

    private void setVedioMode(int index,final String item) {
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).setCameraSdStorageMode(cameraModel.getDdnsHost(),cameraModel.getUid(), index, new IResultCallback() {
            @Override
            public void onSuccess() {
                hy_device_setting_storage.this.runOnUiThread(() -> {
                    // The label changes only after the device accepts the mode, so a failed call
                    // leaves the old value showing.
                    viewBinding.tvVediomodeValue.setText(item);
                });
            }

            @Override
            public void onError(int i, String s) {
                hy_device_setting_storage.this.runOnUiThread(() -> {
                    String errorString= ErrorCodeUtils.getErrorCodeStr(hy_device_setting_storage.this, i, s);
                    if(TextUtils.isEmpty(errorString)){
                        return;
                    }
                    SysUtils.showToast(getApplicationContext(), errorString, Toast.LENGTH_LONG);
                });
            }
        });
    }
    private void setSdFormat() {
        // The loading dialog opens only if it is not already open and the activity is neither
        // finishing nor destroyed. Android rejects showing a dialog window on a dead activity.
        if (loading!=null&&!loading.isShowing()&&!isFinishing()&&!isDestroyed()) loading.show();
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).setCameraSdFormat(cameraModel.getDdnsHost(),cameraModel.getUid(), new IResultCallback() {
            @Override
            public void onSuccess() {
                // Setting state 3 before the first message makes handleMessage start the
                // two-second polling loop instead of ending it at once.
                sdState=3;
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(int i, String s) {
                hy_device_setting_storage.this.runOnUiThread(() -> {
                    // A rejected format closes the loading dialog before any error toast is shown.
                    loading.dismiss();
                    String errorString= ErrorCodeUtils.getErrorCodeStr(hy_device_setting_storage.this, i, s);
                    if(TextUtils.isEmpty(errorString)){
                        return;
                    }
                    SysUtils.showToast(getApplicationContext(), errorString, Toast.LENGTH_LONG);
                });
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttMsg(MqttMsgBean msg) {
        // Events are dispatched on their numeric flag, with 0 as the default given to
        // safeParseInt. Only flags 4 and 6 are acted on.
        int iFlag= ConvertUtils.safeParseInt(msg.getFlag(),0);
        switch (iFlag){
            case 4:
                // Events for other cameras are ignored. For this camera, a flag-4 event stops
                // polling and closes the loading dialog right away, without waiting for the next
                // status query.
                if(msg.getDeviceId().equals(cameraModel.getUid())){
                    if(handler!=null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    if(loading!=null&&loading.isShowing()){
                        loading.dismiss();
                    }
                    getSdStatusAndSdStorage();
                    SysUtils.showToast(this,getString(R.string.set_device_sdformat_succ), Toast.LENGTH_LONG);
                }
                break;
            case 6:
                int value= ConvertUtils.safeParseInt(msg.getValue(),0);
                // A flag-6 event closes the page only when its value parses to 0 and it names this
                // camera.
                if(value==0&&msg.getDeviceId().equals(cameraModel.getUid())){
                    finish();
                }
                break;
        }
    }
    @Override
    protected void DestroyEvent() {
        // Dropping queued messages keeps polling from querying after teardown. Unregistering pairs
        // with the register call in initData.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }
}
