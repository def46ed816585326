/*
 * Runs a one-to-one video call between the phone and a single camera device whose record is held
 * in cameraModel. A launch with "curdevicemodel" opens the call view directly; a launch with
 * "mqttmsg" or "payload" first looks the device up by uid, then rings and shows the incoming panel
 * until the user answers or rejects. The call view asks for camera and microphone permission,
 * starts the device's live stream, and once the local preview first succeeds starts reverse video,
 * callDevice, talk and the encoder in that order. MQTT events from EventBus and onStop can end the
 * call at any time. Ending stops talk, reverse video and live play before the activity finishes.
 */
package com.valrerix.kanshijie.activity.device;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IDeviceListCallback;
import com.pelvatix.library_core.callback.IIntCallback;
import com.pelvatix.library_core.callback.IResultCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ThreadUtils;
import com.syrano.encoder.IEncodedDataListener;
import com.hjq.permissions.XXPermissions;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.SeelinkApplication;
import com.valrerix.kanshijie.activity.hy_main;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.customView.View_joystick;
import com.valrerix.kanshijie.databinding.HyDeviceCallBinding;
import com.valrerix.kanshijie.entity.MqttMsgBean;
import com.valrerix.kanshijie.utils.ConvertUtils;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.HyCameraModelCheck;
import com.valrerix.kanshijie.utils.SysUtils;
import com.valrerix.kanshijie.utils.permission.PermissionInterceptor;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class act_device_call extends BaseActivity<HyDeviceCallBinding> {
    private static final String TAG = "act_device_call";
    private MediaPlayer mediaPlayer;
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * The float cast happens before the division, so the rate is 0.5625 rather than integer 0. A
     * 1080-pixel-wide screen gives a main player 607 pixels high.
     */
    private float splitRate = (float) 9 / 16;
    /**
     * Latch set by the first successful preview so reverse video, callDevice and talk start only
     * once. It is never reset, so later preview restarts from openCameraView do not repeat them.
     */
    private boolean isFirstCamera = false;
    private AudioManager audioManager;
    /**
     * Device of the current call, taken from the intent or from the uid lookup. It stays null
     * until that lookup succeeds, and most call methods dereference it, so showView(false) and the
     * SDK calls must run only after it is set.
     */
    private GetDeviceListRes.CameraModel cameraModel;
    /**
     * True only for a launch with the "payload" extra; finishAct then reopens hy_main before
     * closing.
     */
    private boolean isfromPush = false;
    /**
     * Music stream volume saved by playRawSound and written back once by stopPlayback; -1 while
     * no ringtone has changed it.
     */
    private int originalVolume = -1;


    @Override
    protected void ResumeEvent() {

    }

    @Override
    public void initData() {
        // Registration is paired with the unregister in DestroyEvent; onEvent receives MqttMsgBean
        // posts on the main thread while this screen exists.
        EventBus.getDefault().register(this);

        // Application-wide flag that this screen is open, cleared again in DestroyEvent.
        SeelinkApplication.getInstance().isInCallAct = true;

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        screenWidth = SysUtils.getScreen(this, true);
        screenHeight = SysUtils.getScreen(this, false);

        // The top spacer is sized to the status bar so the call view starts below it.
        viewBinding.devicecallOutgoTop.getLayoutParams().height = SysUtils.getStatusBarHeight(this);

        // Answer: stops the ringtone (restoring the saved volume), sends type 1 for the ringing
        // device and switches to the call view, which starts both streams.
        viewBinding.tvIncomeAnswer.setOnClickListener(v -> { //接听
            viewBinding.tvIncomeAnswer.setEnabled(false);
            stopPlayback();
            sendMessage(1, cameraModel);
            showView(false);
            viewBinding.tvIncomeAnswer.setEnabled(true);

        });
        // Reject sends type 2 and closes without calling finishCall here. Finishing still passes
        // through onStop, whose endCall also sends type 3 and stops the streams for a known
        // device.
        viewBinding.tvIncomeHangup.setOnClickListener(v -> {//  挂断
            viewBinding.tvIncomeHangup.setEnabled(false);
            stopPlayback();
            sendMessage(2, cameraModel);
            finishAct();
            viewBinding.tvIncomeHangup.setEnabled(true);
        });

        // The selected state of tvCallMic mirrors whether talk is on: selected means the
        // microphone is open.
        viewBinding.tvCallMic.setOnClickListener(view -> { //麦克风
            viewBinding.tvCallMic.setEnabled(false);
            if (!viewBinding.tvCallMic.isSelected()) {
                openMicrophone();
            } else {
                closeMicrophone();
            }
            viewBinding.tvCallMic.setEnabled(true);

        });

        // The speaker button changes its selected state only in the SDK success callbacks, so a
        // failed start or end leaves it as it was.
        viewBinding.tvCallSpeaker.setOnClickListener(view -> {//  扬声器
            viewBinding.tvCallSpeaker.setEnabled(false);
            if (!viewBinding.tvCallSpeaker.isSelected()) {
                openSpeaker();
            } else {
                closeSpeaker();
            }
            viewBinding.tvCallSpeaker.setEnabled(true);
        });
        // Camera toggle: deselecting it starts the filler-frame loop in sendEmptyVideoData;
        // selecting it restarts preview and encoder.
        viewBinding.tvCallCamera.setOnClickListener(v -> {
            viewBinding.tvCallCamera.setEnabled(false);
            if (!viewBinding.tvCallCamera.isSelected()) {
                openCameraView();
            } else {
                closeCameraView();
            }
            viewBinding.tvCallCamera.setEnabled(true);
        });
        viewBinding.tvCallPtz.setOnClickListener(v -> {
            viewBinding.tvCallPtz.setEnabled(false);
            viewBinding.llJoystick.setVisibility(View.VISIBLE);
            viewBinding.tvCallPtz.setEnabled(true);
        });
        viewBinding.imgClose.setOnClickListener(v -> {
            viewBinding.llJoystick.setVisibility(View.GONE);
        });

        // Only the local camera view switches; the reverse video keeps flowing through the same
        // encoder listener.
        viewBinding.tvCallRotate.setOnClickListener(v -> {
            viewBinding.tvCallRotate.setEnabled(false);
            viewBinding.cvCamera.switchCamera();
            viewBinding.tvCallRotate.setEnabled(true);
        });

        viewBinding.tvCallEnd.setOnClickListener(view -> {//  挂断
            viewBinding.tvCallEnd.setEnabled(false);
            endCall();
            viewBinding.tvCallEnd.setEnabled(true);
        });


        // Each direction change sends one ptz command: UP 0, DOWN 1, LEFT 2, RIGHT 3. Other
        // directions send nothing, and release sends 6.
        viewBinding.vJoystick.setOnDirectionChangeListener(new View_joystick.OnDirectionChangeListener() {
            @Override
            public void onDirectionChanged(View_joystick.Direction direction) {
                ZtLog.getInstance().e(TAG, "摇动方向 : " + direction);
                switch (direction) {
                    case UP:
                        joystickControl(0);
                        break;
                    case DOWN:
                        joystickControl(1);
                        break;
                    case LEFT:
                        joystickControl(2);
                        break;
                    case RIGHT:
                        joystickControl(3);
                        break;
                    default:
                        break;
                }


            }

            @Override
            public void onDirectionReleased() {
                ZtLog.getInstance().e(TAG, "停止摇动");
                joystickControl(6);
            }
        });

        // The three extras are checked in this order and the first present one wins. With none of
        // them, nothing is shown and cameraModel stays null.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("curdevicemodel")) {//呼出
                isfromPush = false;
                cameraModel = (GetDeviceListRes.CameraModel) getIntent().getSerializableExtra("curdevicemodel");
                showView(false);
            } else if (intent.hasExtra("mqttmsg")) {
                isfromPush = false;
                MqttMsgBean mqttMsgBean = JSONObject.parseObject(intent.getStringExtra("mqttmsg"), MqttMsgBean.class);
                getDeviceModelWithUid(mqttMsgBean.getDeviceId(), false);
            } else if (intent.hasExtra("payload")) {//推送来的消息
                isfromPush = true;
                MqttMsgBean msg = JSONObject.parseObject(intent.getStringExtra("payload"), MqttMsgBean.class);
                getDeviceModelWithUid(msg.getDeviceId(), false);
            }
        }
    }


    /**
     * With isIncome true, only the ringtone, incoming panel and waiting animation are set up. With
     * false, the call view is laid out and media start after permissions, which needs cameraModel
     * already set.
     */
    private void showView(boolean isIncome) {
        if (isIncome) {
            playRawSound(R.raw.incoming_call);//来电铃声
            viewBinding.llIncome.setVisibility(View.VISIBLE);
            viewBinding.llOutgo.setVisibility(View.GONE);
            doWaitAnimation(viewBinding.tvIncomeStatu, true);
        } else {
            doWaitAnimation(viewBinding.tvIncomeStatu, false);

            viewBinding.llIncome.setVisibility(View.GONE);
            viewBinding.llOutgo.setVisibility(View.VISIBLE);
            viewBinding.vContainerMain.getLayoutParams().height = (int) (screenWidth * splitRate);

            viewBinding.playerMain.setIsCanTouch(true);
            // Cellular devices (camera type 1) use signalStrength with the 4G icons; others use
            // wifiStrength with the wifi icons. Values 0, 1 and 2 pick levels 1 to 3, a negative
            // value picks level 1, and anything from 3 up picks level 4; e.g. wifiStrength 5 shows
            // hy_wifi4.
            int wifiStrength = 0;
            if (cameraModel.getCameraType() == 1){
                wifiStrength = cameraModel.signalStrength;
            }else {
                wifiStrength = cameraModel.wifiStrength;
            }
            switch (wifiStrength) {
                case 0:
                    viewBinding.ivWifi.setImageResource(cameraModel.getCameraType() == 1 ? R.mipmap.hy_4g1 : R.mipmap.hy_wifi1);
                    break;
                case 1:
                    viewBinding.ivWifi.setImageResource(cameraModel.getCameraType() == 1 ? R.mipmap.hy_4g2 : R.mipmap.hy_wifi2);
                    break;
                case 2:
                    viewBinding.ivWifi.setImageResource(cameraModel.getCameraType() == 1 ? R.mipmap.hy_4g3 : R.mipmap.hy_wifi3);
                    break;
                default:
                    if (wifiStrength < 0) {
                        viewBinding.ivWifi.setImageResource(cameraModel.getCameraType() == 1 ? R.mipmap.hy_4g1 : R.mipmap.hy_wifi1);
                    } else {
                        viewBinding.ivWifi.setImageResource(cameraModel.getCameraType() == 1 ? R.mipmap.hy_4g4 : R.mipmap.hy_wifi4);
                    }
                    break;
            }

            // Posted so it runs after the layout pass, when the joystick height is known; copying
            // it into the width makes the pad square.
            viewBinding.llOutgo.post(() -> {
                //把摇杆高度调为正方形
                ViewGroup.LayoutParams params = viewBinding.vJoystick.getLayoutParams();
                params.width = params.height;
            });

            // Keeps the screen on and shows the call over the lock screen. The turn-screen-on flag
            // is added only when the screen is currently off.
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (powerManager.isScreenOn()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            }

            //动态获取权限,再启动摄像头
            XXPermissions.with(this)
                    .permission(Manifest.permission.CAMERA)
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .interceptor(new PermissionInterceptor())
                    .request((permissions, allGranted) -> {
                        // If either permission is refused, initCameraview never runs, so neither
                        // the live stream nor the local camera starts and the call view stays
                        // empty.
                        if (!allGranted) {
                            return;
                        }
                        initCameraview();
                    });



        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MqttMsgBean msg) {
        // The flag string is parsed with -1 as the fallback, which lands in the default branch and
        // is ignored.
        switch (ConvertUtils.safeParseInt(msg.getFlag(), -1)) {
            case 0:
                // Flag 0 looks up the named device with isOther true, which answers that other
                // device with type 2 and a toast instead of replacing the current call.
                getDeviceModelWithUid(msg.getDeviceId(), true);
                break;
            case 1://挂断
                // A hang-up event is acted on only when its device uid matches the device of this
                // call.
                if (msg.getDeviceId().equals(cameraModel.getUid())) {
                    SysUtils.showToast(this, getString(R.string.device_call_hanguped), 1);
                    endCall();
                }
                break;
            case 6:
                // Flag 6 closes the screen only when its value parses to 0 and the uid matches; it
                // calls finish directly, without endCall.
                if (ConvertUtils.safeParseInt(msg.getValue(), 0) == 0) {
                    String devUid = msg.getDeviceId();
                    if (devUid.equals(cameraModel.getUid())) {
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the local encoder pipeline, then starts the device's live stream; the stream's
     * success opens the camera, whose first good preview starts reverse video.
     */
    private void initCameraview() {
        if (null != audioManager) {
            // The microphone is unmuted and marked selected here so that startTalk runs as soon as
            // reverse video is up.
            audioManager.setMicrophoneMute(false);
            viewBinding.tvCallMic.setSelected(true);
        }
        viewBinding.cvCamera.setEncodeDataListener(new IEncodedDataListener() {
            @Override
            public void onData(int len, byte[] data, int type) {
                // Each encoded buffer is forwarded as reverse video channel 1, stamped with the
                // current wall-clock milliseconds.
                long timestamp = System.currentTimeMillis();
                ZtAppSdk.getInstance()
                        .getDeviceControlManager(cameraModel)
                        .sendReverseVideoData(data, 1, timestamp);
            }

            @Override
            public void onStartPreviewResult(boolean success, int degree, int previewSize) {
                if (success && !isFirstCamera) {
                    isFirstCamera = true;
                    ZtAppSdk.getInstance()
                            .getDeviceControlManager(cameraModel)
                            .startReverseVideo(1,320, 240, 10, 192_000, new IResultCallback() {
                                @Override
                                public void onSuccess() {
                                    // Runs only after reverse video is open: first the call
                                    // signal, then talk if the mic is selected, then the encoder
                                    // that feeds onData.
                                    callDevice();
                                    if (viewBinding.tvCallMic.isSelected()) {
                                        startTalk();
                                    }
                                    viewBinding.cvCamera.startEncoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                                            viewBinding.cvCamera.getRealPreviewSize()[0], viewBinding.cvCamera.getRealPreviewSize()[1],
                                            320, 240, 10, 192_000, false);
                                }

                                @Override
                                public void onError(int code, String error) {
                                    SysUtils.showToast(act_device_call.this, getString(R.string.device_vedio_ing), 1);
                                    // Failure to open reverse video ends the whole call: toast,
                                    // stop all streams, close.
                                    finishCall();
                                    finishAct();
                                }
                            });

                }
            }

            @Override
            public void onPrePared() {

            }

            @Override
            public void onPreviewFrame(byte[] data, int width, int height, int format) {

            }
        });

        // The spinner hides only on live-play success; after an error it stays visible.
        viewBinding.pbLoading.setVisibility(View.VISIBLE);
        viewBinding.cvCamera.setDstSize(screenWidth,320,240);
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).startRealPlay(false, viewBinding.playerMain, null, null, new IIntCallback() {
            @Override
            public void onSuccess(int value) {
                // A result of 20 is skipped without any UI change; any other value counts as the
                // stream being up.
                if (value == 20) {
                    return;
                }
                ZtLog.getInstance().e(TAG, "startRealPlay onSuccess value = " + value);
                runOnUiThread(() -> {
                    // Marking playerMain selected enables joystickControl, which refuses ptz
                    // commands until the live stream has started.
                    viewBinding.playerMain.setSelected(true);
                    openCameraView();
                    openSpeaker();
                    viewBinding.pbLoading.post(() -> {
                        viewBinding.pbLoading.setVisibility(View.GONE);
                    });
                });


            }

            @Override
            public void onError(int code, String error) {
                ZtLog.getInstance().e(TAG, "startRealPlay onError code = " + code + ", error = " + error);
                runOnUiThread(() -> {
                    viewBinding.playerMain.setSelected(false);
                });

            }
        });
    }

    private void startTalk() {
        // Talk errors end the whole call; the callback is posted to llIncome so the toast and
        // finish run on the UI thread.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).startTalk(false, 4f, false, new IResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                viewBinding.llIncome.post(() -> {
                    SysUtils.showToast(act_device_call.this, getString(R.string.device_vedio_ing), 1);
                    finishCall();
                    finishAct();
                });
            }
        });
    }

    private void endTalk() {
        // Errors from ending talk are ignored.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).endTalk(new IResultCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String error) {
            }
        });
    }

    //打开麦克风
    private void openMicrophone() {
        // Unlike the speaker, the mic button is marked selected at once, before startTalk reports
        // back.
        if (null != audioManager) {
            audioManager.setMicrophoneMute(false);
        }
        viewBinding.tvCallMic.setSelected(true);
        startTalk();
    }

    //关闭麦克风
    private void closeMicrophone() {
        if (null != audioManager) {
            audioManager.setMicrophoneMute(true);
        }
        viewBinding.tvCallMic.setSelected(false);
        endTalk();
    }

    //打开扬声器
    private void openSpeaker() {
        // Plays the device's audio through the phone at gain 2; the button becomes selected only
        // on success.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).startAudio(2f, new IResultCallback() {
            @Override
            public void onSuccess() {
                viewBinding.tvCallSpeaker.setSelected(true);
            }

            @Override
            public void onError(int code, String error) {

            }
        });


    }

    //关闭扬声器
    private void closeSpeaker() {
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).endAudio(new IResultCallback() {
            @Override
            public void onSuccess() {
                viewBinding.tvCallSpeaker.setSelected(false);
            }

            @Override
            public void onError(int code, String error) {

            }
        });
    }

    //关闭摄像头
    private void closeCameraView() {
        // Hides and stops the local encoder, then after 1000 ms starts sending filler frames and
        // tells the device the camera is off.
        viewBinding.cvCamera.setVisibility(View.INVISIBLE);
        viewBinding.cvCamera.stopEncoder();
        viewBinding.tvCallCamera.setSelected(false);
        sendEmptyVideoData(1000);
        syncCamStatus(false);
    }

    //开启摄像头
    private void openCameraView() {
        // On the main thread the view work runs inline and startEncoder moves to an io thread. Off
        // the main thread the view work is posted to the UI thread, while startEncoder runs at
        // once on the calling thread.
        if (ThreadUtils.isMainThread()) {
            viewBinding.cvCamera.setVisibility(View.VISIBLE);
            viewBinding.tvCallCamera.setSelected(true);
            viewBinding.cvCamera.startPreviewOuter();
            // The emitted string is never read; the Observable only hops startEncoder onto an io
            // thread with no delay.
            Observable.just("123")
                    .delay(0, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(String s) {
                            viewBinding.cvCamera.startEncoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                                    viewBinding.cvCamera.getRealPreviewSize()[0], viewBinding.cvCamera.getRealPreviewSize()[1],
                                    320, 240, 10, 192_000, false);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            runOnUiThread(() -> {
                viewBinding.cvCamera.setVisibility(View.VISIBLE);
                viewBinding.tvCallCamera.setSelected(true);
                viewBinding.cvCamera.startPreviewOuter();
            });
            viewBinding.cvCamera.startEncoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                    viewBinding.cvCamera.getRealPreviewSize()[0], viewBinding.cvCamera.getRealPreviewSize()[1],
                    320, 240, 10, 192_000, false);
        }
        // The device is told the camera is on in both branches.
        syncCamStatus(true);
    }

    /*
     * 没有开启视频时，定时发送空数据
     * */
    private void sendEmptyVideoData(int intervalTime) {
        // Each call schedules one check after intervalTime ms on the main thread. While the camera
        // button stays deselected, it sends a fixed five-byte buffer as reverse video and
        // schedules the next check in 1000 ms. E.g. closing the camera at t=0 sends at about 1000,
        // 2000 and 3000 ms, until openCameraView or finishCall selects the button.
        Observable.just("123")
                .delay(intervalTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        if (!viewBinding.tvCallCamera.isSelected()) {
                            long timestamp = System.currentTimeMillis();
                            byte[] empBuf = new byte[5];
                            empBuf[0] = 0x00;
                            empBuf[1] = 0x00;
                            empBuf[2] = 0x00;
                            empBuf[3] = 0x01;
                            empBuf[4] = 0x09;
                            ZtLog.getInstance().e("msg_EncoderYuvData", "111 " + empBuf.length);
                            ZtLog.getInstance().e("msg_VideoCall", "发送模拟数据");
                            ZtAppSdk.getInstance()
                                    .getDeviceControlManager(cameraModel)
                                    .sendReverseVideoData(empBuf, 1, timestamp);
                            sendEmptyVideoData(1000);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * The parameter shadows the field, so a reply can target a device other than the current call.
     * Types used here are 1 on answer, 2 on reject or for another device, and 3 on end. Results
     * are only logged.
     */
    private void sendMessage(int type, GetDeviceListRes.CameraModel cameraModel) {
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
                .answerVideoCall(cameraModel.getUid(), ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getPhone(), type, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        ZtLog.getInstance().e(TAG, "sendMessage success type=" + type);
                    }

                    @Override
                    public void onError(int code, String error) {
                        ZtLog.getInstance().e(TAG, "sendMessage failed code=" + code + ",error=" + error);
                    }
                });
    }


    private void callDevice() {
        // Sent with the device uid and the local user's phone number; errors are only logged.
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel)
                .callDevice(cameraModel.getUid(), ZtAppSdk.getInstance().getUserManager().getLocalUserInfo().getPhone(), new IResultCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String error) {
                        ZtLog.getInstance().e(TAG, "sendMessage failed code=" + code + ",error=" + error);
                    }
                });
    }


    @Override
    protected void onPause() {
        super.onPause();
        ZtLog.getInstance().e(TAG, "onPause");
    }

    /**
     * Any stop, such as leaving the screen, ends the call and finishes the activity.
     */
    @Override
    protected void onStop() {
        super.onStop();
        endCall();
    }

    //挂断
    private void endCall() {
        // The system microphone is always unmuted on exit, so a mute from closeMicrophone does not
        // outlive the call.
        if (null != audioManager) {
            audioManager.setMicrophoneMute(false);
        }
        // With no device yet (its lookup pending or failed) there is no call to hang up.
        if (null != cameraModel) {
            sendMessage(3, cameraModel);
            finishCall();
        }
        finishAct();
    }

    private void finishCall() {
        // Selecting the camera first stops the filler loop from sendEmptyVideoData, which runs
        // only while the camera is deselected.
        viewBinding.tvCallCamera.setSelected(true);
        endTalk();
        ZtAppSdk.getInstance()
                .getDeviceControlManager(cameraModel)
                .endReverseVideo();
        ZtAppSdk.getInstance()
                .getDeviceControlManager(cameraModel)
                .stopRealPlay(new IResultCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String error) {
                    }
                });
    }

    /**
     * For push launches, hy_main is started with NEW_TASK and CLEAR_TOP so closing the call lands
     * on the main screen instead of leaving the task empty.
     */
    private void finishAct() {
        if (isfromPush) {
            Intent mIntent = new Intent(this, hy_main.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mIntent);
        }
        finish();
    }

    /**
     * Looks up a single uid. With isOther false, the first record becomes the call's device and
     * the ringtone starts, unless the screen has been left. With isOther true, that device gets a
     * toast and type 2. An empty result does nothing.
     */
    private void getDeviceModelWithUid(String deviceUid, boolean isOther) {
        // The capability lookup takes a list, here holding just the one uid.
        ArrayList<String> requiredCapacityIds = new ArrayList<>(
                Arrays.asList(
                        deviceUid
                )
        );
        ZtAppSdk.getInstance().getDeviceManagerManager().getDeviceListWithCapabilitySetByUid(requiredCapacityIds, new IDeviceListCallback() {
            @Override
            public void onSuccess(GetDeviceListRes.DeviceListModel model) {
                // SDK results are moved to the UI thread before touching views or cameraModel.
                runOnUiThread(() -> {
                    if (model.getRecords() != null && !model.getRecords().isEmpty()) {
                        if (!isOther) {
                            if (isFinishing()) return;
                            cameraModel = model.getRecords().get(0);
                            showView(true);
                        } else {
                            SysUtils.showToast(act_device_call.this, getString(R.string.device_call_answered, model.getRecords().get(0).getName()), 1);
                            sendMessage(2, model.getRecords().get(0));
                        }
                    }
                });

            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(() -> {
                    if (!isOther) {
                        // A token error shows its message and calls receviceLogout after 1500 ms,
                        // so the toast is visible first.
                        if (ErrorCodeUtils.isTokenError(code)) {
                            SysUtils.showToast(act_device_call.this, ErrorCodeUtils.getTokenErrorCodeStr(act_device_call.this, code, error), 1);
                            viewBinding.llOutgo.postDelayed(() -> {
                                receviceLogout();
                            }, 1500);
                            return;
                        }
                        // Other errors show their mapped message unless the mapping returns empty.
                        // Errors from isOther lookups are not shown.
                        String codeStr = ErrorCodeUtils.getErrorCodeStr(act_device_call.this, code, error);
                        if (TextUtils.isEmpty(codeStr)) return;
                        SysUtils.showToast(act_device_call.this, codeStr, 1);
                    }
                });
            }
        });
    }

    /**
     * Cleanup that must run once the screen is gone: clear the in-call flag, stop the ringtone and
     * restore volume, reset the animation, and stop receiving events.
     */
    @Override
    protected void DestroyEvent() {
        SeelinkApplication.getInstance().isInCallAct = false;
        stopPlayback();
        doWaitAnimation(viewBinding.tvIncomeStatu, false);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Checks operation permission first, then needs live play to be running (playerMain selected).
     * Only then is the ptz command sent; its errors are ignored.
     */
    private void joystickControl(int iDirection) {
        if (!HyCameraModelCheck.isEnableOperation(cameraModel)) {
            SysUtils.showToast(this, getString(R.string.no_operator_permission), 1);
            return;
        }
        if (!viewBinding.playerMain.isSelected()) {
            return;
        }
        ZtAppSdk.getInstance().getDeviceControlManager(cameraModel).ptzGo(iDirection, new IResultCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String error) {

            }
        });
    }

    //播放来电铃声
    private void playRawSound(int position) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            // The volume is saved before it is changed, so even if playback then fails,
            // stopPlayback can restore it.
            originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The factor 1.0 sets the music stream to its maximum; e.g. a maximum of 15 gives 15.
            int newVolume = (int) (maxVolume * 1.0f);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);

            // A looping player keeps ringing until stopPlayback. If create fails, the exception is
            // caught and only printed, leaving the raised volume to be restored later.
            mediaPlayer = MediaPlayer.create(this, position);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //停止来电铃声
    private void stopPlayback() {
        // Safe to call more than once: the player is nulled after release, and the volume is
        // written back only once because originalVolume returns to -1.
        if (mediaPlayer != null) {
            // 释放 MediaPlayer 资源
            if (mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (null != audioManager && originalVolume >= 0) {
            // 恢复原来的音乐音量
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
            originalVolume = -1;
        }
    }

    private void doWaitAnimation(AppCompatTextView imageView, boolean isStart) {
        Drawable[] drawables = imageView.getCompoundDrawables();
        if (drawables.length > 0) {
            // getCompoundDrawables returns left, top, right, bottom, so index 1 is the drawable
            // above the text.
            Drawable top = drawables[1];
            if (top instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) top;
                if (animationDrawable != null) {
                    if (isStart) {
                        if (!animationDrawable.isRunning()) {
                            animationDrawable.start();
                        }
                    } else {
                        if (animationDrawable.isRunning()) {
                            animationDrawable.stop();
                        }
                        // Stopping also rewinds to the first frame so the next start begins from
                        // the beginning.
                        animationDrawable.selectDrawable(0);
                    }
                }
            }
        }
    }

    /**
     * Tells the device whether the phone camera is on by sending "vedio_camopen" as 1 or 0 through
     * setContentWithMsgCall, addressed by the device's ddns host and uid; both callbacks do
     * nothing.
     */
    private void syncCamStatus(boolean isOpen) {
        setContentWithMsgCall(cameraModel.getDdnsHost(), cameraModel.getUid(), "vedio_camopen", isOpen ? 1 : 0, false, msg -> {
        }, errMsg -> {
        });
    }
}
