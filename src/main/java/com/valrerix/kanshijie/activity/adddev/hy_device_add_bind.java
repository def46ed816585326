/*
 * Runs the device-add screen: it gets the device online by one of three routes, then binds it to
 * the account. The intent extras pick the route. The BLE route writes Wi-Fi details to the device
 * and the hotspot route waits for the device, and both start a main-looper countdown that polls
 * the device every second. The scan route binds at once. The first successful poll reply stops the
 * countdown, marks step 3 and calls binddevice. A bind success opens hy_device_add_succ, while a
 * bind error or the countdown running out shows the error layout through setConnectError. The
 * fields count, isBindStarted, isbindSucc and strlog are shared by the handler, the poll callbacks
 * and the bind callbacks.
 */
package com.valrerix.kanshijie.activity.adddev;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelvatix.library_ble.BleManagerPro;
import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IBindDeviceCallback;
import com.pelvatix.library_core.logger.ZtLog;
import com.pelvatix.library_core.platform.bean.response.BindDeviceRes;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.customView.HyDialog_AlterSheet;
import com.valrerix.kanshijie.databinding.HyDeviceAddBindBinding;
import com.valrerix.kanshijie.entity.countryBean;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.utils.ErrorCodeUtils;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class hy_device_add_bind extends BaseActivity<HyDeviceAddBindBinding> {
    /**
     * Number of countdown ticks. The first message is sent at once and each later one after 1000
     * ms, so message k arrives at about k-1 seconds with count 60-k. That gives 59 polls, and the
     * timeout comes on message 60 at about 59 seconds.
     */
    private final static int TOTAL = 60;
    private final static String TAG = hy_device_add_bind.class.getSimpleName();

    /**
     * Ticks left. The handler lowers it, getCurrentVoice shows it, and it is reset to TOTAL on
     * timeout and on bind success.
     */
    private int count = TOTAL;

    private boolean isFromBle;
    /**
     * Stay null when the matching extras are absent; they are passed as they are to the BLE write.
     */
    private String wifissid, wifipassword;

    private BleDevice bleDevice;
    private String devuid;
    private String ddnsHost;
    /**
     * Set only in the bind success callback. It makes binddevice a no-op and makes later success
     * or error callbacks return early, so the success screen opens at most once.
     */
    private boolean isbindSucc;
    /**
     * Set by the first successful poll reply so that later replies, still in flight, cannot start
     * a second bind.
     */
    private boolean isBindStarted;
    private Handler handler;
    /**
     * Collects every poll reply and error code; it is uploaded before the bind request and again
     * by setConnectError.
     */
    private StringBuilder strlog;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void initData() {
        // Registration is needed for onEvent to receive the exit event; DestroyEvent undoes it.
        EventBus.getDefault().register(this);

        isFromBle = getIntent().getBooleanExtra("isconnectble", false);
        // The same hasExtra check is used again below to tell the hotspot route from the scan
        // route.
        if (getIntent().hasExtra("devssid"))
            wifissid = getIntent().getStringExtra("devssid");
        if (getIntent().hasExtra("devssidpass"))
            wifipassword = getIntent().getStringExtra("devssidpass");
        if (getIntent().hasExtra("curdevicemodel"))
            bleDevice = getIntent().getParcelableExtra("curdevicemodel");
        devuid = getIntent().getStringExtra("curdeviceuid");
        ddnsHost = getIntent().getStringExtra("devddnshost");
        strlog = new StringBuilder();

        viewBinding.devbindTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.devbindTop.tvTitle.setText(getString(R.string.str_scan_wifi_connect));
        // The top back icon asks for confirmation before finish; cancel only closes the sheet.
        viewBinding.devbindTop.imgBack.setOnClickListener(view -> new HyDialog_AlterSheet(hy_device_add_bind.this)
                .setCancelable(false)
                .setTitleColor(ContextCompat.getColor(hy_device_add_bind.this, R.color.redcolor))
                .setMessage(getString(R.string.str_scan_wifi_connect_exit) + "?")
                .setPositiveButton(getString(R.string.ok), view1 -> finish())
                .setNegativeButton(getString(R.string.cancel), view1 -> {
                })
                .show());
        addBackPressedHandler(true, () -> {
            // 拦截返回键，不做处理
        });

        isbindSucc = false;

        // The BLE manager must be initialised before connectWithBluetooth uses it on the BLE
        // route.
        BleManagerPro.getInstance().init(getApplication());
        // Runs on the main looper, so each tick may touch views directly. Each message re-posts
        // itself one second later until count reaches zero.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                count--;
                if (count > 0) {
                    getCurrentVoice();
                    // The null check keeps a tick from re-posting once the handler field is gone.
                    if (handler != null)
                        handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    count = TOTAL;
                    if (handler != null)
                        handler.removeCallbacksAndMessages(null);

                    // Running out of time shows the error only if no bind has succeeded yet.
                    if (!isbindSucc) {
                        setConnectError();
                    }
                }
            }
        };

        // Reconnect only closes this screen and returns to the previous step.
        viewBinding.btnReconnect.setOnClickListener(v -> finish());
        viewBinding.btnExit.setOnClickListener(view -> {
            // Posts an event with msgid 10, which this screen's onEvent answers by finishing.
            EventBus.getDefault().post(new eventBusEntity(10, "10event_addDevSucc", null, null));
        });

        // isconnectble picks BLE, the presence of devssid picks the app hotspot route, and
        // anything else is the scanned-device route.
        if (isFromBle) {
            setConnectStep(1);
            // The connection and the countdown start together. Step 2 is shown only after the
            // Wi-Fi write succeeds, and polling runs from the first tick whatever the BLE outcome.
            connectWithBluetooth(bleDevice);
            handler.sendEmptyMessage(0);
        } else {
            if (getIntent().hasExtra("devssid")) {
                //从app热点进来
                setConnectStep(2);
                handler.sendEmptyMessage(0);
            } else {
                //从扫描设备进来
                setConnectStep(3);
                // This route starts no countdown, so there is no timeout here; a failure shows
                // only through the bind onError callback.
                binddevice();
            }
        }
    }

    /**
     * Shared failure path for the timeout and for bind errors. It stops all pending ticks first so
     * that no later poll can start a bind behind the error layout.
     */
    private void setConnectError() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        uploadLog(TAG, devuid, strlog.toString());

        viewBinding.ivBindErrorTip.setVisibility(View.VISIBLE);
        viewBinding.llConnectStep.setVisibility(View.GONE);
        viewBinding.llConnectError.setVisibility(View.VISIBLE);
        viewBinding.viewRipple.stopRippleAnimation();

        SysUtils.setTextCompoundDrawable(hy_device_add_bind.this, viewBinding.tvBindState, R.mipmap.hy_add_bindfail,
                getString(R.string.str_scan_wifi_error), R.color.maincolor, 0, 1);
    }

    /**
     * Marks steps 1 to 4 as done or in progress: 1 sets step 1 running, 2 sets step 1 done and
     * step 2 running, 3 sets steps 1 and 2 done and step 3 running, and 4 sets all three done.
     * Values above 4 return early and values below 1 match no case.
     */
    private void setConnectStep(int index) {
        if (index > 4) return;

        switch (index) {
            case 1:
                viewBinding.ivBindErrorTip.setVisibility(View.GONE);
                viewBinding.llConnectStep.setVisibility(View.VISIBLE);
                viewBinding.llConnectError.setVisibility(View.GONE);
                // Only step 1 sets the status text; while ticking, getCurrentVoice overwrites it
                // with the seconds left.
                SysUtils.setTextCompoundDrawable(hy_device_add_bind.this, viewBinding.tvBindState, R.mipmap.hy_add_bindtip,
                        getString(R.string.str_scan_wifi_connecting, ""), R.color.maincolor, 0, 1);
                //step
                viewBinding.ivStep1.setImageResource(R.mipmap.hy_add_binding);
                viewBinding.ivStep1Line.setBackgroundColor(ContextCompat.getColor(hy_device_add_bind.this, R.color.maincolor10));
                viewBinding.ivStep2.setImageResource(R.mipmap.hy_add_unbind);
                viewBinding.ivStep2Line.setBackgroundColor(ContextCompat.getColor(hy_device_add_bind.this, R.color.maincolor10));
                viewBinding.ivStep3.setImageResource(R.mipmap.hy_add_unbind);
                break;
            case 2:
                viewBinding.ivBindErrorTip.setVisibility(View.GONE);
                viewBinding.llConnectStep.setVisibility(View.VISIBLE);
                viewBinding.llConnectError.setVisibility(View.GONE);
                //step
                viewBinding.ivStep1.setImageResource(R.mipmap.hy_add_binded);
                viewBinding.ivStep1Line.setBackgroundColor(ContextCompat.getColor(hy_device_add_bind.this, R.color.maincolor));
                viewBinding.ivStep2.setImageResource(R.mipmap.hy_add_binding);
                viewBinding.ivStep2Line.setBackgroundColor(ContextCompat.getColor(hy_device_add_bind.this, R.color.maincolor10));
                viewBinding.ivStep3.setImageResource(R.mipmap.hy_add_unbind);
                break;
            case 3:
                viewBinding.ivBindErrorTip.setVisibility(View.GONE);
                viewBinding.llConnectStep.setVisibility(View.VISIBLE);
                viewBinding.llConnectError.setVisibility(View.GONE);
                //step
                viewBinding.ivStep1.setImageResource(R.mipmap.hy_add_binded);
                viewBinding.ivStep1Line.setBackgroundColor(ContextCompat.getColor(hy_device_add_bind.this, R.color.maincolor));
                viewBinding.ivStep2.setImageResource(R.mipmap.hy_add_binded);
                viewBinding.ivStep2Line.setBackgroundColor(ContextCompat.getColor(hy_device_add_bind.this, R.color.maincolor));
                viewBinding.ivStep3.setImageResource(R.mipmap.hy_add_binding);
                break;
            case 4:
                viewBinding.ivBindErrorTip.setVisibility(View.GONE);
                viewBinding.llConnectStep.setVisibility(View.VISIBLE);
                viewBinding.llConnectError.setVisibility(View.GONE);
                //step
                viewBinding.ivStep1.setImageResource(R.mipmap.hy_add_binded);
                viewBinding.ivStep1Line.setBackgroundColor(ContextCompat.getColor(hy_device_add_bind.this, R.color.maincolor));
                viewBinding.ivStep2.setImageResource(R.mipmap.hy_add_binded);
                viewBinding.ivStep2Line.setBackgroundColor(ContextCompat.getColor(hy_device_add_bind.this, R.color.maincolor));
                viewBinding.ivStep3.setImageResource(R.mipmap.hy_add_binded);
                break;
        }
    }

    /**
     * The default name from the bind result is passed under the key devddnshost. Finishing
     * afterwards keeps back navigation from returning to this screen.
     */
    private void gotoSucc(String uid, String defaultName) {
        Bundle bundle = new Bundle();
        bundle.putString("curdeviceuid", uid);
        bundle.putString("devddnshost", defaultName);
        SysUtils.toActivity(this, hy_device_add_succ.class, bundle);
        finish();
    }

    /**
     * Connection failures are only logged and uploaded, not shown. The countdown's timeout is what
     * finally shows the error.
     */
    private void connectWithBluetooth(BleDevice bleDevice) {
        ZtLog.getInstance().e(TAG, "启动蓝牙连接");
        BleManagerPro.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                ZtLog.getInstance().e(TAG, "开始连接");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                ZtLog.getInstance().e(TAG, "蓝牙连接失败");
                // Moved to the UI thread before uploadLog runs.
                runOnUiThread(() -> uploadLog(TAG, devuid, "蓝牙连接失败"));
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                final String name = bleDevice.getName();
                final String mac = bleDevice.getMac();
                ZtLog.getInstance().e(TAG, "连接成功" + ":" + name + " mac:" + mac);
                // The Wi-Fi write starts only after the connection succeeds, using the gatt this
                // callback supplies.
                writeWifitoDevice(gatt);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                ZtLog.getInstance().e(TAG, "连接断开");
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);
                ZtLog.getInstance().e(TAG, "onServicesDiscovered");
            }

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                ZtLog.getInstance().e(TAG, "status:" + status + "   newState:" + newState);
                // On status 133 the gatt is closed and the failure is uploaded with the MAC. No
                // retry is made, so the countdown decides the outcome.
                if (status == 133) {
                    gatt.close();
                    uploadLog(TAG, devuid, "连接失败status：" + status + "  " + bleDevice.getMac());
                    ZtLog.getInstance().e(TAG, "连接失败status：" + status + "  " + bleDevice.getMac());
                }
            }
        });
    }

    private void writeWifitoDevice(BluetoothGatt gatt) {
        final countryBean country = SpUtils.getCountry(hy_device_add_bind.this);
        // The server argument is "t" plus the lowercased country server when the APIPRE meta value
        // ends in "t", else just the lowercased server. For example, with server "EU" it is "teu"
        // or "eu".
        BleManagerPro.getInstance().write(bleDevice, gatt, wifissid, wifipassword,
                (SysUtils.getMetaValue(hy_device_add_bind.this, "APIPRE").endsWith("t") ? "t" : "") + country.getServer().toLowerCase(), new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        // Called with current and total counts, so it may fire more than once;
                        // setting step 2 again each time changes nothing.
                        runOnUiThread(() -> setConnectStep(2));
                    }

                    @Override
                    public void onWriteFailure(final BleException exception) {
                        ZtLog.getInstance().e(TAG, "onWriteFailure:" + exception.toString());
                        // A failed write only uploads a message; the screen stays on step 1 until
                        // polling succeeds or the countdown ends.
                        runOnUiThread(() -> uploadLog(TAG, devuid, getString(R.string.str_scan_ble_write_error)));
                    }
                });
    }

    /**
     * Each tick shows the remaining seconds and polls the device volume. The first successful reply
     * moves to step 3 and starts the bind. Replies are appended to strlog for the uploaded log.
     */
    private void getCurrentVoice() {
        // Shows the seconds left, for example "(42)" after 18 ticks.
        viewBinding.tvBindState.setText(getString(R.string.str_scan_wifi_connecting, "(" + count + ")"));
        setContentWithMsgCall(ddnsHost, devuid, "dev_volume", 0, true, result -> {
            runOnUiThread(() -> {
                strlog.append(",sendMsgCall onSuccess：" + result);
                // Only the first successful reply starts the bind; polling stops here.
                if (isBindStarted) return;
                isBindStarted = true;
                if (handler != null)
                    handler.removeCallbacksAndMessages(null);
                setConnectStep(3);
                binddevice();
            });
        }, code -> {
            // Errors are only recorded; the next tick polls again.
            strlog.append(",sendMsgCall onerror：" + code);
            ZtLog.getInstance().e(TAG, "-------->>>>getCameraVolume:ononError   code:" + code);
        });
    }

    private void binddevice() {
        // A second call after a success is ignored.
        if (isbindSucc) return;

        // The poll history goes up with a note that the bind request follows.
        uploadLog(TAG, devuid, strlog.toString() + ",接着执行bind请求");
        ZtAppSdk.getInstance().getDeviceManagerManager().bindDevice(devuid, new IBindDeviceCallback() {
            @Override
            public void onSuccess(BindDeviceRes.DeviceBindInfo deviceBindInfo) {
                runOnUiThread(() -> {
                    if (isbindSucc) return; // a bind started by an earlier poll has already gone on to the name step
                    isbindSucc = true;
                    // Stops the countdown so its timeout cannot show an error after success.
                    count = TOTAL;
                    if (handler != null)
                        handler.removeCallbacksAndMessages(null);

                    setConnectStep(4);
                    gotoSucc(devuid, deviceBindInfo.getDefaultName());
                });
            }

            @Override
            public void onError(int code, String msg) {
                uploadLog(TAG, devuid, "bindDevice onerror:" + code + ",msg:" + msg);
                ZtLog.getInstance().e(TAG, "-------->>>>bindDevice onerror   code:" + code + "   msg:" + msg);
                runOnUiThread(() -> {
                    // An error arriving after a success is ignored so that it does not cover the
                    // success path.
                    if (isbindSucc) return;

                    setConnectError();
                    // On a token error a toast is shown and, 1500 ms later, receviceLogout is
                    // posted through the title view.
                    if (ErrorCodeUtils.isTokenError(code)) {
                        SysUtils.showToast(hy_device_add_bind.this, ErrorCodeUtils.getTokenErrorCodeStr(hy_device_add_bind.this, code, msg), 1);
                        viewBinding.devbindTop.tvTitle.postDelayed(() -> receviceLogout(), 1500);
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(eventBusEntity event) {
        // Only msgid 10 closes this screen; the exit button posts that id.
        if (event.getMsgid() == 10) finish();
    }


    @Override
    protected void ResumeEvent() {
        // The ripple restarts on each resume; setConnectError and DestroyEvent stop it.
        viewBinding.viewRipple.startRippleAnimation();
    }

    @Override
    protected void DestroyEvent() {
        EventBus.getDefault().unregister(this);

        // Drops queued ticks so that no poll or timeout runs on a destroyed screen.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);

        if (viewBinding.viewRipple != null)
            viewBinding.viewRipple.stopRippleAnimation();
    }
}
