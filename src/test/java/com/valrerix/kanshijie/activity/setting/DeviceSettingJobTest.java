package com.valrerix.kanshijie.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvatix.library_core.DeviceStandInTest;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.valrerix.kanshijie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Device settings: the hub opens the info page, whose rename reaches the hub and the account's device list. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingJobTest extends DeviceStandInTest {

    @Test
    public void renameFromTheSettingsHubReachesTheDeviceList() throws Exception {
        GetDeviceListRes.CameraModel camera = boundCamera();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), hy_device_setting.class).putExtra("curdevicemodel", camera);
        Activity hub = Robolectric.buildActivity(hy_device_setting.class, open).setup().get();
        hub.findViewById(R.id.ll_info).performClick();
        Activity info = Robolectric.buildActivity(hy_device_setting_info.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.ll_device_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_message)).setText("Garden");
        dialog.findViewById(R.id.tv_dialog_query).performClick();
        TextView name = info.findViewById(R.id.tv_name_value);
        for (int i = 0; i < 3000 && !"Garden".equals(name.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("Garden", name.getText().toString());
        assertEquals("Garden", ((TextView) hub.findViewById(R.id.tv_devname)).getText().toString());
        assertEquals("Garden", ((GetDeviceListRes.DeviceListModel) deviceList(PHONE)).getRecords().get(0).getName());
    }
}
