package com.valrerix.kanshijie.activity.adddev;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: a device added by its id from the scan screen, through device info, Wi-Fi, the Wi-Fi QR code and bind, then named. */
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
        untilOn(hy_device_add_wifi.class);
        ((EditText) top().findViewById(R.id.et_wifi)).setText("HomeNet");
        ((EditText) top().findViewById(R.id.et_password)).setText("secret12");
        tap(R.id.btn_next);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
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
}
