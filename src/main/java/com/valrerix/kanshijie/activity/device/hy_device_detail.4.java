package com.valrerix.kanshijie.activity.device;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IDevicePresetListCallback;
import com.pelvatix.library_core.callback.IDeviceUploadParamCallback;
import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.GetPresetPointListRes;
import com.pelvatix.library_core.platform.bean.response.ipcTransmit.IpcTransmitForPostRes;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.base.BaseAdapter;
import com.valrerix.kanshijie.base.BaseHolder;
import com.valrerix.kanshijie.customView.HyDialog_AlterSheet;
import com.valrerix.kanshijie.customView.HyDialog_ChangeDevice;
import com.valrerix.kanshijie.customView.HyDialog_PlayTimeOver;
import com.valrerix.kanshijie.customView.HyDialog_PresetLoc;
import com.valrerix.kanshijie.databinding.HyDevDetailBinding;
import com.valrerix.kanshijie.databinding.PopDrawerItemBinding;
import com.valrerix.kanshijie.entity.drawerfuncEntity;
import com.valrerix.kanshijie.utils.Constant;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.HyCameraModelCheck;
import com.valrerix.kanshijie.utils.SysUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class hy_device_detail extends BaseActivity<HyDevDetailBinding> {
    private static final String TAG;
    private GetDeviceListRes.CameraModel cameraModel;  //相机对应的对象

    /**
     * Used both for the live stream and for the cover snapshot.
     */
    private boolean isHighQuality = true;        //是否是高清模式,默认高清
    /**
     * Starts at 1 until getInitStatus reads the device's value.
     */
    private int change_resolution = 1;


    ArrayList<GetDeviceListRes.CameraModel> devList;  //设备列表
    /**
     * Set to the chosen list position whenever the device is switched.
     */
    private int curPosition;                             //记录头部item绑定的数据列表position
    private HyDialog_PlayTimeOver dialogTimeOver;
    private Handler handlerPlayTime;
    PopupWindow popDrawerWindow;
    List<drawerfuncEntity> popfuncList;
    private BaseAdapter<drawerfuncEntity, PopDrawerItemBinding> popfuncAdapater;
    ArrayList<GetPresetPointListRes.CollectionModel> presetList;
    private void takeCover() {
        ((HyDevDetailBinding) viewBinding).devdetailTop.tvTitle.postDelayed(() -> {
            String folderOne = Constant.APP_PATH + cameraModel.getUid();
            File file = new File(folderOne);
            // Creates the per-device folder on first use, because the snapshot is written into it.
            if (!file.exists()) {
                file.mkdirs();
            }
            String filePath = folderOne + File.separator + "cover.jpg";
            // Snapshot quality follows the current stream mode.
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
        // The order of this array is a contract: the position of each entry is hardcoded in the
        // alpha switch, the click switch and the popfuncList.get(n) calls in getInitStatus and the
        // device-switch checks. Reordering or inserting an entry shifts all of them.
        int[] funpic = {R.mipmap.hydev_func_pic, R.mipmap.hydev_func_vedio,R.mipmap.hydev_func_siren,
                R.mipmap.hydev_func_light,R.mipmap.hydev_func_sleep,R.mipmap.hydev_func_volume,R.mipmap.hydev_func_rotation,
                R.mipmap.hydev_func_flick,R.mipmap.hydev_func_move,R.mipmap.hydev_func_person,R.mipmap.hydev_func_lamp,R.mipmap.hydev_func_loc};
        // Must stay the same length and order as funpic; the loop runs to funpic.length, so a
        // shorter name array throws ArrayIndexOutOfBoundsException.
        int[] funchname = {R.string.device_picture,R.string.device_video,R.string.device_alarm,
                R.string.device_light,R.string.device_sleep,R.string.device_voice_value,R.string.set_device_rotate,
                R.string.device_flicker,R.string.device_alarm_move1,R.string.device_alarm_people1,R.string.device_lamp,R.string.device_collect_locate};
        for (int i = 0; i < funpic.length; i++) {
            // Only the picture (0) and location (11) entries are non-toggles; all others start as
            // toggles with value 0, so they render in the plain title colour until a device value
            // above 0 arrives.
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
                // Unsupported functions are dimmed to 0.4 alpha, but the click listener below is
                // set for every position, so dimmed entries still receive taps. Sleep (4) is
                // inverted: it dims on low-power models.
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
                        // Location is enabled only for pan-tilt models that are not Taixin.
                        holder.getViewBinding().tvFunc.setAlpha(( HyCameraModelCheck.isSupportPanTitle(cameraModel) && !HyCameraModelCheck.isTaixin(cameraModel))? 1.0f : 0.4f);
                        break;
                    default:
                        holder.getViewBinding().tvFunc.setAlpha(1.0f);
                        break;

                }
                holder.getViewBinding().itemPopdrawer.setOnClickListener(v -> {
                    // Called before every action; it is set back to true only in startRealPlayer's
                    // success path.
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


    private void showPopDrawerWindow(View anchor) {
//        public PopupWindow(View contentView, int width, int height, boolean focusable) 参数 1 所要显示的布局 2 弹窗宽度 3 弹窗高度 4 设置是否具有获取焦点
        View popDrawerView = LayoutInflater.from(this).inflate(R.layout.popdrawer_device_window, null);
        // focusable is true, so the popup takes focus while it is open.
        popDrawerWindow = new PopupWindow(popDrawerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
//        打开浮窗动画
        popDrawerWindow.setAnimationStyle(R.style.PopTop2BottomStyle);
//设置消失监听
        popDrawerWindow.setOnDismissListener(() -> {
            // On close, the drawer label goes back to its normal icon and colour.
            SysUtils.setTextCompoundDrawable(hy_device_detail.this,((HyDevDetailBinding)viewBinding).tvDrawer,R.mipmap.hy_top_drawer, getString(R.string.device_drawmore),R.color.titletxcolor,0,1);
        });
        // 功能列表
        RecyclerView rvDrawer = popDrawerView.findViewById(R.id.rv_device_func);
        // Four columns; the twelve entries fill three rows.
        rvDrawer.setLayoutManager(new GridLayoutManager(this,4));
        rvDrawer.setAdapter(popfuncAdapater);
        // Rebinds the entries with the values collected while the window was closed.
        popfuncAdapater.notifyDataSetChanged();
        popDrawerWindow.showAsDropDown(anchor);
    }


    private void getInitStatus(){
        // Only the values read in onSuccess are applied; the rest of the requested names are
        // logged with the response but not stored.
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
                        // The SDK callback is not assumed to be on the main thread; list updates
                        // and the adapter refresh are posted to the UI thread.
                        runOnUiThread(() -> {
                            popfuncList.get(2).setValue(data.getSiren());
                            popfuncList.get(3).setValue(data.getWhite_light());
                            popfuncList.get(5).setValue(data.getDev_volume());
                            popfuncList.get(6).setValue(data.getVideo_flip());
                            popfuncList.get(7).setValue(data.getAnti_flicker());
                            // Forced to 0 when motion detection is unsupported, so that entry is
                            // never highlighted whatever the device reports.
                            popfuncList.get(8).setValue(HyCameraModelCheck.isSupportMotionDetect(cameraModel) ? data.getMotion_detect() :0);
                            popfuncList.get(9).setValue(data.getPerson_detect());
                            popfuncList.get(10).setValue(data.getDev_indicator());

                            // Replaces the default of 1 with the level the device reports.
                            hy_device_detail.this.change_resolution = data.getChange_resolution();
                            popfuncAdapater.notifyDataSetChanged();
                        });

                    }

                    @Override
                    public void onError(int code, String error) {
                        ZtLog.getInstance().e(TAG,"getInitStatus onError code=" + code + ",error=" + error);
                    }
                });

        // The mic volume goes into the second value of entry 5, beside dev_volume in the first;
        // text that fails to parse becomes 0.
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
                    // Picking the current device does nothing, and an active intercom or recording
                    // blocks the switch with a toast.
                    if (cameraModel.getUid().equals(model.getUid())) {
                        return;
                    }
                    if (((HyDevDetailBinding) viewBinding).tvIntercom.isSelected()){
                        SysUtils.showToast(hy_device_detail.this,getString(R.string.please_close_audio),1);
                        return;
                    }
                    // Entry 1's value marks an active recording; getInitStatus never sets it, so
                    // it comes only from the recording action.
                    if (popfuncList.get(1).getValue()>0){
                        SysUtils.showToast(hy_device_detail.this,getString(R.string.please_close_vedioing),1);
                        return;
                    }
                    ((HyDevDetailBinding) viewBinding).pbLoading.post(() -> {
                        ((HyDevDetailBinding) viewBinding).pbLoading.setVisibility(View.GONE);
                    });

                    // Both outcomes go on to changeDevice, so a failed stop never blocks the
                    // switch. curPosition is updated first so it matches the new device.
                    ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).stopRealPlay(new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            ((HyDevDetailBinding) viewBinding).playerMain.setVisibility(View.INVISIBLE);
                            ((HyDevDetailBinding) viewBinding).playerSub1.setVisibility(View.INVISIBLE);
                            ((HyDevDetailBinding) viewBinding).playerSub2.setVisibility(View.INVISIBLE);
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
        // While the offline overlay shows, nothing starts and the spinner is left as it was.
        if (((HyDevDetailBinding) viewBinding).llOffline.getVisibility() == View.VISIBLE) {
            return;
        }
        ((HyDevDetailBinding) viewBinding).pbLoading.setVisibility(View.VISIBLE);
        ((HyDevDetailBinding) viewBinding).playerMain.setVisibility(View.VISIBLE);
        ((HyDevDetailBinding) viewBinding).playerSub1.setVisibility(View.VISIBLE);
        ((HyDevDetailBinding) viewBinding).playerSub2.setVisibility(View.VISIBLE);
        // 启动视频播放
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).startRealPlay(isHighQuality,
                ((HyDevDetailBinding) viewBinding).playerMain, ((HyDevDetailBinding) viewBinding).playerSub1, ((HyDevDetailBinding) viewBinding).playerSub2,
                new IIntCallback() {
                    @Override
                    public void onSuccess(int value) {
                        ZtLog.getInstance().e(TAG, "startRealPlay onSuccess value = " + value);
                        runOnUiThread(() -> {
                            // A value of 20 returns before any UI change, so the spinner stays up
                            // and no cover, mute, click unlock or play timer happens; every other
                            // value is treated as playback started.
                            if (value == 20) {
                                return;
                            }
                            ((HyDevDetailBinding) viewBinding).pbLoading.post(() -> {
                                ((HyDevDetailBinding) viewBinding).pbLoading.setVisibility(View.GONE);
                            });
                            ((HyDevDetailBinding) viewBinding).playerMain.setSelected(true);
                            // The cover is taken 2000 ms after playback reports success and is
                            // written to APP_PATH + uid + /cover.jpg, replacing that device's
                            // previous cover.
                            takeCover();
                            switchMute(true);
                            Clickfunclimit(true);
                            ((HyDevDetailBinding) viewBinding).tvHyrealplayTime.setVisibility(View.GONE);
                            // The dialog is dismissed only while the activity is alive, so no
                            // dismiss reaches a window that is being torn down.
                            if (dialogTimeOver != null && dialogTimeOver.isShowing()) {
                                if (isFinishing() || isDestroyed()) {
                                } else {
                                    dialogTimeOver.dismiss();
                                }
                            }
                            // Message 0 starts the play-time handler after each successful start.
                            handlerPlayTime.sendEmptyMessage(0);
                        });
                    }

                    @Override
                    public void onError(int code, String error) {
                        ZtLog.getInstance().e(TAG, "startRealPlay onError code = " + code + ", error = " + error);
                        runOnUiThread(() -> {
                            // Only codes -1, -2 and -5 hide the spinner, and only -2 and -5 show
                            // the connection-failure toast; any other code leaves the spinner
                            // visible while the player is deselected.
                            if (code == -1 || code == -2 || code == -5) {
                                if (code == -2 || code == -5) {
                                    SysUtils.showToast(hy_device_detail.this, getString(R.string.str_connectfail), 1);
                                }
                                ((HyDevDetailBinding) viewBinding).pbLoading.post(() -> {
                                    ((HyDevDetailBinding) viewBinding).pbLoading.setVisibility(View.GONE);
                                });
                            }
                            ((HyDevDetailBinding) viewBinding).playerMain.setSelected(false);
                        });
                    }
                });
    }

//    获取预点列表
    private void getPresetList(HyDialog_PresetLoc dialog) {
        // The list is cleared before the request, so a failed request leaves it empty.
        presetList.clear();
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).getDevicePresetList(new IDevicePresetListCallback() {
            @Override
            public void onSuccess(GetPresetPointListRes.PresetPointInfo data) {
                // An empty record list adds nothing, but the dialog is still refreshed.
                if (!data.getRecords().isEmpty()) {
                    presetList.addAll(data.getRecords());
                }
                // The dialog may be null, in which case only presetList is filled.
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
        // Models without video output skip the sheet and go straight to voice talk.
        if (HyCameraModelCheck.isSupporVedioOut(cameraModel)) {
            HyDialog_AlterSheet builder = new HyDialog_AlterSheet(this, HyDialog_AlterSheet.DialogType.Sheet);
            builder.setCancelable(true).setCanceledOnTouchOutside(true)
                    .addSheetItem(false, getString(R.string.device_call_vedio), getColor(R.color.titletxcolor), R.mipmap.hy_vedio, false, (item, where, isLongClick) -> {
                        Clickfunclimit(false);
                        videoCall();
                    })
                    .addSheetItem(false, getString(R.string.device_call_audio), getColor(R.color.titletxcolor), R.mipmap.hy_voice, false, (item, where, isLongClick) -> {
                        Clickfunclimit(false);
                        // Passes the current intercom state so videoTalk can tell whether to start
                        // or stop.
                        videoTalk(((HyDevDetailBinding) viewBinding).tvIntercom.isSelected());
                    }).show();
        } else {
            videoTalk(((HyDevDetailBinding) viewBinding).tvIntercom.isSelected());
        }
    }

}
