package com.valrerix.kanshijie.activity.device;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.manager.deviceControl.view.ScaleTextureView;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.base.BaseAdapter;
import com.valrerix.kanshijie.customView.View_dotsIndicator;
import com.valrerix.kanshijie.databinding.HyDevDetailBinding;
import com.valrerix.kanshijie.databinding.PopDrawerItemBinding;
import com.valrerix.kanshijie.entity.drawerfuncEntity;
import com.valrerix.kanshijie.utils.Constant;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.HyCameraModelCheck;
import com.valrerix.kanshijie.utils.ImageVideoRelaUtil;
import com.valrerix.kanshijie.utils.SysUtils;

import java.io.File;
import java.util.List;

/**
 * Screen for one camera that drives audio, zoom, pan/tilt, snapshots, recording and the siren
 * through the device control manager for cameraModel. Every action first checks that playerMain is
 * selected.
 */
public class hy_device_detail extends BaseActivity<HyDevDetailBinding> {

    private static final String TAG;
    private String videoFilePath;

    private long count = 0;
    /**
     * This is passed to snap and startRecord, and resizing applies only when it is true.
     */
    private boolean isHighQuality = true;

    List<drawerfuncEntity> popfuncList;
    private BaseAdapter<drawerfuncEntity, PopDrawerItemBinding> popfuncAdapater;
    private GetDeviceListRes.CameraModel cameraModel;

    private Handler handler;

    /**
     * A value of 0 or less turns off resizing for snapshots and recordings.
     */
    private int Resize;

    /**
     * 声音开关
     */
    private void switchMute(boolean isOpen) {
        if (!viewBinding.playerMain.isSelected()) {
            return;
        }
        // Both audio buttons stay disabled until the SDK calls back, which blocks repeated taps
        // while a request is pending. Both callbacks enable them again.
        viewBinding.tvAudio.setEnabled(false);
        viewBinding.tvAudioFullscreen.setEnabled(false);
        // A true value means sound is currently on, so this branch ends audio.
        if (isOpen) {
            ZtLog.getInstance().e(TAG, "关闭声音");
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).endAudio(new IResultCallback() {
                @Override
                public void onSuccess() {
                    runOnUiThread(() -> {
                        viewBinding.tvAudio.setEnabled(true);
                        viewBinding.tvAudioFullscreen.setEnabled(true);
                        // The icon changes only if the button still shows sound as on.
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
        if (!viewBinding.playerMain.isSelected()) return;
        // Zoom and siren are refused while intercom is selected, with the please_close_audio
        // toast.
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
        inviewnum = isAdd ? inviewnum + 1 : inviewnum - 1;
        inviewnum = inviewnum > 5f ? 5f : inviewnum;
        inviewnum = inviewnum < 1f ? 1f : inviewnum;
        mSurfaceView.setScaleOuter((float) inviewnum);
        // The value is always a whole number between 1 and 5 here, so the int cast loses nothing.
        DotsIndicator.setDotSelectIndex((int) inviewnum);

    }


    /**
     * 摇杆控制
     */
    private void joystickControl(int direction) {
        // On low power models a battery level below 20 blocks movement. An unparseable level
        // counts as 0, so it also blocks.
        if (HyCameraModelCheck.isLowPower(cameraModel) && ConvertUtils.safeParseInt(cameraModel.getBatteryLevel(), 0) < 20) {
            SysUtils.showToast(this, getString(R.string.devset_lowpowertip), 1);
            return;
        }
        if (!HyCameraModelCheck.isEnableOperation(cameraModel)) {
            SysUtils.showToast(this, getString(R.string.no_operator_permission), 1);
            return;
        }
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

    private void screenShot() {
        if (!viewBinding.playerMain.isSelected()) return;
        // Posting to a view delays the snapshot until the UI thread handles it. The SDK call is
        // made from there.
        viewBinding.devdetailTop.tvTitle.post(() -> {
            String folderPath = Constant.APP_PATH + cameraModel.getUid();
            File taskDirectory = new File(folderPath);
            if (!taskDirectory.exists()) {
                taskDirectory.mkdirs();
            }
            // Files are named by the current millisecond inside a folder for each camera uid. The
            // extra screen files are derived from this name.
            String picFilePath = folderPath + File.separator + System.currentTimeMillis() + ".jpg";
            // Only the fullscreen picture button is disabled while a snapshot is pending. Both
            // callbacks enable it again.
            viewBinding.tvPictureFullscreen.setEnabled(false);
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).snap(isHighQuality, picFilePath, new IResultCallback() {
                @Override
                public void onSuccess() {
                    runOnUiThread(() -> {
                        if (HyCameraModelCheck.isSingleScreen(cameraModel)) {
                            // Resizing happens only for high quality snapshots and only when
                            // Resize is above zero.
                            if (Resize > 0 && isHighQuality)
                                ImageVideoRelaUtil.reSizeImage(Resize, picFilePath);
                            ImageVideoRelaUtil.ImageOrVedioToGallery(hy_device_detail.this, new File(picFilePath), false);
                        } else if (HyCameraModelCheck.isDoubleScreen(cameraModel)) {
                            if (Resize > 0 && isHighQuality)
                                ImageVideoRelaUtil.reSizeImage(Resize, picFilePath);
                            ImageVideoRelaUtil.ImageOrVedioToGallery(hy_device_detail.this, new File(picFilePath), false);
                            // The second screen's image uses the base name with "_1" added. For
                            // example, 123.jpg gives 123_1.jpg.
                            String homeimg = picFilePath.replace(".jpg", "") + "_1.jpg";
                            if (Resize > 0 && isHighQuality)
                                ImageVideoRelaUtil.reSizeImage(Resize, homeimg);
                            ImageVideoRelaUtil.ImageOrVedioToGallery(hy_device_detail.this, new File(homeimg), false);
                        } else if (HyCameraModelCheck.isThreeScreen(cameraModel)) {
                            if (Resize > 0 && isHighQuality)
                                ImageVideoRelaUtil.reSizeImage(Resize, picFilePath);
                            ImageVideoRelaUtil.ImageOrVedioToGallery(hy_device_detail.this, new File(picFilePath), false);
                            // On fake three screen models the extra images also carry "_flip". For
                            // example, 123.jpg gives 123_flip_1.jpg and 123_flip_2.jpg.
                            String homeimg = picFilePath.replace(".jpg", "") + (HyCameraModelCheck.isFakeThreeScreen(cameraModel) ? "_flip" : "") + "_1.jpg";
                            if (Resize > 0 && isHighQuality)
                                ImageVideoRelaUtil.reSizeImage(Resize, homeimg);
                            ImageVideoRelaUtil.ImageOrVedioToGallery(hy_device_detail.this, new File(homeimg), false);

                            String mainimg = picFilePath.replace(".jpg", "") + (HyCameraModelCheck.isFakeThreeScreen(cameraModel) ? "_flip" : "") + "_2.jpg";
                            if (Resize > 0 && isHighQuality)
                                ImageVideoRelaUtil.reSizeImage(Resize, mainimg);
                            ImageVideoRelaUtil.ImageOrVedioToGallery(hy_device_detail.this, new File(mainimg), false);

                        }
                        SysUtils.showToast(hy_device_detail.this, getString(R.string.save_to_gallery), 1);
                        viewBinding.tvPictureFullscreen.setEnabled(true);
                    });
                }

                @Override
                public void onError(int i, String s) {
                    runOnUiThread(() -> {
                        viewBinding.tvPictureFullscreen.setEnabled(true);
                        String errorTips = ErrorCodeUtils.getErrorCodeStr(hy_device_detail.this, i, s);
                        // Error codes that map to empty text are dropped without a toast.
                        if (TextUtils.isEmpty(errorTips)) {
                            return;
                        }
                        SysUtils.showToast(getApplicationContext(), errorTips, 1);
                    });
                }
            });

        });
    }

    private void videoRecord() {
        if (!viewBinding.playerMain.isSelected()) return;
        // Item 1 of popfuncList holds the recording state. startRecord sets it to 1 only after the
        // SDK reports success, and stopRecord sets it back to 0, so a failed start leaves the next
        // tap trying to start again.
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
        String folderPath = Constant.APP_PATH + cameraModel.getUid();
        File taskDirectory = new File(folderPath);
        if (!taskDirectory.exists()) {
            taskDirectory.mkdirs();
        }
        // This field must keep the path of the recording in progress because stopRecord derives
        // every saved file from it.
        videoFilePath = folderPath + File.separator + System.currentTimeMillis() + ".mp4";
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).startRecord(isHighQuality, videoFilePath, new IResultCallback() {
            @Override
            public void onSuccess() {
                // Menu and button updates are posted to the UI thread because the SDK callback may
                // arrive on another thread.
                viewBinding.devdetailTop.tvTitle.post(() -> {
                    popfuncList.get(1).setFuncname(R.string.close_recording);
                    popfuncList.get(1).setValue(1);
                    popfuncAdapater.notifyItemChanged(1);


                    SysUtils.setTextCompoundDrawable(hy_device_detail.this, viewBinding.tvVideoFullscreen, R.mipmap.hydev_func_vedio, getString(R.string.close_recording), R.color.maincolor, R.color.maincolor, 1);
                    viewBinding.llRecordingTime.setVisibility(View.VISIBLE);
                    // Message 1 is sent when recording starts, and message 0 is sent on stop.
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
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).stopRecord(new IResultCallback() {
            @Override
            public void onSuccess() {
                viewBinding.devdetailTop.tvTitle.post(() -> {
                    // A recording whose count is 5 or less is not added to the gallery; only the
                    // str_record_mins toast is shown. The menu item, button and timer are still
                    // reset below.
                    if (count <= 5) {
                        SysUtils.showToast(hy_device_detail.this, getString(R.string.str_record_mins), 1);
                    } else {
                        if (HyCameraModelCheck.isSingleScreen(cameraModel)) {
                            // The first file's path is captured here because the double and three
                            // screen branches reassign videoFilePath, and the resize callback runs
                            // later.
                            String homeFile = videoFilePath;
                            if (Resize > 0 && isHighQuality) {
                                // The gallery insert runs in the resize completion callback, so it
                                // happens after resizing. It runs whether or not the session
                                // failed; a failure only prints its stack trace.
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

                            // Only the first file goes through resizing; the extra screen files
                            // are added to the gallery as recorded. For example, 123.mp4 is
                            // followed by 123_1.mp4.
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
                    popfuncList.get(1).setFuncname(R.string.device_video);
                    popfuncList.get(1).setValue(0);
                    popfuncAdapater.notifyItemChanged(1);

                    SysUtils.setTextCompoundDrawable(hy_device_detail.this, viewBinding.tvVideoFullscreen, R.mipmap.hydev_func_vedio, getString(R.string.device_video), R.color.white, R.color.white, 1);
                    viewBinding.llRecordingTime.setVisibility(View.GONE);
                    handler.sendEmptyMessage(0);
                });
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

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
        // Item 2 of popfuncList holds the siren state, with 1 meaning on. The opposite state is
        // sent, and the stored value is flipped only after the SDK reports success.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).switchSirenEnable(cameraModel.getDdnsHost(), cameraModel.getUid(), popfuncList.get(2).getValue() == 1 ? false : true, new IResultCallback() {
            @Override
            public void onSuccess() {
                ZtLog.getInstance().e(TAG, "switchSirenEnable onSuccess");
                viewBinding.devdetailTop.tvTitle.post(() -> {
                    // This flips the value again at the time it runs rather than setting the sent
                    // value.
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


}
