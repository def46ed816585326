/*
 * Tests UpgradeManager's app version query and the device firmware update flow against the server
 * of StandInTest. The firmware test reads the device's soft info, which must report an update,
 * then calls setDeviceUpdate. It then reads the status twice and expects 1 and then 5, so the
 * order of the calls and the number of status reads both matter.
 */
package com.pelvatix.library_core.manager.upgrade;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pelvatix.library_core.StandInTest;
import com.pelvatix.library_core.callback.IDeviceUpdateInfoCallback;
import com.pelvatix.library_core.callback.IDeviceUpdateStatusCallback;
import com.pelvatix.library_core.callback.IUpdateCallback;
import com.pelvatix.library_core.platform.bean.response.GetCurrentVersionRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceSoftInfoRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeManagerTest extends StandInTest {
    private final UpgradeManager upgrade = new UpgradeManager();

    @Test
    public void checkForAppUpdate() throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        // The platform "android" and -1 are passed as given; the answer must carry the version
        // name 1.0.0.
        upgrade.getLastedAppVersion("android", -1, new IUpdateCallback() {
            @Override
            public void onSuccess(GetCurrentVersionRes.AppVersion appVersion) {
                answer.set(appVersion);
            }

            @Override
            public void onError(int code, String msg) {
                answer.set(code + " " + msg);
            }
        });
        assertEquals("1.0.0", ((GetCurrentVersionRes.AppVersion) await(answer)).name);
    }

    @Test
    public void updateDeviceFirmware() throws Exception {
        AtomicReference<Object> info = new AtomicReference<>();
        upgrade.getDeviceSoft("dev1", new IDeviceUpdateInfoCallback() {
            @Override
            public void onSuccess(GetDeviceSoftInfoRes result) {
                info.set(result);
            }

            @Override
            public void onError(int code, String msg) {
                info.set(code + " " + msg);
            }
        });
        assertEquals(1, ((GetDeviceSoftInfoRes) await(info)).getIsUpdate());
        assertEquals("ok", run(cb -> upgrade.setDeviceUpdate("dev1", cb)));
        // Two reads in a row after setDeviceUpdate give 1 and then 5, so each read of the same
        // device moves on to a later status.
        assertEquals(Integer.valueOf(1), status());
        assertEquals(Integer.valueOf(5), status());
    }

    /**
     * Reads the update status of "dev1" once. An error is stored as the negated code, e.g. error
     * 401 gives -401, so it can never equal the positive statuses asserted.
     */
    private Integer status() throws InterruptedException {
        AtomicReference<Integer> answer = new AtomicReference<>();
        upgrade.getDeviceUpdateStatus("dev1", new IDeviceUpdateStatusCallback() {
            @Override
            public void onSuccess(int updateStatus) {
                answer.set(updateStatus);
            }

            @Override
            public void onError(int code, String msg) {
                answer.set(-code);
            }
        });
        return await(answer);
    }
}
