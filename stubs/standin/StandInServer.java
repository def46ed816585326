// Stand-in for the platform server (and the other servers the app talks to): it is not the real
// service, only a small HTTP server on 127.0.0.1 that keeps its state in memory and answers each
// call from that state, so the app and its tests can run on this machine.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Port: system property "standin.port" (0 = any free port). Each area adds a
 * {@code <Area>Routes.register(server)} line to {@link #start()}. A route gets the call and
 * returns what to answer: an object sent as JSON, or bytes sent as they are.
 */
public class StandInServer {
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    public final Gson gson = new Gson();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final HttpServer server;

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        // A pool, so that a route may ask another route of this server (the app web API asks the platform's).
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        }));
    }

    /**
     * Starts a server with every area's routes.
     */
    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer(Integer.getInteger("standin.port", 0));
        PlatformUserRoutes.register(s);
        PlatformAlarmRoutes.register(s);
        PlatformAdRoutes.register(s);
        PlatformLeaveRoutes.register(s);
        PlatformCarRoutes.register(s);
        PlatformDeviceRoutes.register(s);
        WebApiRoutes.register(s);
        AdServerRoutes.register(s);
        s.server.start();
        System.out.println("[standin] listening on " + s.url());
        return s;
    }

    public static void main(String[] args) throws IOException {
        start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Registers the answer for a path ("user/login"; a call made to a bare host uses its method
     * name, "getBatchAfterTime").
     */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /**
     * The usual platform answer: {"code":..,"message":..,"data":..}.
     */
    public static Map<String, Object> res(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> ok(Object data) {
        return res(200, "success", data);
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        int status = 200;
        try {
            // repeated slashes count as one, as web servers take them ("host/" + "/app/x")
            String path = ex.getRequestURI().toString().replaceFirst("[?#].*", "").replaceAll("/+", "/").substring(1);
            Route route = routes.get(path);
            if (route == null) {
                status = 404;
                System.out.println("[standin] no route /" + path);
                out = ("no route /" + path).getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer = route.handle(new Call(this, ex));
                out = answer instanceof byte[] ? (byte[]) answer : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * One request: its query values, token header and body (JSON or multipart form parts).
     */
    public static class Call {
        private final StandInServer server;
        public final String token;
        public final byte[] body;
        private final Map<String, String> query = new HashMap<>();
        private final String contentType;

        Call(StandInServer server, HttpExchange ex) throws IOException {
            this.server = server;
            token = ex.getRequestHeaders().getFirst("token");
            contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                in.transferTo(buf);
                body = buf.toByteArray();
            }
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) {
                        query.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                    }
                }
            }
        }

        public String q(String name) {
            return query.get(name);
        }

        public <T> T json(Class<T> type) {
            return server.gson.fromJson(new String(body, StandardCharsets.UTF_8), type);
        }

        /**
         * Text of the multipart form part with this name (file parts give their file name).
         */
        public String part(String name) {
            String[] part = rawPart(name);
            if (part == null) return null;
            int f = part[0].indexOf("filename=\"");
            String value = f >= 0 ? part[0].substring(f + 10, part[0].indexOf('"', f + 10)) : part[1];
            return new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }

        /**
         * The bytes of the multipart form part with this name (a file part's content).
         */
        public byte[] file(String name) {
            String[] part = rawPart(name);
            return part == null ? null : part[1].getBytes(StandardCharsets.ISO_8859_1);
        }

        /** The head and the content of the multipart form part with this name, a byte a char. */
        private String[] rawPart(String name) {
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(boundary)) {
                int end = part.indexOf("\r\n\r\n");
                if (end < 0 || !part.contains("name=\"" + name + "\"")) continue;
                return new String[]{part.substring(0, end), part.substring(end + 4, part.length() - 2)};
            }
            return null;
        }
    }
}
