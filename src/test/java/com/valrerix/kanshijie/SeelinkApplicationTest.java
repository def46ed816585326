/*
 * Tests SeelinkApplication's MQTT handling. The broker address and port come from the SpUtils keys
 * hyMQTTIP and hyMQTTPORT. connectMqttifLogin connects with the given client id, and incoming
 * messages reach EventBus as MqttMsgBean objects that Events collects. onMqttMessage with flag "0"
 * starts the call screen only while isInCallAct is false. A second test checks that coming back to
 * the foreground posts an eventBusEntity with id 17.
 */
package com.valrerix.kanshijie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.syrano.mqtt.manager.MqttManager;
import com.syrano.mqtt.manager.MqttManagerTest;
import com.valrerix.kanshijie.entity.MqttMsgBean;
import com.valrerix.kanshijie.entity.eventBusEntity;
import com.valrerix.kanshijie.utils.SpUtils;

import io.moquette.broker.Server;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The Application's MQTT job: a device message from the broker becomes an event; a call opens the call screen. */
@RunWith(RobolectricTestRunner.class)
public class SeelinkApplicationTest {
    private final Server broker = new Server();
    private final Events events = new Events();
    private SeelinkApplication app;
    private int port;

    /**
     * Collects events of both types in arrival order. It is registered in setUp and unregistered
     * in tearDown.
     */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void onMqtt(MqttMsgBean bean) {
            got.add(bean);
        }

        @Subscribe
        public void onEvent(eventBusEntity event) {
            got.add(event);
        }
    }

    @Before
    public void setUp() {
        app = (SeelinkApplication) RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        app.disConnectMqtt();
        // port stays 0 when a test started no broker, as in the foreground test, so stopServer
        // runs only after startBroker.
        if (port != 0) {
            broker.stopServer();
        }
    }

    @Test
    public void brokerMessageBecomesAnEventAndACallOpensTheCallScreen() throws Exception {
        port = MqttManagerTest.startBroker(broker);
        SpUtils.put(app, "hyMQTTIP", "127.0.0.1");
        SpUtils.put(app, "hyMQTTPORT", String.valueOf(port));
        app.connectMqttifLogin("13800000000@0a1b2c3d");
        String battery = "{\"deviceId\":\"D1\",\"flag\":\"2\",\"value\":\"80\"}";
        // The device publishes on the phone's topic (the client id) once the app listens there.
        for (int i = 0; i < 600 && events.got.isEmpty(); i++) {
            if (MqttManager.getInstance().isConnected() && i % 10 == 5) {
                MqttManager.getInstance().publish("13800000000@0a1b2c3d", battery, 1);
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        MqttMsgBean bean = (MqttMsgBean) events.got.get(0);
        assertEquals("D1", bean.getDeviceId());
        assertEquals("80", bean.getValue());
        // A message with flag "2" becomes an event but starts no screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        String call = "{\"deviceId\":\"D1\",\"flag\":\"0\"}";
        app.onMqttMessage(call);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Flag "0" starts act_device_call and passes the raw message as the extra "mqttmsg".
        assertEquals("com.valrerix.kanshijie.activity.device.act_device_call", intent.getComponent().getClassName());
        assertEquals(call, intent.getStringExtra("mqttmsg"));
        app.isInCallAct = true;
        // While isInCallAct is true the same call message starts nothing.
        app.onMqttMessage(call);
        assertNull(shadowOf(app).getNextStartedActivity());
        app.isInCallAct = false;
    }

    @Test
    public void returningToTheForegroundPostsEvent17() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(events.got.isEmpty());
        // Pausing and stopping the only activity puts the app in the background; starting it again
        // must post exactly one event.
        screen.pause().stop();
        screen.start();
        assertEquals(1, events.got.size());
        assertEquals(17, ((eventBusEntity) events.got.get(0)).getMsgid());
        assertNotNull(app.getExternalPath());
    }
}
