/*
 * Shows a QR code that carries the Wi-Fi name, password and a server tag for a camera to scan,
 * loops a spoken prompt at full media volume, and polls the device until it answers. initData
 * reads the intent extras, builds the QR text and creates a main-looper Handler. ResumeEvent
 * starts the sound and schedules the first poll after three seconds; each handled message calls
 * getCurrentVoice and schedules the next poll one second later. The first successful "dev_volume"
 * reply cancels polling, stops the sound, uploads the collected log and opens the bind screen.
 * onPause and DestroyEvent stop the sound and drop pending messages, and an EventBus message with
 * id 10 closes the screen.
 */
package com.valrerix.kanshijie.activity.adddev;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.pelvatix.library_core.logger.ZtLog;
import com.bumptech.glide.Glide;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.customView.HyDialog_AlterSheet;
import com.valrerix.kanshijie.databinding.HyDeviceAddScanwifiBinding;
import com.valrerix.kanshijie.entity.countryBean;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.utils.ImageVideoRelaUtil;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//扫描wifi添加设备
public class hy_device_add_scanwifi extends BaseActivity<HyDeviceAddScanwifiBinding> {
    private static final String TAG = hy_device_add_scanwifi.class.getSimpleName();
    private String wifissid, wifipassword, devuid, ddnsHost;
    /**
     * Becomes true after the first successful reply; it stops further polls, keeps resume from
     * restarting sound, and lets the bind screen open only once.
     */
    private boolean isOnlineSucc = false;
    /**
     * Collects each reply and error text; it is uploaded on success or when the user confirms
     * leaving.
     */
    private StringBuilder strlog;
    private Handler handler;
    /**
     * 播放音频相关
     */
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    /**
     * Media-stream volume saved before playRawSound forces it up; stopPlayback writes this value
     * back.
     */
    private int originalVolume;
    private Bitmap qrCodeBitmap;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void initData() {
        // Must stay paired with the unregister in DestroyEvent.
        EventBus.getDefault().register(this);
        wifissid = getIntent().getStringExtra("devssid");
        wifipassword = getIntent().getStringExtra("devssidpass");
        devuid = getIntent().getStringExtra("curdeviceuid");
        ddnsHost = getIntent().getStringExtra("devddnshost");
        strlog = new StringBuilder();
        viewBinding.scanwifiTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(hy_device_add_scanwifi.this);
        viewBinding.scanwifiTop.tvTitle.setText(getString(R.string.scan_qrcode_wifi));
        viewBinding.scanwifiTop.imgRight.setVisibility(View.VISIBLE);
        viewBinding.scanwifiTop.imgRight.setImageResource(R.mipmap.hy_add_mute_p);
        //返回键
        addBackPressedHandler(true, this::dofinish);
        viewBinding.scanwifiTop.imgBack.setOnClickListener(v -> dofinish());
        //切换静音
        viewBinding.scanwifiTop.imgRight.setOnClickListener(view -> {
            // Selected means muted: selecting releases the player and restores the volume, and
            // deselecting starts the looping prompt again.
            viewBinding.scanwifiTop.imgRight.setSelected(!viewBinding.scanwifiTop.imgRight.isSelected());
            viewBinding.scanwifiTop.imgRight.setImageResource(viewBinding.scanwifiTop.imgRight.isSelected() ? R.mipmap.hy_add_mute : R.mipmap.hy_add_mute_p);
            if (viewBinding.scanwifiTop.imgRight.isSelected()) {
                stopPlayback();
            } else {
                playRawSound();
            }
        });

        //二维码格式 WIFI:S:+wifi名称;P:+wifi密码;A:+服务器;
        countryBean country = SpUtils.getCountry(hy_device_add_scanwifi.this);
        // Example: ssid "Home", password "abc123", server "US" and an APIPRE meta value ending in
        // "t" give "WIFI:S:Home;P:abc123;A:tus;". Without the trailing "t" the text is
        // "WIFI:S:Home;P:abc123;A:us;".
        qrCodeBitmap = ImageVideoRelaUtil.createQRCodeBitmap(this, "WIFI:S:" + wifissid + ";P:" + wifipassword + ";A:"+(SysUtils.getMetaValue(this,"APIPRE").endsWith("t")?"t" : "")+country.getServer().toLowerCase()+";", 300, 300, "UTF-8", "L", "1", Color.BLACK, Color.WHITE, "", 0);
        Glide.with(hy_device_add_scanwifi.this).load(qrCodeBitmap).dontAnimate().fitCenter().into(viewBinding.ivQrcode);

        //播放提示音
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //一直轮询连接wifi的情况，如果连接后，就停止
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                getCurrentVoice();
                // Re-posting message 0 one second later keeps polling alive until
                // removeCallbacksAndMessages clears the queue, on success, onPause or
                // DestroyEvent.
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        };
    }

    private void getCurrentVoice() {
        // Once the device has answered, no further request is sent.
        if (isOnlineSucc) return;
        // Any success reply to the "dev_volume" request is taken as the device being online. The
        // success branch is moved to the UI thread because it touches views, the player and
        // navigation.
        setContentWithMsgCall(ddnsHost, devuid, "dev_volume", 0, true, msgContent -> runOnUiThread(() -> {
            strlog.append(",sendMsgCall onSuccess：" + msgContent);
            if (handler != null) {
                // Pending polls are dropped, but a request already in flight can still succeed
                // later; the isOnlineSucc check below keeps that late reply from opening the bind
                // screen twice.
                handler.removeCallbacksAndMessages(null);
            }
            uploadLog(TAG, devuid, strlog.toString());
            //嘟的一下，成功，中断音乐
            stopPlayback();
            if (!isOnlineSucc) {
                //跳转到绑定界面
                Bundle bundle = new Bundle();
                bundle.putBoolean("isconnectble", getIntent().getBooleanExtra("isconnectble", false));
                bundle.putString("curdeviceuid", devuid);
                bundle.putString("devddnshost", ddnsHost);
                SysUtils.toActivity(hy_device_add_scanwifi.this, hy_device_add_bind.class, bundle);
            }
            isOnlineSucc = true;
        }), errorCall -> {
            // Errors are only logged, and the next scheduled poll retries.
            strlog.append(",sendMsgCall onerror：" + errorCall);
            ZtLog.getInstance().e(TAG, "-------->>>>getCameraVolume:ononError   code:" + errorCall);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(eventBusEntity event) {
        switch (event.getMsgid()) {
            // Id 10 is posted by hy_device_add_succ.gotoCloudTip, so this screen closes once the
            // whole add flow completes.
            case 10://10 为添加成功
                finish();
                break;
            default:
                break;
        }
    }

    private void playRawSound() {
        // While muted, nothing is played.
        if (viewBinding.scanwifiTop.imgRight.isSelected()) return;
        try {
            // Releases any earlier player first, so only one prompt loops at a time.
            if (mediaPlayer != null) {
                stopPlayback();
            }
            //获取并保存当前音量
            originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float percent = 1.0f;
            // With percent at 1.0 the target is the stream maximum; for example, a maximum of 15
            // sets the volume to 15.
            int seventyVolume = (int) (maxVolume * percent);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seventyVolume, 0);
            // Plays the Chinese clip when the locale string starts with "zh", and the English clip
            // otherwise.
            mediaPlayer = MediaPlayer.create(hy_device_add_scanwifi.this, SysUtils.getLocalStr(hy_device_add_scanwifi.this).startsWith("zh") ? R.raw.addqrcode_zh : R.raw.addqrcode_en);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopPlayback() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // Nulling the player lets later calls skip the stop and release steps.
            mediaPlayer = null;
        }
        // Restore the original volume
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
        }
    }

    private void dofinish() {
        // Non-cancelable confirmation. OK uploads the log and finishes 500 ms later through a post
        // on the title view, and Cancel only closes the dialog.
        new HyDialog_AlterSheet(hy_device_add_scanwifi.this).setCancelable(false).setTitleColor(ContextCompat.getColor(hy_device_add_scanwifi.this, R.color.redcolor)).setMessage(getString(R.string.str_scan_wifi_connect_exit) + "?").setPositiveButton(getString(R.string.ok), v -> {
            uploadLog(TAG, devuid, strlog.toString());
            viewBinding.scanwifiTop.tvTitle.postDelayed(hy_device_add_scanwifi.this::finish, 500);
        }).setNegativeButton(getString(R.string.cancel), v -> {
        }).show();
    }

    @Override
    protected void ResumeEvent() {
        // Keeps the screen awake while the QR code is shown; onPause clears the flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (isOnlineSucc) return;
        playRawSound();
        // Each resume starts one polling chain, and onPause clears the queue, so pause and resume
        // cycles do not stack chains.
        handler.sendEmptyMessageDelayed(0, 3 * 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        stopPlayback();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void DestroyEvent() {
        EventBus.getDefault().unregister(this);
        stopPlayback();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
