// Stand-in for the ad server (not the real service): it holds no ad configuration and no ads, so
// each call of the ad SDK is answered "no ad".
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The ad SDK's calls all reach {@link #PATH}: the ad-host setting (system property "yd.ad.host",
 * read by com.yd.saas.zj.plug.internal.host.HostPool) is the stand-in's url() + PATH.
 */
public class AdServerRoutes {
    public static final String PATH = "adsdk/";

    static void register(StandInServer s) {
        s.route(PATH, call -> {
            System.out.println("[standin] ad server: no ad for app " + call.q("appid"));
            Map<String, Object> noAd = new LinkedHashMap<>();
            noAd.put("code", 204);
            noAd.put("msg", "no ad");
            return noAd;
        });
    }
}
