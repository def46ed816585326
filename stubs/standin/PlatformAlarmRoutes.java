// Stand-in for the platform's alarm host and system messages: alarm messages that cameras report
// (route "alarm/add", as a device would) and system messages (route "standin/systemMessage", as
// the platform would send them), kept in memory and served to the app's sync, read and delete calls;
// an alarm reported without a picture gets a plain one, served here.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import static standin.StandInServer.ok;

public class PlatformAlarmRoutes {
    /** An alarm message in the shape the app stores (id = the server's message id). */
    static class Alarm {
        String id, uid, deviceName, alarmType, alarmTime, imageUrl;
        int flagRead, channelNo;
    }

    static class SystemMsg {
        int id, flagRead;
        String title, content;
        long time;
    }

    final Map<String, Alarm> alarms = new ConcurrentHashMap<>();
    final List<SystemMsg> systemMsgs = new ArrayList<>();
    final AtomicInteger ids = new AtomicInteger();

    static class Req {
        int pageId, pageSize, id;
    }

    public static void register(StandInServer s) {
        PlatformAlarmRoutes r = new PlatformAlarmRoutes();
        s.route("alarm/add", c -> {
            Alarm a = c.json(Alarm.class);
            a.id = a.id != null ? a.id : String.valueOf(r.ids.incrementAndGet());
            a.alarmTime = a.alarmTime != null ? a.alarmTime : String.valueOf(System.currentTimeMillis());
            if (a.imageUrl == null) { // a camera that sent no picture: a plain one, served here
                a.imageUrl = "alarm/" + a.id + ".jpg";
                s.route(a.imageUrl, p -> PlatformDeviceRoutes.picture(0x6e7f8c));
            }
            r.alarms.put(a.id, a);
            return ok(Map.of("id", a.id));
        });
        s.route("getBatchBeforeTime", c -> r.batch(s, c.q("uid"), Long.parseLong(c.q("startTime")) - 1, Long.parseLong(c.q("endTime")), c.q("limit"), true));
        s.route("getBatchAfterTime", c -> r.batch(s, c.q("uid"), Long.parseLong(c.q("startTime")), Long.MAX_VALUE, c.q("limit"), false));
        s.route("deleteAlarmMsgById", c -> { r.alarms.keySet().removeAll(List.of(c.json(String[].class))); return ok(null); });
        s.route("deleteAlarmMsgByUid", c -> { List<String> uids = List.of(c.json(String[].class)); r.alarms.values().removeIf(a -> uids.contains(a.uid)); return ok(null); });
        s.route("updateAlarmMsgById", c -> { for (String id : c.json(String[].class)) if (r.alarms.containsKey(id)) r.alarms.get(id).flagRead = 1; return ok(null); });
        s.route("updateAlarmMsgByUid", c -> {
            List<String> uids = List.of(c.json(String[].class));
            r.alarms.values().stream().filter(a -> uids.contains(a.uid)).forEach(a -> a.flagRead = 1);
            return ok(null);
        });
        s.route("standin/systemMessage", c -> {
            SystemMsg m = c.json(SystemMsg.class);
            synchronized (r.systemMsgs) {
                m.id = r.systemMsgs.size() + 1;
                m.time = System.currentTimeMillis();
                r.systemMsgs.add(m);
            }
            return ok(Map.of("id", m.id));
        });
        s.route("message/getSystemMessage", c -> {
            Req q = c.json(Req.class);
            int from = Math.max(0, (q.pageId - 1) * q.pageSize);
            synchronized (r.systemMsgs) {
                List<SystemMsg> page = r.systemMsgs.subList(Math.min(from, r.systemMsgs.size()), Math.min(from + q.pageSize, r.systemMsgs.size()));
                return ok(Map.of("messages", new ArrayList<>(page)));
            }
        });
        s.route("message/updateSystemMsgById", c -> {
            int id = c.json(Req.class).id;
            synchronized (r.systemMsgs) {
                r.systemMsgs.stream().filter(m -> m.id == id).forEach(m -> m.flagRead = 1);
            }
            return ok(null);
        });
    }

    /**
     * Messages of uid with after < alarmTime < before: the newest first (before-time queries)
     * or the oldest first (after-time queries), at most limit of them.
     */
    Object batch(StandInServer s, String uid, long after, long before, String limit, boolean newestFirst) {
        Comparator<Alarm> byTime = Comparator.comparingLong(a -> Long.parseLong(a.alarmTime));
        List<Alarm> list = alarms.values().stream()
                .filter(a -> a.uid.equals(uid) && Long.parseLong(a.alarmTime) > after && Long.parseLong(a.alarmTime) < before)
                .sorted(newestFirst ? byTime.reversed() : byTime).limit(Long.parseLong(limit)).collect(Collectors.toList());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("messages", list);
        data.put("ossPrefix", s.url());
        data.put("speedServer", null);
        return ok(data);
    }
}
