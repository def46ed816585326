// Stand-in for the car platform: vehicles, their shares and share applications, the positions
// that trackers report (route "car/report", as a vehicle would), trips worked out from them, car
// messages and camera recordings (route "car/record"), kept in memory.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static standin.StandInServer.ok;
import static standin.StandInServer.res;

public class PlatformCarRoutes {
    /** Fields of the car request bodies and of what trackers report. */
    static class Req {
        String vid, kind, phone, qrCode, plateNo, brand, email, content, alarm;
        String[] ids, types;
        int pageNum, pageSize;
        long startTime, endTime, time;
        double lat, lng, speed;
    }

    static class Vehicle {
        String vid, plateNo, brand, kind;
        final List<String> sharedWith = new CopyOnWriteArrayList<>();
    }

    static class Point {
        double lat, lng, speed;
        long time;
    }

    static class Msg {
        String id, vid, type, content;
        long time;
        int read, saved;
    }

    static class Record {
        String id, uid, channelNo, type, date, filePath;
    }

    static final long TRIP_GAP = 5 * 60_000L;
    final Map<String, Vehicle> vehicles = new ConcurrentHashMap<>();
    final Map<String, List<Point>> points = new ConcurrentHashMap<>();
    final List<Msg> msgs = new CopyOnWriteArrayList<>();
    final List<Record> records = new CopyOnWriteArrayList<>();
    final Map<String, Integer> applications = new ConcurrentHashMap<>();
    final Map<String, String> settings = new ConcurrentHashMap<>();
    final AtomicInteger ids = new AtomicInteger();

    public static void register(StandInServer s) {
        PlatformCarRoutes r = new PlatformCarRoutes();
        s.route("car/report", c -> {
            Req q = c.json(Req.class);
            Point p = new Point();
            p.lat = q.lat;
            p.lng = q.lng;
            p.speed = q.speed;
            p.time = q.time > 0 ? q.time : System.currentTimeMillis();
            r.points.computeIfAbsent(q.vid, k -> new CopyOnWriteArrayList<>()).add(p);
            if (q.alarm != null) {
                Msg m = new Msg();
                m.id = String.valueOf(r.ids.incrementAndGet());
                m.vid = q.vid;
                m.type = q.alarm;
                m.content = q.content;
                m.time = p.time;
                r.msgs.add(m);
            }
            return ok(null);
        });
        s.route("car/record", c -> {
            Record rec = c.json(Record.class);
            rec.id = String.valueOf(r.ids.incrementAndGet());
            r.records.add(rec);
            return ok(null);
        });
        s.route("car/saveVehicle", c -> {
            Req q = c.json(Req.class);
            return q.vid == null ? res(400, "no vehicle id", null) : ok(r.put(q.vid, q.plateNo, q.brand, q.kind));
        });
        s.route("car/vehicleBind", c -> {
            Req q = c.json(Req.class);
            String vid = q.qrCode == null ? null : q.qrCode.replaceFirst("^car:", "");
            return vid == null || vid.isEmpty() ? res(400, "no vehicle code", null) : ok(r.put(vid, q.plateNo, null, "car"));
        });
        s.route("car/unbind", c -> r.vehicles.remove(c.json(Req.class).vid) == null ? res(404, "no such vehicle", null) : ok(null));
        s.route("car/info", c -> r.vehicle(c.json(Req.class).vid));
        s.route("car/bindList", c -> {
            Req q = c.json(Req.class);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Vehicle v : r.vehicles.values()) list.add(Map.of("uid", v.vid, "name", String.valueOf(v.plateNo)));
            return ok(Map.of("records", page(list, q.pageNum, q.pageSize), "total", list.size()));
        });
        s.route("car/scanKinds", c -> {
            String code = String.valueOf(c.json(Req.class).qrCode);
            return code.startsWith("car:") ? ok(Map.of("kind", "vehicle", "vid", code.substring(4))) : res(404, "unknown code", null);
        });
        s.route("car/shareQrCode", c -> {
            String vid = c.json(Req.class).vid;
            return r.vehicles.containsKey(vid) ? ok("car:" + vid) : res(404, "no such vehicle", null);
        });
        s.route("car/share", c -> {
            Req q = c.json(Req.class);
            Vehicle v = r.vehicles.get(q.vid);
            if (v == null) return res(404, "no such vehicle", null);
            v.sharedWith.add(q.phone);
            return ok(null);
        });
        s.route("car/bindApply", c -> { r.applications.put(c.json(Req.class).vid + "/" + c.token, 0); return ok(null); });
        s.route("car/bindAgree", c -> r.decide(c.json(Req.class), 1));
        s.route("car/bindRefuse", c -> r.decide(c.json(Req.class), 2));
        s.route("car/applyStatus", c -> {
            Req q = c.json(Req.class);
            return r.applications.entrySet().stream().filter(e -> e.getKey().startsWith(q.vid + "/")).map(e -> (Object) ok(e.getValue()))
                    .findFirst().orElse(res(404, "no application", null));
        });
        s.route("car/realGps", c -> {
            List<Point> track = r.points.get(c.json(Req.class).vid);
            return track == null || track.isEmpty() ? res(404, "no position", null) : ok(track.get(track.size() - 1));
        });
        s.route("car/trackBack", c -> ok(r.track(c.json(Req.class))));
        s.route("car/travels", c -> {
            List<Map<String, Object>> trips = new ArrayList<>();
            for (List<Point> trip : trips(r.track(c.json(Req.class)))) {
                trips.add(Map.of("startTime", trip.get(0).time, "endTime", trip.get(trip.size() - 1).time, "distance", distance(trip)));
            }
            return ok(trips);
        });
        s.route("car/travel", c -> {
            List<List<Point>> trips = trips(r.track(c.json(Req.class)));
            double km = 0;
            long ms = 0;
            for (List<Point> trip : trips) {
                km += distance(trip);
                ms += trip.get(trip.size() - 1).time - trip.get(0).time;
            }
            return ok(Map.of("trips", trips.size(), "distance", km, "duration", ms));
        });
        s.route("car/reverse", c -> { Req q = c.json(Req.class); return ok(String.format("%.5f,%.5f", q.lat, q.lng)); });
        s.route("car/msgList", c -> { Req q = c.json(Req.class); return ok(page(r.msgs(m -> m.vid.equals(q.vid)), q.pageNum, q.pageSize)); });
        s.route("car/msgListAll", c -> { Req q = c.json(Req.class); return ok(page(r.msgs(m -> true), q.pageNum, q.pageSize)); });
        s.route("car/liveBroadcast", c -> { Req q = c.json(Req.class); return ok(page(r.msgs(m -> m.vid.equals(q.vid) && "live".equals(m.type)), q.pageNum, q.pageSize)); });
        s.route("car/msgDelete", c -> { List<String> del = Arrays.asList(c.json(Req.class).ids); r.msgs.removeIf(m -> del.contains(m.id)); return ok(null); });
        s.route("car/readMsg", c -> { List<String> read = Arrays.asList(c.json(Req.class).ids); r.msgs.stream().filter(m -> read.contains(m.id)).forEach(m -> m.read = 1); return ok(null); });
        s.route("car/saveMsg", c -> { List<String> keep = Arrays.asList(c.json(Req.class).ids); r.msgs.stream().filter(m -> keep.contains(m.id)).forEach(m -> m.saved = 1); return ok(null); });
        s.route("car/allRead", c -> { r.msgs.forEach(m -> m.read = 1); return ok(null); });
        s.route("car/unReadNum", c -> ok(r.msgs(m -> m.read == 0).size()));
        s.route("car/alarmDetail", c -> r.msgs(m -> m.vid.equals(c.q("uid")) && String.valueOf(m.time).equals(c.q("time"))).stream().findFirst()
                .map(m -> (Object) ok(m)).orElse(res(404, "no such message", null)));
        s.route("car/records", c -> ok(r.records.stream().filter(x -> x.uid.equals(c.q("uid")) && (c.q("date") == null || c.q("date").equals(x.date))).collect(Collectors.toList())));
        s.route("car/delRecords", c -> { List<String> del = Arrays.asList(c.json(Req.class).ids); r.records.removeIf(x -> del.contains(x.id)); return ok(null); });
        s.route("car/cloudStatis", c -> ok((int) r.records.stream().filter(x -> x.uid.equals(c.q("vid")) || x.uid.equals(c.q("uid"))).count()));
        s.route("car/actions", c -> ok(r.vehicles.containsKey(c.q("uid")) ? List.of("locate", "track", "share", "unbind") : List.of()));
        s.route("car/vehicleBrands", c -> ok("truck".equals(c.json(Req.class).kind) ? List.of("Volvo", "MAN", "Scania") : List.of("Toyota", "Volkswagen", "BYD")));
        s.route("car/basicDatas", c -> {
            Map<String, List<String>> data = new LinkedHashMap<>();
            for (String type : c.json(Req.class).types) data.put(type, "color".equals(type) ? List.of("white", "black", "red") : List.of("car", "truck"));
            return ok(data);
        });
        s.route("car/setting", c -> ok(r.settings));
        s.route("car/mailbox", c -> { r.settings.put("mailbox", c.q("mailbox")); return ok(null); });
        s.route("car/sendCode", c -> {
            String code = String.format("%06d", new java.util.Random().nextInt(1000000));
            System.out.println("[standin] code for " + c.q("phone") + ": " + code);
            return ok(null);
        });
        s.route("car/saveOverseas", c -> { Req q = c.json(Req.class); r.settings.put("email", String.valueOf(q.email)); r.settings.put("phone", String.valueOf(q.phone)); return ok(null); });
    }

    Object put(String vid, String plateNo, String brand, String kind) {
        Vehicle v = vehicles.computeIfAbsent(vid, k -> new Vehicle());
        v.vid = vid;
        if (plateNo != null) v.plateNo = plateNo;
        if (brand != null) v.brand = brand;
        if (kind != null) v.kind = kind;
        return v;
    }

    Object vehicle(String vid) {
        Vehicle v = vehicles.get(vid);
        return v == null ? res(404, "no such vehicle", null) : ok(v);
    }

    Object decide(Req q, int status) {
        applications.replaceAll((k, old) -> k.startsWith(q.vid + "/") ? status : old);
        return ok(null);
    }

    List<Msg> msgs(Predicate<Msg> filter) {
        return msgs.stream().filter(filter).sorted((a, b) -> Long.compare(b.time, a.time)).collect(Collectors.toList());
    }

    List<Point> track(Req q) {
        return points.getOrDefault(String.valueOf(q.vid), List.of()).stream().filter(p -> p.time >= q.startTime && p.time <= q.endTime)
                .sorted((a, b) -> Long.compare(a.time, b.time)).collect(Collectors.toList());
    }

    static <T> List<T> page(List<T> list, int pageNum, int pageSize) {
        if (pageSize <= 0) return list;
        int from = Math.max(0, (pageNum - 1) * pageSize);
        return list.subList(Math.min(from, list.size()), Math.min(from + pageSize, list.size()));
    }

    /** Splits a track where two points are more than five minutes apart. */
    static List<List<Point>> trips(List<Point> track) {
        List<List<Point>> trips = new ArrayList<>();
        for (Point p : track) {
            if (trips.isEmpty() || p.time - last(trips).get(last(trips).size() - 1).time > TRIP_GAP) trips.add(new ArrayList<>());
            last(trips).add(p);
        }
        return trips;
    }

    static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    /** Length of a track in kilometres (great-circle distance between points). */
    static double distance(List<Point> trip) {
        double km = 0;
        for (int i = 1; i < trip.size(); i++) {
            Point a = trip.get(i - 1), b = trip.get(i);
            double dLat = Math.toRadians(b.lat - a.lat), dLng = Math.toRadians(b.lng - a.lng);
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.pow(Math.sin(dLng / 2), 2);
            km += 2 * 6371 * Math.asin(Math.sqrt(h));
        }
        return km;
    }
}
