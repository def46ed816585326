package run;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import com.yd.saas.zj.plug.internal.host.HostPool;
import standin.AdServerRoutes;
import standin.StandInServer;

/**
 * Starts the stand-ins from stubs/ for the start: the server stand-in (platform, web API, ads) and an MQTT broker.
 * The app's hosts come from the manifest's meta-data (APIPRE, APIURL), which point at 127.0.0.1:8080.
 */
final class StandIns {
    private static StandInServer server;
    private static Server broker;
    /** The topics that the app listens on (its MQTT client id), as the broker sees it subscribe. */
    private static final Set<String> appTopics = ConcurrentHashMap.newKeySet();

    static void start() throws Exception {
        if (System.getProperty("standin.port") == null) System.setProperty("standin.port", "8080");
        server = StandInServer.start();
        System.setProperty(HostPool.HOST_SETTING, server.url() + AdServerRoutes.PATH); // the ad SDK's hosts
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", System.getProperty("mqtt.port", "1883"));
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(p), List.of(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "start";
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage message) {
                appTopics.add(message.getTopicFilter());
            }
        }));
        System.out.println("[broker] MQTT on 127.0.0.1:" + p.getProperty("port"));
    }

    /** A camera calls the app: its call message goes out on each topic that the app listens on. */
    static void call(String uid) {
        if (appTopics.isEmpty()) System.out.println("(the app listens on no topic: it connects to MQTT for a user with a phone number)");
        for (String topic : appTopics) {
            broker.internalPublish(MqttMessageBuilders.publish().topicName(topic).qos(MqttQoS.AT_LEAST_ONCE).retained(false)
                    .payload(Unpooled.copiedBuffer("{\"deviceId\":\"" + uid + "\",\"flag\":\"0\"}", StandardCharsets.UTF_8)).build(), "standin");
        }
    }

    static void stop() {
        if (broker != null) broker.stopServer();
        if (server != null) server.stop();
    }
}
