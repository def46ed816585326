package com.syrano.mqtt.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.net.ServerSocket;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Publishes through the MQTT client to a broker on 127.0.0.1 and receives the message back. */
@RunWith(RobolectricTestRunner.class)
public class MqttManagerTest {
    private final Server broker = new Server();
    private int port;

    @Before
    public void startBroker() throws Exception {
        port = startBroker(broker);
    }

    /** Starts the broker on a free port of 127.0.0.1 and gives the port. */
    public static int startBroker(Server broker) throws Exception {
        int port;
        // Port 0 lets the system pick a free port; the socket is closed before the broker binds
        // that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        props.setProperty("port", String.valueOf(port));
        // With persistence off the broker keeps its state only in memory.
        props.setProperty("persistence_enabled", "false");
        broker.startServer(new MemoryConfig(props));
        return port;
    }

    @After
    public void stopBroker() {
        MqttManager.getInstance().disconnect();
        broker.stopServer();
    }

    @Test
    public void publishedMessageArrivesOnSubscribedTopic() throws Exception {
        CountDownLatch connected = new CountDownLatch(1);
        BlockingQueue<String> messages = new LinkedBlockingQueue<>();
        IMqttManager mqtt = MqttManager.getInstance();
        mqtt.startMqtt(RuntimeEnvironment.getApplication(), "13800000000@0a1b2c3d",
                "tcp://127.0.0.1:" + port, "user", "pass", new MqttMessageCallback() {
                    public void onConnectSuccess() { connected.countDown(); }
                    public void onConnectFailed() { }
                    public void onMessage(String message) { messages.add(message); }
                    public void onPublishComplete() { }
                });
        // Subscribe and publish wait for onConnectSuccess, for at most 60 s.
        assertTrue(connected.await(60, TimeUnit.SECONDS));
        assertTrue(mqtt.isConnected());

        mqtt.subscribe("device/ABC123", 1);
        mqtt.publish("device/ABC123", "{\"flag\":\"6\",\"value\":\"0\"}", 1);

        // poll gives null after 60 s, so a lost message fails the comparison instead of blocking.
        assertEquals("{\"flag\":\"6\",\"value\":\"0\"}", messages.poll(60, TimeUnit.SECONDS));
    }
}
