package com.yd.saas.zj.adx.host;

import com.yd.saas.zj.plug.internal.host.HostPool;

import java.util.LinkedList;

/** Stand-in: the DSP's ad-request hosts, as the remote config sets them (none until then). */
public class HostManager {
    private static final HostManager INSTANCE = new HostManager();
    private final LinkedList<String> hosts = new LinkedList<>();

    public static HostManager getInstance() { return INSTANCE; }

    public synchronized void setHosts(LinkedList<String> list) {
        hosts.clear();
        if (list != null) hosts.addAll(list);
    }

    /** The first host, or null when none is set; the ad-host setting overrides them. */
    public synchronized String getHost() {
        String setting = System.getProperty(HostPool.HOST_SETTING);
        if (setting != null && !setting.trim().isEmpty()) return HostPool.parseHosts(setting).getFirst();
        return hosts.isEmpty() ? null : hosts.getFirst();
    }
}
