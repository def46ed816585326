package com.valrerix.kanshijie.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelvatix.library_core.DeviceStandInTest;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.pelvatix.library_core.platform.bean.response.login.User;
import com.syrano.mqtt.manager.MqttManager;
import com.syrano.mqtt.manager.MqttManagerTest;
import com.valrerix.kanshijie.SeelinkApplication;
import com.valrerix.kanshijie.utils.SpUtils;

import io.moquette.broker.Server;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Base of the screen tests: the stand-in, and a user logged in as the app logs in, with a camera bound. */
public abstract class ScreenTest extends DeviceStandInTest {
    private final Server broker = new Server();

    /** Logs in as the app does (the user kept locally, the web API at the stand-in), with one camera bound. */
    protected GetDeviceListRes.CameraModel loggedInWithCamera() throws Exception {
        return loggedInWithCamera("IPC-1");
    }

    protected GetDeviceListRes.CameraModel loggedInWithCamera(String model) throws Exception {
        System.setProperty("standin.mqttPort", String.valueOf(MqttManagerTest.startBroker(broker))); // handed to hy_main
        GetDeviceListRes.CameraModel camera = boundCamera(model);
        User user = (User) login(PHONE, "pw");
        users.updateLocalUserInfo(user);
        users.setToken(user.getToken());
        SpUtils.put(RuntimeEnvironment.getApplication(), "hydomainurl", server.url());
        SpUtils.put(RuntimeEnvironment.getApplication(), "hyconfiguredAds", "[]"); // the splash's ad list: none
        return camera;
    }

    @After
    public void disconnectMqtt() throws InterruptedException {
        for (int i = 0; i < 200 && !MqttManager.getInstance().isConnected(); i++) Thread.sleep(50); // hy_main's connect
        ((SeelinkApplication) RuntimeEnvironment.getApplication()).disConnectMqtt();
        broker.stopServer();
        System.clearProperty("standin.mqttPort");
    }

    /** Runs the main looper until the condition holds (at most a minute). */
    protected static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
