package com.valrerix.kanshijie.activity.adddev;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.ScreenTest;
import com.valrerix.kanshijie.activity.setting.hy_device_resetwifi;
import com.valrerix.kanshijie.utils.ImageVideoRelaUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** A device added by its id from the scan screen, through device info, Wi-Fi, the Wi-Fi QR code and bind, then named. */
public class AddDeviceTest extends ScreenTest {
    @Test
    public void manualIdBindsAndNamesTheDevice() throws Exception {
        open(hy_device_add.class, null);
        tap(R.id.tv_hand);
        untilOn(hy_device_add_uid.class);
        ((EditText) top().findViewById(R.id.et_uid)).setText("ZTSTANDIN000001");
        tap(R.id.btn_next);
        untilOn(hy_device_add_devinfo.class);
        until(() -> top().findViewById(R.id.btn_next).isEnabled());
        tap(R.id.btn_next);
        enterWifi();
        untilOn(hy_device_add_scanwifi.class);
        // the camera reads the code and joins Wi-Fi: the app's poll then finds it and binds it
        untilOn(hy_device_add_succ.class);
        ((EditText) top().findViewById(R.id.et_name)).setText("Door");
        RecyclerView labels = top().findViewById(R.id.rv_func);
        until(() -> labels.getChildCount() > 0);
        labels.getChildAt(0).findViewById(R.id.ll_funcitem).performClick();
        tap(R.id.btn_next);
        until(screens::isEmpty);
        GetDeviceListRes.CameraModel cam = ((GetDeviceListRes.DeviceListModel) deviceList(PHONE)).getRecords().get(0);
        assertEquals("ZTSTANDIN000001", cam.getUid());
        assertEquals("Door", cam.getName());
    }

    /** A camera put in pairing mode is listed by the scan; chosen, it gets the Wi-Fi over Bluetooth and is bound. */
    @Test
    public void pairingCameraGetsTheWifiOverBluetoothAndBinds() throws Exception {
        post("standin/device/pairing", "{\"uid\":\"ZTSTANDIN000001\"}");
        BluetoothAdapter.getDefaultAdapter().enable();
        open(hy_device_add.class, null);
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip) != null
                && "C100".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip)).getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_next).performClick();
        enterWifi();
        untilOn(hy_device_add_succ.class);
        assertEquals(1, timesPrinted("[standin] ZTSTANDIN000001 joins Wi-Fi HomeNet"));
        assertEquals("ZTSTANDIN000001", ((GetDeviceListRes.DeviceListModel) deviceList(PHONE)).getRecords().get(0).getUid());
    }

    /** Reset Wi-Fi leads to the scan screen; a code read from a picked image: a device id opens the device info, a BLE id that no scan found asks to add by Bluetooth. */
    @Test
    public void resetWifiThenCodesFromPickedImages() throws Exception {
        open(hy_device_resetwifi.class, null);
        tap(R.id.iv_agree);
        tap(R.id.btn_next);
        untilOn(hy_device_add.class);
        hy_device_add scan = (hy_device_add) top();
        pick(scan, "ZTSTANDIN000001");
        untilOn(hy_device_add_devinfo.class);
        assertEquals("ZTSTANDIN000001", top().getIntent().getStringExtra("curdeviceuid"));
        top().finish();
        untilOn(hy_device_add.class);
        pick(scan, "BLE000000000000001"); // no camera is in pairing mode: the scan finds nothing
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message);
        assertEquals(scan.getString(R.string.str_scan_useble), tip.getText().toString());
    }

    /** The Wi-Fi step: the home Wi-Fi typed and confirmed. */
    private void enterWifi() throws Exception {
        untilOn(hy_device_add_wifi.class);
        ((EditText) top().findViewById(R.id.et_wifi)).setText("HomeNet");
        ((EditText) top().findViewById(R.id.et_password)).setText("secret12");
        tap(R.id.btn_next);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    }

    private void pick(hy_device_add scan, String code) throws Exception {
        tap(R.id.ll_library);
        File png = new File(app.getCacheDir(), code + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            ImageVideoRelaUtil.createQRCodeBitmap(app, code, 300, 300, "UTF-8", "H", "1", Color.BLACK, Color.WHITE, "", 0)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult picker;
        do picker = shadowOf(scan).getNextStartedActivityForResult(); // past the request to switch Bluetooth on
        while (BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(picker.intent.getAction()));
        shadowOf(scan).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() || !(top() instanceof hy_device_add));
    }
}
