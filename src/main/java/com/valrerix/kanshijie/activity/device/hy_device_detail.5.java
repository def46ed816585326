package com.valrerix.kanshijie.activity.device;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.databinding.HyDevDetailBinding;
import com.valrerix.kanshijie.entity.drawerfuncEntity;
import com.valrerix.kanshijie.utils.HyCameraModelCheck;
import com.valrerix.kanshijie.utils.SysUtils;
import com.valrerix.kanshijie.utils.permission.PermissionInterceptor;
import java.util.ArrayList;
import java.util.List;

/**
 * Device detail screen. Every change to a normal control is copied to its fullscreen twin so both
 * always show the same state.
 */
public class hy_device_detail extends BaseActivity<HyDevDetailBinding> {

    private static final String TAG;
    private GetDeviceListRes.CameraModel cameraModel;

    /**
     * Used only on the dual-channel path. It picks which stream startRealPlay opens.
     */
    private boolean isHighQuality = true;

    /**
     * Current resolution code on the single-channel path. It starts at 1 and must match the values
     * from supportQuality.
     */
    private int change_resolution = 1;



    private void videoTalk(boolean endTalk) {
        if(!HyCameraModelCheck.isSupportAudioOut(cameraModel)) {
            SysUtils.showToast(this, getString(R.string.cant_to_operator), Toast.LENGTH_LONG);
            return;
        }

        XXPermissions.with(this)
                .permission(Permission.RECORD_AUDIO).interceptor(new PermissionInterceptor())
                .request((permissions, all) -> {
                    // If audio permission is not fully granted, the request ends without a
                    // message.
                    if(!all) {
                        return;
                    }

                    // playerMain is selected only while a live stream is playing, so talking needs
                    // a running stream.
                    if(!viewBinding.playerMain.isSelected()) {
                        return;
                    }

                    // A positive value in entry 2 of popfuncList blocks talking, and a toast is
                    // shown.
                    if(popfuncList.get(2).getValue() > 0){
                        SysUtils.showToast(this, getString(R.string.please_close_alarm), Toast.LENGTH_LONG);
                        return;
                    }
                    // Both intercom buttons stay disabled while the SDK call is pending, so a
                    // second tap cannot send another request. Every callback re-enables them. On
                    // error, selection and text are left unchanged.
                    viewBinding.tvIntercom.setEnabled(false);
                    viewBinding.tvIntercomFullscreen.setEnabled(false);
                    if (endTalk) {
                        // On success both buttons are unselected first, so the animation call
                        // stops it and rewinds to the first frame.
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
                        // On success both buttons become selected before the animation call, so
                        // the running frame is the one started.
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
     * Starts or stops the frame animation on a button's state-list icon. Icons that are not
     * animations are left alone.
     */
    private void doInterComAnimation(AppCompatTextView textView, boolean isStart) {
        Drawable[] drawables = textView.getCompoundDrawables();

        if (drawables.length > 0) {
            // Index 1 of getCompoundDrawables is the top drawable. Left, top, right and bottom
            // come in that order.
            Drawable left = drawables[1];
            if (left instanceof StateListDrawable) {
                // getCurrent picks the child for the view's current state. Callers must call
                // setSelected before this method, or the wrong child is animated.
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
                            // Resetting to frame 0 makes a stopped icon show its first frame, not
                            // wherever the animation halted.
                            animationDrawable.selectDrawable(0);
                        }
                    }
                }
            }
        }
    }

    /**
     * The checks run in this order, and only the first failing one shows a toast.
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

        // A selected intercom button means talking is active, and that blocks a video call.
        if(viewBinding.tvIntercom.isSelected()) {
            SysUtils.showToast(this, getString(R.string.please_close_audio), Toast.LENGTH_LONG);
            return;
        }

        // A positive value in entry 1 of popfuncList blocks both the video call and a quality
        // switch.
        if(popfuncList.get(1).getValue() > 0){
            SysUtils.showToast(this, getString(R.string.please_close_vedioing), Toast.LENGTH_LONG);
            return;
        }

        Bundle bundle = new Bundle();
        // The receiving activity must read the device under the same "curdevicemodel" key.
        bundle.putSerializable("curdevicemodel", cameraModel);
        SysUtils.toActivity(this, act_device_call.class, bundle);
    }

    /**
     * Switching stops the stream, changes quality, then restarts it. The definition buttons stay
     * disabled until a callback re-enables them.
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

        // A visible spinner means a switch is still running, so a new tap is ignored.
        if(viewBinding.pbLoading.getVisibility() == View.VISIBLE) {
            return;
        }
        // Dual-channel devices switch by reopening the stream with the other quality flag. Other
        // devices set a resolution on the device first.
        if (HyCameraModelCheck.isDoubleChannelNum(cameraModel)) {//双通道
            viewBinding.tvDefinition.setEnabled(false);
            viewBinding.tvDefinitionFullscreen.setEnabled(false);
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).stopRealPlay(new IResultCallback() {
                @Override
                public void onSuccess() {
                    ZtLog.getInstance().e(TAG, "切换分辨率 stopRealPlay 成功");
                    viewBinding.playerMain.setSelected(false);
                    // The flag flips only after the old stream has stopped. If stopRealPlay fails,
                    // the quality stays as it was. The label is later selected when the flag is
                    // false.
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
                                        // post queues the hide on the spinner's own thread.
                                        viewBinding.pbLoading.post(()->viewBinding.pbLoading.setVisibility(View.GONE));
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
            ArrayList<Integer> quality = HyCameraModelCheck.supportQuality(cameraModel);
            // With one supported quality or an empty list, no stream call is made. The players are
            // hidden for 500 ms and only the label's selected state and text are flipped.
            if(quality.size() <= 1) {
                viewBinding.playerMain.setVisibility(View.INVISIBLE);
                viewBinding.playerSub1.setVisibility(View.INVISIBLE);
                viewBinding.playerSub2.setVisibility(View.INVISIBLE);
                // postDelayed runs after 500 ms, so the players reappear with the label already
                // changed.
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
                       // The fullscreen button copies the normal button's new state rather than
                       // flipping on its own, so the two cannot drift apart.
                       viewBinding.tvDefinitionFullscreen.setSelected(viewBinding.tvDefinition.isSelected());
                       viewBinding.tvDefinition.setText(!viewBinding.tvDefinition.isSelected() ? R.string.device_definition_h
                               :R.string.ipc_resolution_hd);
                       viewBinding.tvDefinitionFullscreen.setText(!viewBinding.tvDefinition.isSelected() ? R.string.device_definition_h
                               :R.string.ipc_resolution_hd);
                   });
                }, 500);
                return;
            }
            // Disabled here and re-enabled in every callback below, success or failure.
            viewBinding.tvDefinition.setEnabled(false);
            viewBinding.tvDefinitionFullscreen.setEnabled(false);
            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).stopRealPlay(new IResultCallback() {
                @Override
                public void onSuccess() {
                    ZtLog.getInstance().e(TAG, "切换分辨率 stopRealPlay 成功");
                    viewBinding.playerMain.setSelected(false);
                    Integer resolution;
                    if (quality.size() == 3) {
                        // With three supported qualities this only alternates between 1 and 2, and
                        // 0 also goes to 2: starting at 1 it gives 2, then 1, then 2. The list's
                        // own order is not used here.
                        resolution = change_resolution == 0 ? 2 : 3 - change_resolution;
                    } else {//判断当前是那种分辨率，切换到下一个
                        // Steps to the next entry in the list and wraps. For quality [0, 1] with
                        // current 1, the index is 1, (1 + 1) % 2 = 0, so the result is 0. If the
                        // current value is not in the list, indexOf gives -1 and the first entry
                        // is chosen.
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
                            // change_resolution only changes after the device accepts the new
                            // resolution. After any failure the old value stays, so the next tap
                            // computes the same target again.
                            change_resolution = resolutionValue;
                            //重新开流
                            ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).startRealPlay(true,
                                    viewBinding.playerMain, viewBinding.playerSub1, viewBinding.playerSub2, new IIntCallback() {
                                        @Override
                                        public void onSuccess(int i) {
                                            // Value 2 shows device_definition_h and leaves the
                                            // buttons unselected. Value 1 shows ipc_resolution_hd,
                                            // and any other value shows ipc_resolution_sd.
                                            viewBinding.tvDefinition.setSelected(change_resolution != 2);
                                            viewBinding.tvDefinitionFullscreen.setSelected(change_resolution != 2);
                                            viewBinding.tvDefinition.setText(change_resolution == 2 ? R.string.device_definition_h
                                                    : (change_resolution == 1 ? R.string.ipc_resolution_hd : R.string.ipc_resolution_sd));
                                            viewBinding.tvDefinitionFullscreen.setText(change_resolution == 2 ? R.string.device_definition_h
                                                    : (change_resolution == 1 ? R.string.ipc_resolution_hd : R.string.ipc_resolution_sd));
                                            viewBinding.pbLoading.post(()->viewBinding.pbLoading.setVisibility(View.GONE));
                                            viewBinding.playerMain.setSelected(true);
                                        }

                                        @Override
                                        public void onError(int code, String error) {
                                            // For codes -3 and -4 the spinner is not hidden and no
                                            // toast is shown. The definition buttons were already
                                            // re-enabled before startRealPlay.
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
     * Entries 1 and 2 are read by index, so the list must hold at least three items before these
     * methods run.
     */
    List<drawerfuncEntity> popfuncList;

}
