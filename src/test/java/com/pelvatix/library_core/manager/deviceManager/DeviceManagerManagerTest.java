/*
 * Tests the device manager from the ZtAppSdk singleton against the server of DeviceStandInTest:
 * binding, listing, the warehousing check and sharing. Tests log in (or get a bound camera) before
 * calling the manager. The manager answers through callbacks. These either put a result in an
 * AtomicReference that await reads back, or are turned by run and bind into a string: "ok", or the
 * error code and message joined by a space.
 */
package com.pelvatix.library_core.manager.deviceManager;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pelvatix.library_core.DeviceStandInTest;
import com.pelvatix.library_core.ZtAppSdk;
import com.pelvatix.library_core.callback.IDeviceIsWarehousingModelCallback;
import com.pelvatix.library_core.callback.IDeviceShareUserListCallback;
import com.pelvatix.library_core.platform.bean.response.GetDeviceIsWarehousingStatusRes;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.GetSharedListRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceManagerManagerTest extends DeviceStandInTest {
    /**
     * The manager comes from the process-wide ZtAppSdk instance, so every test in the class uses
     * the same object.
     */
    private final IDeviceManagerManager devices = ZtAppSdk.getInstance().getDeviceManagerManager();

    @Test
    public void listDevicesAfterBindingOne() throws Exception {
        logIn(PHONE);
        assertEquals("ok", bind("cam-list"));
        GetDeviceListRes.DeviceListModel list = (GetDeviceListRes.DeviceListModel) deviceList(PHONE);
        assertEquals(1, list.getTotal());
        assertEquals("cam-list", list.getRecords().get(0).getUid());
    }

    @Test
    public void bindRefusedByServerReportsItsCodeAndMessage() throws Exception {
        logIn(PHONE);
        assertEquals("ok", bind("cam-taken"));
        // A second account binds a uid the first account already bound, and the expected answer is
        // code 409 followed by the server's message.
        logIn("13800000002");
        assertEquals("409 device bound to another account", bind("cam-taken"));
    }

    /** The warehousing check: a device of the factory list is known, another is not, and does not bind. */
    @Test
    public void onlyFactoryDevicesAreWarehoused() throws Exception {
        // No login comes before these checks, so the test expects the warehousing query to answer
        // without a session.
        assertEquals(Boolean.TRUE, warehoused("ZTSTANDIN000001"));
        assertEquals(Boolean.FALSE, warehoused("cam-unknown"));
        logIn(PHONE);
        assertEquals("404 device not in the factory list", bind("cam-unknown", null));
    }

    private Boolean warehoused(String uid) throws InterruptedException {
        AtomicReference<Boolean> answer = new AtomicReference<>();
        devices.getDeviceIsWarehousing(uid, new IDeviceIsWarehousingModelCallback() {
            @Override
            public void onSuccess(GetDeviceIsWarehousingStatusRes.DeviceIsWarehousingModel model) {
                // onError stores nothing, so only a successful answer fills the reference.
                answer.set(model.flag);
            }

            @Override
            public void onError(int code, String error) {
            }
        });
        return await(answer);
    }

    @Test
    public void shareThenListShareUsers() throws Exception {
        GetDeviceListRes.CameraModel camera = boundCamera();
        // The share passes the camera uid, the invitee's phone, a remark name and 1. The list read
        // next must show the same phone and remark name in its first entry.
        assertEquals("ok", run(cb -> devices.shareDevice(camera.getUid(), "13900000009", "Bob", 1, cb)));
        AtomicReference<Object> answer = new AtomicReference<>();
        devices.getDeviceShareList(camera.getUid(), new IDeviceShareUserListCallback() {
            @Override
            public void onSuccess(GetSharedListRes.SharedUserInfoList list) {
                answer.set(list);
            }

            @Override
            public void onError(int code, String error) {
                // An error is stored as "code message" text, so a failure makes the cast to
                // SharedUserInfoList below throw instead of passing.
                answer.set(code + " " + error);
            }
        });
        GetSharedListRes.DeviceShareUser user = ((GetSharedListRes.SharedUserInfoList) await(answer)).getList().get(0);
        assertEquals("13900000009", user.getPhone());
        assertEquals("Bob", user.getRemarkName());
    }
}
