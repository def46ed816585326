/*
 * Collects the Wi-Fi name and password a new device should join and passes them on to the next
 * add-device screen, together with the device uid and DDNS host from the launching intent.
 * initData wires up the UI and ends with requestPermission, which either asks for location and
 * nearby-Wi-Fi permissions or, when system location is off, shows a dialog pointing to location
 * settings. ResumeEvent and a network change to Wi-Fi both call setEtSsid, which fills the SSID
 * field from the current connection and, when remembering is on, the password stored for that
 * SSID. The next button confirms through a dialog, saves the remember choice and password, and
 * opens the bind screen or the scan screen. An EventBus message with id 10 closes the screen, and
 * DestroyEvent undoes the registration made in initData.
 */
package com.valrerix.kanshijie.activity.adddev;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.clj.fastble.data.BleDevice;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.base.BaseActivity;
import com.valrerix.kanshijie.customView.HyDialog_AlterSheet;
import com.valrerix.kanshijie.customView.HyDialog_WifiConfirm;
import com.valrerix.kanshijie.databinding.HyDeviceAddWifiBinding;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.utils.NetWorkReceiver;
import com.valrerix.kanshijie.utils.SpUtils;
import com.valrerix.kanshijie.utils.SysUtils;
import com.valrerix.kanshijie.utils.permission.PermissionInterceptor;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <HTML>
 * <BODY>
 * <B>description</B>
 * <DL>
 * <DT><B>功能描述：</B>
 * <DD>配置wifi</DD>
 * </DL>
 * </BODY>
 * </HTML>
 */


public class hy_device_add_wifi extends BaseActivity<HyDeviceAddWifiBinding> {
    /**
     * Set only when the intent carries "curdevicemodel"; otherwise it stays null. It is forwarded
     * only on the BLE path.
     */
    private BleDevice bleDevice;
    private String devuid;
    private String ddnsHost;
    private HyDialog_AlterSheet dialog_wifi;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        if (this.getIntent().hasExtra("curdevicemodel")) {
            bleDevice = this.getIntent().getParcelableExtra("curdevicemodel");
        }
        devuid = this.getIntent().getStringExtra("curdeviceuid");
        ddnsHost = this.getIntent().getStringExtra("devddnshost");
        viewBinding.devwifiTop.topArea.getLayoutParams().height = SysUtils.getStatusBarHeight(this);
        viewBinding.devwifiTop.tvTitle.setText(getString(R.string.str_scan_type_wifi));
        viewBinding.devwifiTop.imgBack.setOnClickListener(v -> finish());
        SysUtils.disableCopyPaste(viewBinding.etWifi);
        SysUtils.setEditTextInhibitSpace(viewBinding.etWifi, 40);
        SysUtils.disableCopyPaste(viewBinding.etPassword);
        SysUtils.setEditTextInhibitSpace(viewBinding.etPassword, 30);

        /*是否显示输入的密码*/
        viewBinding.ivEye.setOnClickListener(v -> {
            viewBinding.ivEye.setSelected(!viewBinding.ivEye.isSelected());
            // A selected eye means plain visible text, and an unselected one restores the password
            // variation, so the first tap reveals the password.
            viewBinding.etPassword.setInputType(viewBinding.ivEye.isSelected() ? (InputType.TYPE_CLASS_TEXT) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
        });
        /*点击设置当前连接wifi*/
        viewBinding.tvSsidChange.setOnClickListener(v -> openSetting());
        /*记住wifi密码*/
        viewBinding.tvRememberWifipass.setOnClickListener(v -> {
            viewBinding.tvRememberWifipass.setSelected(!viewBinding.tvRememberWifipass.isSelected());
        });
        /*配置wifi*/
        viewBinding.btnNext.setOnClickListener(v -> {
            // Both fields must be non-empty before the confirm dialog opens; if either is empty,
            // the notEmpty toast is shown instead.
            if (!Objects.requireNonNull(viewBinding.etWifi.getText()).toString().isEmpty() && !Objects.requireNonNull(viewBinding.etPassword.getText()).toString().isEmpty()) {
                new HyDialog_WifiConfirm(this).setCancelable(false).setCanceledOnTouchOutside(false).setDataClick(viewBinding.etWifi.getText().toString(), viewBinding.etPassword.getText().toString(), view1 -> {
                    // The remember flag is saved on every confirm, including when it is cleared,
                    // so a later setEtSsid stops restoring passwords once the user unticks it.
                    SpUtils.put(this, "hyisrememberWifiPass", viewBinding.tvRememberWifipass.isSelected());
                    if (viewBinding.tvRememberWifipass.isSelected()) {/*记住密码*/
                        // Passwords are stored under the SSID text as the key, so each network
                        // keeps its own entry and setEtSsid can look it up by name.
                        SpUtils.put(this, viewBinding.etWifi.getText().toString(), viewBinding.etPassword.getText().toString());
                    }
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isconnectble", this.getIntent().getBooleanExtra("isconnectble", false));
                    bundle.putString("devssid", viewBinding.etWifi.getText().toString());
                    bundle.putString("devssidpass", viewBinding.etPassword.getText().toString());
                    bundle.putString("curdeviceuid", devuid);
                    bundle.putString("devddnshost", ddnsHost);
                    // The isconnectble intent flag picks the next screen: true forwards the BLE
                    // device to hy_device_add_bind, false goes to hy_device_add_scanwifi without
                    // it.
                    if (this.getIntent().getBooleanExtra("isconnectble", false)) {
                        bundle.putParcelable("curdevicemodel", bleDevice);
                        SysUtils.toActivity(this, hy_device_add_bind.class, bundle);
                    } else {
                        SysUtils.toActivity(this, hy_device_add_scanwifi.class, bundle);
                    }
                }, view1 -> {
                }).show();

            } else {
                SysUtils.showToast(this, getString(R.string.notEmpty), Toast.LENGTH_LONG);
            }
        });
        // Built once here so that requestPermission can check isShowing and avoid opening a second
        // copy. Its positive button opens the system location settings.
        dialog_wifi = new HyDialog_AlterSheet(this)
                .setCancelable(false).setTitle(getString(R.string.alert_sysloc_service))
                .setTitleColor(ContextCompat.getColor(this, R.color.orangecolor))
                .setMessage(getString(R.string.alert_sysloc_service_tip))
                .setPositiveButton(getString(R.string.device_set), v -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(getString(R.string.cancel), view1 -> {
                });
        requestPermission();
    }

    /*申请相关权限*/
    @SuppressLint("InlinedApi")
    private void requestPermission() {
        // Permissions are requested only while location service is on; otherwise the method
        // returns after showing the dialog. The request callback is empty, so the result is not
        // acted on here.
        if (!isLocSeviceEnabled(this)) {
            if (!dialog_wifi.isShowing()) {
                dialog_wifi.show();
            }
            return;
        }
        XXPermissions.with(this).permission(new String[]{Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION, Permission.NEARBY_WIFI_DEVICES})
                .interceptor(new PermissionInterceptor()).request((list, b) -> {
                });
    }

    @Override
    public void onNetStatusChange(NetWorkReceiver.NetType status) {
        super.onNetStatusChange(status);
        // NONE and MOBILE share the warning toast; only WIFI refreshes the SSID field.
        switch (status) {
            case WIFI:
                setEtSsid();
                break;
            case NONE:
            case MOBILE:
                SysUtils.showToast(hy_device_add_wifi.this, getString(R.string.str_scan_connect_mobile), Toast.LENGTH_LONG);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(eventBusEntity event) {
        switch (event.getMsgid()) {
            case 10:
                finish();
                break;
        }
    }

    /*进入系统wifi界面*/
    private void openSetting() {
        Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        wifiSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no activity handles the Wi-Fi settings intent, nothing happens, instead of
        // startActivity throwing ActivityNotFoundException.
        if (wifiSettingsIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(wifiSettingsIntent);
        }
    }

    @SuppressLint("MissingPermission")
    private void setEtSsid() {
        WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // Each early exit clears the field and leaves it enabled, so the user can still type the
        // SSID by hand.
        if (mWifiManager == null) {
            viewBinding.etWifi.setText("");
            viewBinding.etWifi.setEnabled(true);
            return;
        }
        WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
        if (mWifiInfo == null) {
            viewBinding.etWifi.setText("");
            viewBinding.etWifi.setEnabled(true);
            return;
        }
        String str = mWifiInfo.getSSID();
        // These are placeholder values that the platform returns when no real name is readable.
        // They clear the field and warn instead of filling in a bogus SSID.
        if ("<unknown ssid>".equals(str) || "\"<unknown ssid>\"".equals(str) || "0x".equals(str)) {
            viewBinding.etWifi.setText("");
            viewBinding.etWifi.setEnabled(true);
            SysUtils.showToast(hy_device_add_wifi.this, getString(R.string.str_scan_connect_unkonw_wifi), Toast.LENGTH_LONG);
            return;
        }
        // getSSID wraps UTF-8 names in double quotes, so "\"HomeNet\"" becomes HomeNet before it
        // is shown and used as the password key.
        if (str.startsWith("\"") && str.endsWith("\"")) {
            str = str.substring(1, str.length() - 1);
        }
        // The field stays editable, including for an empty SSID.
        viewBinding.etWifi.setEnabled(true);
        viewBinding.etWifi.setText(str);
        if (SpUtils.get(this, "hyisrememberWifiPass", false)) {
            // The stored password is looked up by the SSID just set, with the current password
            // text as the default, so with no saved entry the field keeps what it already had.
            viewBinding.etPassword.setText((CharSequence) SpUtils.get(this, Objects.requireNonNull(viewBinding.etWifi.getText()).toString(), Objects.requireNonNull(viewBinding.etPassword.getText()).toString()));
        }
    }

    /*判断位置信息服务是否开启*/
    private boolean isLocSeviceEnabled(Context context) {
        // From API 28 the LocationManager query is used; older versions read Secure.LOCATION_MODE,
        // where 0 means location is off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return locationManager != null && locationManager.isLocationEnabled();
        }
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, 0) != 0;
    }

    @Override
    protected void ResumeEvent() {
        setEtSsid();
        // Restores the remember tick from preferences each time the screen resumes, matching the
        // flag setEtSsid just used.
        viewBinding.tvRememberWifipass.setSelected(SpUtils.get(this, "hyisrememberWifiPass", false));

    }

    @Override
    protected void DestroyEvent(){
        EventBus.getDefault().unregister(this);
    }
}
