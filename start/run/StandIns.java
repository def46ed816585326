package run;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import java.util.Properties;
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
        broker.startServer(new MemoryConfig(p));
        System.out.println("[broker] MQTT on 127.0.0.1:" + p.getProperty("port"));
    }


    static void stop() {
        if (broker != null) broker.stopServer();
        if (server != null) server.stop();
    }
}
