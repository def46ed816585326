// Stand-in for the platform's ad backend: ad event reports, the ad switch (ads paused by
// delayAdvert for some minutes) and incentive-ad rewards, kept in memory.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static standin.StandInServer.ok;

public class PlatformAdRoutes {
    final List<Object> reports = new ArrayList<>();
    final List<Map<String, String>> rewards = new ArrayList<>();
    volatile long pausedUntil;

    public static void register(StandInServer s) {
        PlatformAdRoutes r = new PlatformAdRoutes();
        s.route("ad/adReport", c -> {
            synchronized (r.reports) {
                r.reports.add(c.json(Map.class));
            }
            return 1;
        });
        s.route("ad/delayAdvert", c -> {
            r.pausedUntil = System.currentTimeMillis() + Integer.parseInt(c.q("delay")) * 60_000L;
            return r.status();
        });
        s.route("ad/getAdStatus", c -> r.status());
        s.route("ad/reportIncentiveAd", c -> {
            synchronized (r.rewards) {
                r.rewards.add(Map.of("uid", c.q("uid"), "orderId", c.q("orderId"), "curTime", c.q("curTime"), "accTime", c.q("accTime")));
            }
            return ok(null);
        });
        s.route("ad/getIncentiveAdReceiveList", c -> {
            synchronized (r.rewards) {
                return ok(r.rewards.stream().filter(m -> m.get("uid").equals(c.q("uid"))).collect(Collectors.toList()));
            }
        });
    }

    /** Status 1 while ads are paused, else 0. */
    Object status() {
        return ok(Map.of("status", System.currentTimeMillis() < pausedUntil ? 1 : 0));
    }
}
