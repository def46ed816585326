// Stand-in for the platform's device, device-tunnel and cloud-record hosts (and the cameras behind
// them, which do not exist here): the devices bound to each account, their names, push flags,
// shares, presets, call lists and parameters (a get gives what the last set or the camera's upload at
// "standin/device/param" wrote, whichever route set it), their firmware and its updates, the TF-card
// and cloud recordings that cameras report (routes "standin/device/tfRecord" and
// "standin/device/cloudRecord", as a camera would), and the cloud clips themselves, served by
// bucket and key as an S3 endpoint would, and the pictures a device's screen can show. A low-power
// camera (a doorbell) sleeps when left idle and wakes on the app's wake call. All kept in memory.
package standin;

import com.clj.fastble.BleManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static standin.StandInServer.ok;
import static standin.StandInServer.res;

/**
 * Devices live at this server: their ddns, alarm and cloud hosts are its own address. Only a device of
 * the factory list (WebApiRoutes, "standin.warehouse") binds, of the model that list gives. The S3
 * endpoint given with cloud records is the system property "standin.s3Endpoint" (default: this
 * server's host and port). A low-power device (a doorbell) falls asleep after "standin.sleepAfter" seconds
 * (default 20) without a wake call or a call through the device tunnel; the device list then reports it
 * sleeping (ddnsStatus 2) until the app wakes it.
 */
public class PlatformDeviceRoutes {
    static class Share {
        String id, phone, remarkName;
        int purview;
    }

    static class Preset {
        int id, presetIndex, isDefault;
        String name, uid, picPath;
    }

    /** A recording, times in milliseconds. */
    static class Clip {
        String uid;
        long beginTime, endTime;
    }

    /** A device's firmware, by device id: the version it runs, and how far its update is. */
    static class Firmware {
        String version = "1.0.0";
        int updateStatus;
    }

    static class Device {
        String uid, name, owner, ownerPhone, model;
        long ownerTime = System.currentTimeMillis(), awakeSince = ownerTime;
        int pushFlag = 1, callStatus;
        /** Its parameters, which the app and the camera set from threads of their own: read and written under their lock, once bound. */
        final JsonObject params = new JsonObject();
        final Map<String, Share> shares = new ConcurrentHashMap<>();
        final Map<Integer, Preset> presets = new ConcurrentHashMap<>();
        final List<Map<?, ?>> callList = new ArrayList<>();

        /** A copy of the parameters as they stand. */
        JsonObject params() {
            synchronized (params) {
                return params.deepCopy();
            }
        }

        /** Sets these parameters, keeping the others. */
        void set(JsonObject values) {
            synchronized (params) {
                values.entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
            }
        }
    }

    /** Fields of the request bodies this area reads. */
    static class Req {
        String uid, name, phone, userName, userId;
        String[] paramKey;
        List<String> uidList, timeList;
        int pageId, pageSize, shareStatus, presetIndex, isDefault, pushFlag;
    }

    final Map<String, Device> devices = new ConcurrentHashMap<>();
    final List<Clip> tfRecords = new ArrayList<>();
    final List<Clip> cloudRecords = new ArrayList<>();
    final Map<String, Firmware> firmware = new ConcurrentHashMap<>();

    public static void register(StandInServer s) {
        PlatformDeviceRoutes r = new PlatformDeviceRoutes();
        for (String path : new String[]{"device/bindDevice", "bindDevice"}) {
            s.route(path, c -> r.withUser(s, c, u -> {
                Req q = c.json(Req.class);
                Device d = r.devices.get(q.uid);
                Map<String, Object> factory = new WebApiRoutes(s).warehouse().get(q.uid);
                // as the warehousing check answers: an id that is not in the factory list is no device of ours
                if (factory == null) return res(404, "device not in the factory list", null);
                if (d != null && !d.owner.equals(u.get("userId"))) return res(409, "device bound to another account", null);
                if (d == null) {
                    d = new Device();
                    d.uid = q.uid;
                    d.name = q.uid;
                    d.model = String.valueOf(factory.get("modelName"));
                    if (doorbell(d)) {
                        // as it leaves the factory: on battery (80 %, not charging), 10 s of recording, its screen's slideshow every 15 minutes from picture 0
                        d.params.addProperty("battery_model", 1);
                        d.params.addProperty("battery_level", 80);
                        d.params.addProperty("battery_status", 1); // not charging
                        d.params.addProperty("dev_dormancy_timeout", 10);
                        d.params.add("scrsaver_opt", JsonParser.parseString("{\"mode\":0,\"time\":900,\"id\":0}"));
                    }
                    r.devices.put(q.uid, d);
                }
                d.owner = u.get("userId");
                d.ownerPhone = u.get("phone");
                return ok(Map.of("uuid", d.uid, "defaultName", d.name, "wanip", s.url()));
            }));
        }
        s.route("device/getDeviceList", c -> r.withUser(s, c, u -> {
            Req q = c.json(Req.class);
            List<Map<String, Object>> all = r.devices.values().stream().filter(d -> r.sees(d, u))
                    .sorted(Comparator.comparingLong(d -> d.ownerTime)).map(d -> r.camera(s, d, u)).collect(Collectors.toList());
            int from = Math.min(all.size(), Math.max(0, q.pageId - 1) * q.pageSize);
            return ok(Map.of("records", all.subList(from, Math.min(all.size(), from + q.pageSize)), "total", all.size()));
        }));
        s.route("device/getDeviceListByUid", c -> r.withUser(s, c, u -> ok(Map.of("records",
                c.json(Req.class).uidList.stream().map(r.devices::get).filter(d -> d != null && r.sees(d, u)).map(d -> r.camera(s, d, u)).collect(Collectors.toList())))));
        s.route("device/getDeviceDetailInfo", c -> r.withDevice(s, c, c.json(Req.class).uid, (d, u) -> ok(Map.of("device", r.camera(s, d, u)))));
        s.route("device/unBindDevice", c -> r.withDevice(s, c, c.json(Req.class).uid, (d, u) -> {
            if (d.owner.equals(u.get("userId"))) r.devices.remove(d.uid);
            else d.shares.values().removeIf(sh -> sh.phone.equals(u.get("phone")));
            return ok(null);
        }));
        s.route("device/updateDeviceName", c -> r.withDevice(s, c, c.json(Req.class).uid, (d, u) -> { d.name = c.json(Req.class).name; return ok(null); }));
        s.route("device/getPushFlag", c -> r.withDevice(s, c, c.q("uid"), (d, u) -> ok(d.pushFlag)));
        s.route("device/changePushFlag", c -> r.withDevice(s, c, c.json(Req.class).uid, (d, u) -> { d.pushFlag = c.json(Req.class).pushFlag; return ok(null); }));
        s.route("device/getBindDeviceInfo", c -> {
            Device d = r.devices.get(String.valueOf(c.q("uuid")));
            return ok(Map.of("uid", String.valueOf(c.q("uuid")), "isBind", d == null ? 0 : 1, "phone", d == null || d.ownerPhone == null ? "" : d.ownerPhone));
        });
        s.route("device/getDeviceIsWarehousingStatus", c -> {
            Device d = r.devices.get(String.valueOf(c.q("uuid")));
            Map<String, Object> factory = new WebApiRoutes(s).warehouse().get(c.q("uuid"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("flag", factory != null); // only a device that left the factory
            if (factory != null) {
                m.put("modelName", factory.get("modelName"));
                m.put("cameraType", factory.get("cameraType"));
            }
            m.put("ddnsHost", s.url());
            m.put("status", d == null ? 0 : 1);
            m.put("bindUserId", d == null ? "" : d.owner);
            m.put("defaultName", d == null ? c.q("uuid") : d.name);
            return ok(m);
        });
        s.route("device/getCapabilitySet", c -> r.withDevice(s, c, c.q("uid"), (d, u) -> ok(capabilities(d))));
        s.route("device/syncDeviceImagePath", c -> ok(Map.of("records", new ArrayList<>())));
        // the pictures a screen can show: plain colours, served here
        int[] colours = {0x3a6ea5, 0x5a9e4b, 0xd08a2c, 0x8c4fa0};
        List<Map<String, Object>> pictures = new ArrayList<>();
        for (int i = 0; i < colours.length; i++) {
            int colour = colours[i];
            s.route("standin/picture/" + i + ".png", c -> picture(colour));
            pictures.add(Map.of("id", i + 1, "path", s.url() + "standin/picture/" + i + ".png", "sortId", i));
        }
        s.route("device/getBcImageList", c -> ok(Map.of("list", pictures)));
        // no device here carries a SIM card
        for (String path : new String[]{"device/getCardInvestPath", "device/getCardOrg", "device/getCustomerContact"}) {
            s.route(path, c -> res(404, "no such card", null));
        }

        // shares
        for (String path : new String[]{"device/share", "device/shareByQr"}) {
            s.route(path, c -> r.withDevice(s, c, c.json(Req.class).uid, (d, u) -> {
                Req q = c.json(Req.class);
                if (q.phone == null || q.phone.isEmpty() || q.phone.equals(d.ownerPhone)) return res(400, "no account to share with", null);
                Share sh = d.shares.values().stream().filter(x -> x.phone.equals(q.phone)).findFirst().orElseGet(Share::new);
                sh.id = sh.id != null ? sh.id : d.uid + "-" + q.phone;
                sh.phone = q.phone;
                sh.remarkName = q.userName;
                sh.purview = q.shareStatus;
                d.shares.put(sh.id, sh);
                return ok(null);
            }));
        }
        s.route("device/getSharedList", c -> r.withDevice(s, c, c.q("uid"), (d, u) -> ok(Map.of("list", new ArrayList<>(d.shares.values())))));
        // the owner names a share by its id, the friend leaving a shared device by the friend's own user id
        s.route("device/shareDelete", c -> r.withDevice(s, c, c.json(Req.class).uid, (d, u) -> {
            String id = String.valueOf(c.json(Req.class).userId);
            boolean removed = d.shares.remove(id) != null || id.equals(u.get("userId")) && d.shares.values().removeIf(sh -> sh.phone.equals(u.get("phone")));
            return removed ? ok(null) : res(404, "no such share", null);
        }));
        s.route("device/shareUpdate", c -> r.withDevice(s, c, c.json(Req.class).uid, (d, u) -> {
            Req q = c.json(Req.class);
            Share sh = d.shares.get(String.valueOf(q.userId));
            if (sh == null) return res(404, "no such share", null);
            sh.remarkName = q.userName;
            sh.purview = q.shareStatus;
            return ok(null);
        }));

        // presets (the picture arrives as a multipart file part, kept and served here at a path of each save's own)
        s.route("device/addPresetPoint", c -> r.withDevice(s, c, c.part("uid"), (d, u) -> {
            Preset p = new Preset();
            p.uid = d.uid;
            p.presetIndex = Integer.parseInt(c.part("presetIndex"));
            p.id = p.presetIndex;
            p.name = c.part("name");
            byte[] picture = c.file("file");
            String path = "standin/preset/" + d.uid + "/" + p.presetIndex + "-" + System.nanoTime() + "-" + c.part("file");
            s.route(path, call -> picture);
            p.picPath = s.url() + path;
            d.presets.put(p.presetIndex, p);
            return ok(null);
        }));
        s.route("device/getPresetPointList", c -> r.withDevice(s, c, c.q("uid"), (d, u) -> ok(Map.of("records",
                d.presets.values().stream().sorted(Comparator.comparingInt(p -> p.presetIndex)).collect(Collectors.toList())))));
        s.route("device/deletePresetPoint", c -> r.withDevice(s, c, c.json(Req.class).uid, (d, u) ->
                d.presets.remove(c.json(Req.class).presetIndex) == null ? res(404, "no such preset", null) : ok(null)));
        s.route("device/updatePresetPointName", c -> r.withDevice(s, c, c.json(Req.class).uid, (d, u) -> {
            Req q = c.json(Req.class);
            if (!d.presets.containsKey(q.presetIndex)) return res(404, "no such preset", null);
            d.presets.get(q.presetIndex).name = q.name;
            return ok(null);
        }));
        s.route("device/updateDefaultPresetPoint", c -> r.withDevice(s, c, c.json(Req.class).uid, (d, u) -> {
            Req q = c.json(Req.class);
            if (!d.presets.containsKey(q.presetIndex)) return res(404, "no such preset", null);
            d.presets.values().forEach(p -> p.isDefault = p.presetIndex == q.presetIndex ? q.isDefault : 0);
            return ok(null);
        }));

        // calls
        s.route("device/callDevice", c -> r.withDevice(s, c, c.part("uid"), (d, u) -> {
            System.out.println("[standin] " + d.uid + " rings: a call from " + c.part("phone"));
            d.callStatus = 1;
            return ok(null);
        }));
        s.route("device/answerVideoCall", c -> r.withDevice(s, c, c.part("uid"), (d, u) -> { d.callStatus = Integer.parseInt(c.part("status")); return ok(null); }));
        s.route("device/getCallStatus", c -> r.withDevice(s, c, c.part("uid"), (d, u) -> ok(d.callStatus)));
        s.route("device/getTheCallList", c -> {
            Device d = r.devices.get(String.valueOf(c.q("uid")));
            return d == null ? res(404, "no such device", null) : ok(Map.of("callSettings",
                    d.callList.stream().filter(m -> String.valueOf(c.q("keypad")).equals(m.get("keypad"))).collect(Collectors.toList())));
        });
        // a save replaces the callers of the keypad it names
        s.route("device/setTheCallList", c -> {
            Map<?, ?>[] list = c.json(Map[].class);
            Device d = list.length == 0 ? null : r.devices.get(String.valueOf(list[0].get("uid")));
            if (d == null) return res(404, "no such device", null);
            d.callList.removeIf(m -> m.get("keypad").equals(list[0].get("keypad")));
            d.callList.addAll(Arrays.asList(list));
            return ok(null);
        });

        // the device tunnel: a known device is online (1), or asleep (2) until woken
        for (String path : new String[]{"getDeviceOnlineStatus", "getWakeupStatus"}) {
            s.route(path, c -> r.devices.containsKey(String.valueOf(c.q("uid"))) ? r.status(r.devices.get(c.q("uid"))) : 0);
        }
        s.route("wakeupBell", c -> {
            Device d = r.devices.get(String.valueOf(c.q("uid")));
            if (d == null) return Map.of("result", 0);
            if (r.status(d) == 2) System.out.println("[standin] " + d.uid + " wakes up");
            d.awakeSince = System.currentTimeMillis();
            return Map.of("result", 1);
        });
        s.route("reboot", c -> Map.of("result", r.devices.containsKey(String.valueOf(c.q("uid"))) ? 1 : 0));
        // firmware updates (latest version: "standin.firmwareVersion", default 1.0.1)
        s.route("upgrade/getDeviceSoftInfo", c -> r.firmware(c.q("deviceId"), false));
        s.route("upgrade/getDeviceUpdateStatus", c -> r.firmware(c.q("deviceId"), false));
        s.route("upgrade/startDeviceUpdate", c -> r.firmware(c.q("deviceId"), true));
        s.route("ipcTransmitForGet", c -> r.transmit(s, c.q("uid"), JsonParser.parseString(c.q("transData")).getAsJsonObject()));
        s.route("device/ipcTransmitForPost", c -> {
            Req q = c.json(Req.class);
            Device d = r.devices.get(String.valueOf(q.uid));
            if (d == null) return res(404, "no such device", null);
            JsonObject out = new JsonObject(), params = d.params();
            for (String key : q.paramKey) {
                JsonElement v = params.get(key);
                // nested settings travel as JSON text
                if (v != null) out.add(key, v.isJsonObject() || v.isJsonArray() ? new JsonPrimitive(v.toString()) : v);
            }
            return ok(out);
        });

        // recordings: reported by cameras, searched by the media link and the cloud calls; the media link also reads the camera's parameters (its stream quality)
        s.route("standin/device", c -> {
            Device d = r.devices.get(String.valueOf(c.q("uid")));
            if (d == null) throw new IllegalArgumentException("no such device");
            return ok(d.params());
        });
        // a camera uploading its parameters ({"uid":..,"sd_status":1,..}), as it does on start and on a change
        s.route("standin/device/param", c -> {
            JsonObject p = JsonParser.parseString(new String(c.body, StandardCharsets.UTF_8)).getAsJsonObject();
            Device d = r.devices.get(p.remove("uid").getAsString());
            if (d == null) return res(404, "no such device", null);
            d.set(p);
            return ok(null);
        });
        // a low-power camera falling asleep now ({"uid":..}), as it does when left idle
        s.route("standin/device/sleep", c -> {
            Device d = r.devices.get(c.json(Req.class).uid);
            if (d == null) return res(404, "no such device", null);
            d.awakeSince = 0;
            return ok(null);
        });
        s.route("standin/device/tfRecord", c -> r.add(r.tfRecords, c.json(Clip.class)));
        s.route("standin/device/cloudRecord", c -> {
            Clip clip = c.json(Clip.class);
            s.route("standin-cloud/" + r.key(clip), k -> ("clip " + clip.uid + " " + clip.beginTime).getBytes(StandardCharsets.UTF_8));
            return r.add(r.cloudRecords, clip);
        });
        s.route("standin/tfRecords", c -> {
            long start = r.seconds(c.q("start")), end = r.seconds(c.q("end"));
            List<Map<String, String>> page = r.clips(r.tfRecords, c.q("uid")).stream()
                    .filter(x -> x.endTime / 1000 >= start && x.beginTime / 1000 <= end)
                    .skip(Integer.parseInt(c.q("offset"))).limit(Integer.parseInt(c.q("count")))
                    .map(x -> Map.of("path", "0_" + x.beginTime / 1000 + "_" + x.endTime / 1000 + ".mp4", "time", String.valueOf(x.beginTime / 1000)))
                    .collect(Collectors.toList());
            return Map.of("data", page);
        });
        s.route("cloud/checkIsCloudNew", c -> StandInServer.res(200, "success", r.clips(r.cloudRecords, c.q("uid")).isEmpty() ? 0 : 1));
        // no cloud plan is bought here: unpaid
        s.route("getCloudStatus", c -> StandInServer.res(200, "success", 0));
        s.route("getCloudMonthRecord", c -> StandInServer.res(0, "success", r.days(r.cloudRecords, c.q("uid"), c.q("month"))));
        s.route("getBatchCloudRecordV2", c -> {
            String day = c.q("date").replaceAll("\\D", "");
            long time = Long.parseLong(c.q("time"));
            List<List<Map<String, Object>>> files = new ArrayList<>();
            for (String uid : c.q("uid").split(",")) {
                files.add(r.clips(r.cloudRecords, uid).stream().filter(x -> r.day(x.beginTime).equals(day) && x.beginTime >= time).map(x -> {
                    Map<String, Object> f = new LinkedHashMap<>();
                    f.put("serverId", 1);
                    f.put("type", 1);
                    f.put("beginTime", x.beginTime);
                    f.put("endTime", x.endTime);
                    f.put("filePath", r.key(x));
                    f.put("coverPath", r.key(x));
                    return f;
                }).collect(Collectors.toList()));
            }
            Map<String, Object> server = new LinkedHashMap<>();
            server.put("cloudServerId", 1);
            server.put("protocol", "http");
            server.put("endPoint", System.getProperty("standin.s3Endpoint", s.url().replaceAll("^http://|/$", "")));
            server.put("bucket", "standin-cloud");
            server.put("accessKeyId", "standin");
            server.put("accessSecretKey", "standin");
            server.put("pathStyle", 1);
            server.put("signVersion", 2);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", 1);
            m.put("cloudServer", List.of(server));
            m.put("recordFile", files);
            return StandInServer.res(0, "success", m);
        });
        s.route("deleteDayRecord", c -> {
            long from = Long.parseLong(c.q("startTime")), to = Long.parseLong(c.q("endTime"));
            synchronized (r.cloudRecords) {
                r.cloudRecords.removeIf(x -> x.uid.equals(c.q("uid")) && x.beginTime >= from && x.beginTime <= to);
            }
            return StandInServer.res(0, "success", null);
        });
        s.route("deleteBatchRecord", c -> {
            Req q = c.json(Req.class);
            synchronized (r.cloudRecords) {
                r.cloudRecords.removeIf(x -> x.uid.equals(q.uid) && q.timeList.contains(String.valueOf(x.beginTime)));
            }
            return StandInServer.res(0, "success", null);
        });

        // ---- Bluetooth: a person putting a camera of the factory list in pairing mode ({"uid":..}); the camera's
        // side is com.clj.fastble.BleManager, whose scan finds it until it joins a Wi-Fi
        s.route("standin/device/pairing", c -> {
            String uid = c.json(Req.class).uid;
            if (!new WebApiRoutes(s).warehouse().containsKey(uid)) return res(404, "no such camera in the factory list", null);
            BleManager.getInstance().pairing(uid);
            return ok(null);
        });
    }

    /**
     * A "get" answers from the parameters (or the TF days of a month); a "set" stores its data. A camera of the
     * factory list that is not bound yet answers as it left the factory, with nothing set, once it is on a network (not
     * while in pairing mode, before it has joined a Wi-Fi); another id is offline.
     */
    Object transmit(StandInServer s, String uid, JsonObject trans) throws Exception {
        Device d = devices.get(String.valueOf(uid));
        Map<String, Object> m = new LinkedHashMap<>();
        if (d == null) {
            boolean factory = new WebApiRoutes(s).warehouse().containsKey(uid) && !BleManager.getInstance().isPairing(uid);
            m.put("result", factory ? 1 : 0);
            if (factory) m.put("msg", Map.of("code", 0, "message", "success", "data", Map.of()));
            return m;
        }
        JsonObject data = trans.has("data") && trans.get("data").isJsonObject() ? trans.getAsJsonObject("data") : new JsonObject();
        JsonObject answer = new JsonObject();
        if (status(d) == 1) d.awakeSince = System.currentTimeMillis(); // a call keeps an awake device awake
        if ("set".equals(trans.get("method").getAsString())) {
            d.set(data);
        } else if ("queryrec_bymonth".equals(trans.get("type").getAsString())) {
            answer.add("queryrec_bymonth", new Gson().toJsonTree(days(tfRecords, uid, data.get("queryrec_bymonth").getAsString())));
        } else {
            answer = d.params();
        }
        m.put("result", 1);
        m.put("msg", Map.of("code", 0, "message", "success", "data", answer));
        return m;
    }

    /**
     * A device's firmware: an update, once started, is reported as running (1) once and then
     * done (5), when the device runs the latest version, which it keeps.
     */
    Object firmware(String deviceId, boolean start) {
        Firmware f = firmware.computeIfAbsent(String.valueOf(deviceId), k -> new Firmware());
        String latest = System.getProperty("standin.firmwareVersion", "1.0.1");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", 1);
        m.put("updateStatus", f.updateStatus);
        m.put("isUpdate", f.version.equals(latest) ? 0 : 1);
        m.put("updateVersion", latest);
        if (start) {
            f.updateStatus = 1;
        } else if (f.updateStatus == 1) {
            f.updateStatus = 5;
            f.version = latest;
        }
        return m;
    }

    interface UserAction {
        Object run(Map<String, String> user) throws Exception;
    }

    interface DeviceAction {
        Object run(Device d, Map<String, String> user) throws Exception;
    }

    /** The caller's account (userId, phone), asked of the account routes by its token. */
    Object withUser(StandInServer s, StandInServer.Call c, UserAction action) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(s.url() + "user/getUserInfo").openConnection();
        con.setRequestProperty("token", String.valueOf(c.token));
        JsonObject answer;
        try (InputStream in = con.getInputStream()) {
            answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        if (answer.get("code").getAsInt() != 200) return res(401, "token invalid or expired", null);
        JsonObject user = answer.getAsJsonObject("data").getAsJsonObject("user");
        Map<String, String> u = new LinkedHashMap<>();
        u.put("userId", user.get("userId").getAsString());
        u.put("phone", user.has("phone") ? user.get("phone").getAsString() : user.get("email").getAsString());
        return action.run(u);
    }

    /** Runs the action for a device that the caller owns or that is shared with the caller. */
    Object withDevice(StandInServer s, StandInServer.Call c, String uid, DeviceAction action) throws Exception {
        return withUser(s, c, u -> {
            Device d = devices.get(String.valueOf(uid));
            return d == null || !sees(d, u) ? res(404, "no such device", null) : action.run(d, u);
        });
    }

    /**
     * What a camera of its model can do: as many lenses as the model's last digit says ("IPC-2": two), two stream qualities (2 high, 1 low),
     * pan-tilt, a speaker, a screen, and recording to a TF card (whose records download and play at other speeds) and to the cloud.
     * A doorbell (C500) also runs on battery (low power, with a PIR motion sensor), changes the picture its screen shows, and recognises voice and gestures.
     * A mains camera (C100) has a siren and a sound-and-light alarm, a white light, motion and person detection and an indicator light.
     */
    static Map<String, Object> capabilities(Device d) {
        int lenses = d.model.matches(".*-[123]") ? d.model.charAt(d.model.length() - 1) - '0' : 1;
        List<Object> streams = List.of(Map.of("Quality", List.of(2, 1)));
        Map<String, Object> storage = Map.of("TFCard", true, "Cloud", true, "SDRecordDownload", true, "SDRecordSpeed", true);
        if (doorbell(d)) {
            return Map.of("Cap", Map.of("Video", Map.of("Camnum", lenses, "Streams", streams, "VideoOut", Map.of("Enable", true, "BgPicChangeable", true, "MultiCall", true)),
                    "Audio", Map.of("AudioOut", Map.of("Enable", true)), "PTZ", Map.of("PanTilt", true),
                    "Device", Map.of("DevVoiceCall", true, "Lowpower", Map.of("Enable", true)), "Storage", storage,
                    "AI", Map.of("AiSupport", List.of(Map.of("SpeechRecognition", Map.of("Enable", true), "GestureRecognition", Map.of("Enable", true))))));
        }
        return Map.of("Cap", Map.of("Video", Map.of("Camnum", lenses, "Streams", streams, "VideoOut", Map.of("Enable", true)),
                "Audio", Map.of("AudioOut", Map.of("Enable", true)), "PTZ", Map.of("PanTilt", true),
                "Device", Map.of("DevVoiceCall", true, "IO", Map.of("SupportSiren", true), "Fullcolor", true, "Led", Map.of("Enable", true)),
                "Alarm", Map.of("AlertAlarm", Map.of("Enable", true), "MotionDetect", true, "PersonDetect", true), "Storage", storage));
    }

    static boolean doorbell(Device d) {
        return d.model.contains("C500");
    }

    /** 1 (online and awake), or 2 (asleep) for a low-power device left idle. */
    int status(Device d) {
        long idle = System.currentTimeMillis() - d.awakeSince;
        return doorbell(d) && idle > Long.getLong("standin.sleepAfter", 20) * 1000 ? 2 : 1;
    }

    /** A picture of one colour, as PNG. */
    static byte[] picture(int colour) throws Exception {
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 36; y++) image.setRGB(x, y, colour);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    boolean sees(Device d, Map<String, String> u) {
        return d.owner.equals(u.get("userId")) || d.shares.values().stream().anyMatch(sh -> sh.phone.equals(u.get("phone")));
    }

    Map<String, Object> camera(StandInServer s, Device d, Map<String, String> u) {
        boolean shared = !d.owner.equals(u.get("userId"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", d.uid);
        m.put("name", d.name);
        m.put("model", d.model);
        m.put("version", firmware.computeIfAbsent(d.uid, k -> new Firmware()).version);
        m.put("ddnsHost", s.url());
        m.put("alarmHost", s.url());
        m.put("cloudHost", s.url());
        m.put("ddnsStatus", status(d));
        if (doorbell(d)) {
            JsonObject params = d.params();
            m.put("batteryLevel", params.get("battery_level").getAsString());
            m.put("batteryStatus", params.get("battery_status").getAsInt());
        }
        m.put("ownerTime", d.ownerTime);
        m.put("isShare", shared ? 1 : 0);
        m.put("purview", shared ? d.shares.values().stream().filter(sh -> sh.phone.equals(u.get("phone"))).findFirst().get().purview : 0);
        m.put("enable", 1);
        m.put("isWhite", 1); // a device the platform lets the app use
        m.put("isCloud", clips(cloudRecords, d.uid).isEmpty() ? 0 : 1); // a camera that uploads to the cloud has a plan there
        return m;
    }

    Object add(List<Clip> list, Clip clip) {
        if (!devices.containsKey(clip.uid.replaceAll("_\\d+$", ""))) return res(404, "no such device", null);
        synchronized (list) {
            list.add(clip);
        }
        return ok(null);
    }

    List<Clip> clips(List<Clip> list, String uid) {
        synchronized (list) {
            return list.stream().filter(x -> x.uid.equals(uid)).sorted(Comparator.comparingLong(x -> x.beginTime)).collect(Collectors.toList());
        }
    }

    /** A month ("yyyyMM") as a camera reports it: item i is 1 where day i + 1 has a recording, else 0. */
    List<Integer> days(List<Clip> list, String uid, String month) throws Exception {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new SimpleDateFormat("yyyyMM").parse(month));
        List<Integer> days = new ArrayList<>(java.util.Collections.nCopies(cal.getActualMaximum(Calendar.DAY_OF_MONTH), 0));
        for (Clip x : clips(list, uid)) {
            if (day(x.beginTime).startsWith(month)) {
                cal.setTimeInMillis(x.beginTime);
                days.set(cal.get(Calendar.DAY_OF_MONTH) - 1, 1);
            }
        }
        return days;
    }

    String day(long millis) {
        return new SimpleDateFormat("yyyyMMdd").format(millis);
    }

    long seconds(String yyyyMMddHHmmss) throws Exception {
        return new SimpleDateFormat("yyyyMMddHHmmss").parse(yyyyMMddHHmmss).getTime() / 1000;
    }

    String key(Clip clip) {
        return clip.uid + "/" + clip.beginTime + ".mp4";
    }
}
