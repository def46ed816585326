// Stand-in for the app's web API (retrofit/ApiStores, at the "hydomainurl" preference, and the device, alarm and
// cloud hosts the app calls through it): not the real service, only routes of the stand-in server on 127.0.0.1.
// Accounts, codes, tokens, alarm messages and device parameters are the platform stand-in's (asked over HTTP on the
// same server); labels, push clients, logs and ad reports are kept here, in memory; cloud records are the platform's.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static standin.StandInServer.ok;
import static standin.StandInServer.res;

/**
 * Settings (system properties): "standin.appKey" (the app's APPKEY meta-data, which signs requests and keys the
 * AES of serverInfo), "standin.mqttHost"/"standin.mqttPort" (the broker handed to the app), "standin.warehouse"
 * (the devices that left the factory: "UID=MODEL:cameraType,..."), "standin.adsOpen" (1 switches the app's ad
 * slots on).
 */
public class WebApiRoutes {
    private static final long DAY = 24 * 3600 * 1000L;
    private final StandInServer s;
    /** Reads whole numbers as whole numbers, so answers passed on keep "code":200. */
    private final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private final String appKey = System.getProperty("standin.appKey", "kanshijie-standin-key");
    final Map<String, String> deviceLabels = new ConcurrentHashMap<>();
    final Map<String, Object> pushClients = new ConcurrentHashMap<>();
    final List<Object> appLogs = new ArrayList<>();
    final List<Object> adReports = new ArrayList<>();

    WebApiRoutes(StandInServer s) {
        this.s = s;
    }

    public static void register(StandInServer s) {
        WebApiRoutes r = new WebApiRoutes(s);
        // ---- accounts: the platform's
        s.route("app/user/login", c -> {
            Map<String, Object> q = c.json(Map.class);
            return r.platform("POST", "user/login", null, Map.of("phone", str(q.get("phone")), "password", str(q.get("password"))));
        });
        s.route("app/user/register/send-code", c -> r.platform("GET", "user/sendCode?phone=" + enc(c.q("phone")), null, null));
        s.route("app/user/send-code", c -> r.platform("GET", "user/sendCodeForPassword?phone=" + enc(c.q("phone")), null, null));
        s.route("app/user/register/save-user", c -> {
            Map<String, Object> q = c.json(Map.class);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("phone", str(q.get("username")));
            body.put("password", str(q.get("password")));
            body.put("password2", str(q.get("password2")));
            return r.platform("POST", "user/saveUserWithPhone", null, body);
        });
        // One-tap (carrier) and Google tokens can't be verified here.
        s.route("app/user/one-click-login", c -> res(400, "third-party login is not available on this server", null));
        s.route("app/common/mqtt-properties", c -> r.withUser(c, user -> {
            Map<String, Object> mqtt = new LinkedHashMap<>();
            mqtt.put("ip", System.getProperty("standin.mqttHost", "127.0.0.1"));
            mqtt.put("port", System.getProperty("standin.mqttPort", "1883"));
            mqtt.put("username", str(user.get("phone")));
            mqtt.put("password", c.token);
            return ok(Map.of("mqttProperties", mqtt));
        }));
        s.route("push/client/online", c -> r.withUser(c, user -> {
            r.pushClients.put(str(user.get("userId")), c.json(Map.class));
            return ok(null);
        }));
        s.route("msg-push/api/expired-day", c -> r.withUser(c, user -> ok(0)));
        // ---- adding a device
        s.route("app/assign/device/getBatchDeviceIsWarehousing-v4", c -> r.withUser(c, user -> {
            Map<String, Object> device = r.warehouse().get(c.q("uid"));
            return ok(Map.of("list", device == null ? List.of() : List.of(device)));
        }));
        s.route("app/assign/device/share-v2", c -> r.withUser(c, user -> {
            Map<String, Object> q = c.json(Map.class);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("uid", str(q.get("uid")));
            body.put("phone", str(user.get("phone")));
            body.put("userName", str(user.get("nickName")));
            body.put("shareStatus", q.get("purview"));
            return r.platform("POST", "device/share", c.token, body);
        }));
        s.route("app/label/list", c -> ok(Map.of("labelList", r.labels())));
        s.route("app/label/device/bindLabel", c -> {
            r.deviceLabels.put(c.q("deviceId"), c.q("labelId"));
            return ok(null);
        });
        // ---- device parameters through the device host
        s.route("app/sendMsgCall", c -> r.sendMsgCall(c));
        s.route("app/assign/device/interpolation", c -> r.withUser(c, user -> ok(Map.of("interpolation", 0))));
        // ---- alarm messages: the platform's, grouped by hour for the app
        s.route("app/getBatchAfterTime-v5", c -> r.withUser(c, user -> r.alarmDay(c)));
        s.route("app/del-batch-id-v2", c -> r.withUser(c, user -> r.platform("POST", "deleteAlarmMsgById", c.token, c.json(List.class))));
        s.route("app/updateBatchId", c -> r.withUser(c, user -> r.platform("POST", "updateAlarmMsgById", c.token, c.json(List.class))));
        s.route("ai/get-summaryV2", c -> {
            long ts = Long.parseLong(c.q("timestamp"));
            return r.summary(c.q("uid"), ts - java.util.TimeZone.getTimeZone(c.q("timezoneId")).getOffset(ts));
        });
        // ---- cloud records
        s.route("ecloud/getBatchRecordV2", c -> r.withUser(c, user -> r.cloudBatch(c)));
        s.route("app/delete-recordv2", c -> r.withUser(c, user -> {
            // A file id is "<uid>[_n]-<beginTime>": the platform's cloud records of that stream.
            for (String id : (List<String>) c.json(List.class)) {
                int dash = id.lastIndexOf('-');
                r.platform("POST", "deleteBatchRecord", c.token, Map.of("uid", id.substring(0, dash), "timeList", List.of(id.substring(dash + 1))));
            }
            return ok(null);
        }));
        s.route("app/assign/device/cloud-renewal-reminder", c -> r.withUser(c, user -> ok(Map.of("is_renewal", false))));
        // ---- ads and logs
        s.route("app/assign/advert/policy", c -> {
            int open = Integer.getInteger("standin.adsOpen", 1);
            List<Map<String, Object>> policies = new ArrayList<>();
            for (int type = 1; type <= 3; type++) {
                policies.add(Map.of("advertType", type, "isOpen", open));
            }
            return ok(Map.of("userUpdatePolicy", 0, "data", policies));
        });
        s.route("advertising-space/app/list", c -> ok(List.of()));
        s.route("stat/adv/app/report", c -> {
            synchronized (r.adReports) {
                r.adReports.add(c.json(Map.class));
            }
            return ok(null);
        });
        s.route("app/common/app-log", c -> {
            Map<String, Object> log = c.json(Map.class);
            synchronized (r.appLogs) {
                r.appLogs.add(log);
            }
            System.out.println("[standin] app log " + log.get("page") + " " + log.get("uid") + ": " + log.get("log"));
            return ok(null);
        });
    }

    interface UserAction {
        Object run(Map<String, Object> user) throws Exception;
    }

    /** Runs action with the account of the call's token, as the platform knows it; its error otherwise. */
    Object withUser(StandInServer.Call c, UserAction action) throws Exception {
        Map<String, Object> info = platform("POST", "user/getUserInfo", c.token, Map.of());
        if (((Number) info.get("code")).intValue() != 200) {
            return info;
        }
        return action.run((Map<String, Object>) ((Map<String, Object>) info.get("data")).get("user"));
    }

    /** Asks another route of this server (the platform stand-in) and returns its JSON answer. */
    Map<String, Object> platform(String method, String path, String token, Object body) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(s.url() + path).openConnection();
        con.setRequestMethod(method);
        if (token != null) {
            con.setRequestProperty("token", token);
        }
        if (body != null) {
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = con.getOutputStream()) {
                out.write(s.gson.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = con.getResponseCode();
        try (InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                in.transferTo(buf);
            }
            String text = buf.toString(StandardCharsets.UTF_8);
            return status == 200 ? gson.fromJson(text, new TypeToken<Map<String, Object>>() {
            }.getType()) : res(status, text, null);
        }
    }

    /** The factory list unless "standin.warehouse" gives another. */
    public static final String FACTORY_LIST = "ZTSTANDIN000001=C100:2,ZTSTANDIN000002=C500:2,BTSTANDIN000003=C100:2";

    /** The factory list: "UID=MODEL:cameraType,..." -> the answers of the warehousing query. */
    Map<String, Map<String, Object>> warehouse() {
        Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
        for (String entry : System.getProperty("standin.warehouse", FACTORY_LIST).split(",")) {
            String[] uidRest = entry.trim().split("=");
            if (uidRest.length != 2) {
                continue;
            }
            String[] modelType = uidRest[1].split(":");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("modelName", modelType[0]);
            d.put("flag", true);
            d.put("ddnsHost", s.url().substring(0, s.url().length() - 1));
            d.put("cameraType", modelType.length > 1 ? modelType[1] : "2");
            d.put("bind", false);
            d.put("version", System.getProperty("standin.firmwareVersion", "1.0.0"));
            d.put("status", 1);
            devices.put(uidRest[0], d);
        }
        return devices;
    }

    List<Map<String, Object>> labels() {
        List<Map<String, Object>> list = new ArrayList<>();
        String[] names = {"Living room", "Bedroom", "Door", "Baby", "Pet", "Shop"};
        for (int i = 0; i < names.length; i++) {
            list.add(Map.of("id", i + 1, "labelName", names[i], "labelAddress", ""));
        }
        return list;
    }

    /** The app's signature (MD5Utils): "k=v&..." in key order, then "key=" and the app key, lower-case hex MD5. */
    String sign(TreeMap<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        params.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
        sb.append("key=").append(appKey);
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    boolean signed(StandInServer.Call c, String... names) throws Exception {
        TreeMap<String, String> params = new TreeMap<>();
        for (String n : names) {
            params.put(n, c.q(n));
        }
        return sign(params).equals(c.q("sign"));
    }

    /**
     * A device parameter get or set ({"method","type","data"}), passed to the camera through the platform's device
     * tunnel, so that it sets and reads the same parameters as the platform's routes; a get answers that one (0 when unset).
     */
    Object sendMsgCall(StandInServer.Call c) throws Exception {
        if (!signed(c, "msg", "time", "type", "uid")) {
            return Map.of("result", 2);
        }
        Map<String, Object> answer = platform("GET", "ipcTransmitForGet?uid=" + enc(c.q("uid")) + "&transData=" + enc(c.q("msg")), null, null);
        Map<String, Object> msg = gson.fromJson(c.q("msg"), new TypeToken<Map<String, Object>>() {
        }.getType());
        if (!"get".equals(msg.get("method")) || !(answer.get("msg") instanceof Map)) {
            return answer;
        }
        String dp = str(msg.get("type"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(dp, ((Map<String, Object>) ((Map<String, Object>) answer.get("msg")).get("data")).getOrDefault(dp, 0));
        return Map.of("result", 1, "msg", Map.of("code", 0, "data", data));
    }

    /** The platform's alarm messages of uid in [from, to). */
    List<Map<String, Object>> alarms(String uid, long from, long to, String token) throws Exception {
        Map<String, Object> answer = platform("GET", "getBatchBeforeTime?uid=" + enc(uid) + "&startTime=" + from + "&endTime=" + to + "&limit=100000", token, null);
        Object data = answer.get("data");
        return data instanceof Map ? (List<Map<String, Object>>) ((Map<String, Object>) data).get("messages") : List.of();
    }

    /**
     * One day of a device's messages (the day of "timestamp", the local midnight written as UTC, moved by
     * utcOffsetSeconds), of one alarmType or all, newest first, in sections of an hour ("timer"), pageNum sections
     * a page.
     */
    Object alarmDay(StandInServer.Call c) throws Exception {
        if (!signed(c, "appId", "pageNum", "time", "uid")) {
            return res(403, "bad signature", null);
        }
        long start = Long.parseLong(c.q("timestamp")) - Long.parseLong(c.q("utcOffsetSeconds")) * 1000;
        String type = c.q("alarmType");
        Map<Long, List<Map<String, Object>>> sections = new TreeMap<>((a, b) -> Long.compare(b, a));
        for (Map<String, Object> a : alarms(c.q("uid"), start, start + DAY, c.token)) {
            if (type != null && !type.isEmpty() && !type.equals(a.get("alarmType"))) {
                continue;
            }
            long time = Long.parseLong(str(a.get("alarmTime")));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", a.get("id"));
            item.put("alarmMsg", "");
            item.put("alarmTime", str(a.get("alarmTime")));
            item.put("alarmType", a.get("alarmType"));
            item.put("flagRead", ((Number) a.get("flagRead")).intValue());
            item.put("imageUrl", a.get("imageUrl"));
            item.put("aiOrderStatus", 0);
            sections.computeIfAbsent(time - (time - start) % 3600000, k -> new ArrayList<>()).add(item);
        }
        int pageNum = Integer.parseInt(c.q("pageNum"));
        int page = Math.max(0, Integer.parseInt(String.valueOf(c.q("page") == null ? "0" : c.q("page"))));
        List<Map<String, Object>> out = sections.entrySet().stream().skip((long) page * pageNum).limit(pageNum).map(e -> {
            e.getValue().sort((x, y) -> Long.compare(Long.parseLong(str(y.get("alarmTime"))), Long.parseLong(str(x.get("alarmTime")))));
            Map<String, Object> section = new LinkedHashMap<>();
            section.put("timer", String.valueOf(e.getKey()));
            section.put("list", e.getValue());
            return section;
        }).collect(Collectors.toList());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("alarmMsgs", out);
        data.put("ossPrefix", s.url());
        return ok(data);
    }

    /**
     * The AI summary of the day starting at dayStart (the local midnight of the day before the one asked about):
     * person detections are high risk, motion medium, anything else low; the score drops 10, 5 and 1 for each.
     * No messages, no summary.
     */
    Object summary(String uid, long dayStart) throws Exception {
        List<Map<String, Object>> day = alarms(uid, dayStart, dayStart + DAY, null);
        if (day.isEmpty()) {
            return ok(Map.of());
        }
        int[] counts = new int[3];
        List<Map<String, Object>> events = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (Map<String, Object> a : day) {
            String type = str(a.get("alarmType"));
            int level = "personsDetection".equals(type) ? 0 : "motionDetect".equals(type) ? 1 : 2;
            counts[level]++;
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("time", format.format(new Date(Long.parseLong(str(a.get("alarmTime"))))));
            e.put("description", type);
            e.put("riskLevel", new String[]{"high", "medium", "low"}[level]);
            events.add(e);
        }
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("score", Math.max(0, 100 - 10 * counts[0] - 5 * counts[1] - counts[2]));
        String[] names = {"high", "medium", "low"};
        for (int i = 0; i < 3; i++) {
            summary.put(names[i], Map.of("num", counts[i], "analysis", counts[i] + " " + names[i] + "-risk events", "advice", counts[i] > 0 ? "Check the recordings of these events." : ""));
        }
        summary.put("timeline", Map.of("events", events));
        return ok(Map.of("summary", s.gson.toJson(summary)));
    }

    /**
     * A device's cloud records of one day, one list per stream uid ("<uid>" or "<uid>_0,<uid>_1"), as the platform
     * keeps them (the cameras report them there), with the object store that holds them sent AES-encrypted as serverInfo.
     */
    Object cloudBatch(StandInServer.Call c) throws Exception {
        if (!signed(c, "appId", "date", "startTime", "uid")) {
            return res(403, "bad signature", null);
        }
        Map<String, Object> records = (Map<String, Object>) platform("GET", "getBatchCloudRecordV2?uid=" + enc(c.q("uid")) + "&date=" + enc(c.q("date"))
                + "&time=" + c.q("startTime"), c.token, null).get("data");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", 1);
        data.put("serverInfo", encrypt(s.gson.toJson(records.get("cloudServer"))));
        data.put("recordFile", records.get("recordFile"));
        data.put("alarmFile", List.of());
        data.put("faceFile", List.of());
        return ok(data);
    }

    /** AesUtils' counterpart: AES/ECB/PKCS5Padding with the MD5 of the app key, Base64. */
    String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(appKey.getBytes(StandardCharsets.UTF_8)), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String str(Object o) {
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return o == null ? null : String.valueOf(o);
    }

    static String enc(String s) throws Exception {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }
}
