// Stand-in for the platform's leave-a-message calls: family members (name and picture file name)
// and the message plans set for them, kept in memory.
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import static standin.StandInServer.ok;
import static standin.StandInServer.res;

/**
 * Keeps family members and message plans in in-memory concurrent maps, numbered from one shared
 * counter, and registers routes on a StandInServer that add, change, delete and list them. Month
 * queries keep plans in the month matching the keywords, sorted by planTime; the broadcast query
 * also drops those timed after now.
 */
public class PlatformLeaveRoutes {
    static class Member {
        int id;
        String name, fileName;
    }

    static class Plan {
        int id;
        String name, content, planTime;
    }

    final Map<Integer, Member> members = new ConcurrentHashMap<>();
    final Map<Integer, Plan> plans = new ConcurrentHashMap<>();
    final AtomicInteger ids = new AtomicInteger();

    public static void register(StandInServer s) {
        PlatformLeaveRoutes r = new PlatformLeaveRoutes();
        s.route("leave/addFamilyMember", c -> {
            Member m = new Member();
            m.id = r.ids.incrementAndGet();
            m.name = c.part("name");
            m.fileName = c.part("file");
            r.members.put(m.id, m);
            return ok(null);
        });
        s.route("leave/updateFamilyMember", c -> {
            Member m = r.members.get(Integer.parseInt(c.part("memberId")));
            if (m == null) return res(404, "no such member", null);
            m.name = c.part("name");
            if (c.part("file") != null) m.fileName = c.part("file");
            return ok(null);
        });
        s.route("leave/deleteFamilyMember", c -> {
            for (Integer id : c.json(Integer[].class)) r.members.remove(id);
            return ok(null);
        });
        s.route("leave/getFamilyMemberList", c -> ok(new ArrayList<>(r.members.values())));
        s.route("leave/getCompanionList", c -> ok(r.members.values().stream().filter(m -> matches(c.q("keywords"), m.name)).collect(Collectors.toList())));
        s.route("leave/addMsgPlan", c -> {
            Plan p = c.json(Plan.class);
            p.id = r.ids.incrementAndGet();
            r.plans.put(p.id, p);
            return ok(null);
        });
        s.route("leave/updateMsgPlan", c -> {
            Plan p = c.json(Plan.class);
            return r.plans.replace(p.id, p) == null ? res(404, "no such plan", null) : ok(null);
        });
        s.route("leave/deleteMsgPlan", c -> r.plans.remove(c.json(Plan.class).id) == null ? res(404, "no such plan", null) : ok(null));
        s.route("leave/getMonthPlan", c -> ok(r.month(c.q("keywords"), c.q("month"), "9999")));
        s.route("leave/getMonthBroadcast", c -> ok(r.month(c.q("keywords"), c.q("month"), new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))));
    }

    static boolean matches(String keywords, String... texts) {
        if (keywords == null || keywords.isEmpty()) return true;
        for (String t : texts) if (t != null && t.contains(keywords)) return true;
        return false;
    }

    /** Plans of the month ("yyyy-MM") matching the keywords, planned no later than until. */
    List<Plan> month(String keywords, String month, String until) {
        return plans.values().stream()
                .filter(p -> p.planTime != null && p.planTime.startsWith(String.valueOf(month)) && p.planTime.compareTo(until) <= 0 && matches(keywords, p.name, p.content))
                .sorted((a, b) -> a.planTime.compareTo(b.planTime)).collect(Collectors.toList());
    }
}
