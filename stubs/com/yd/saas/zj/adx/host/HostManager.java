package com.yd.saas.zj.adx.host;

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

    /** The first host, or null when none is set. */
    public synchronized String getHost() {
        return hosts.isEmpty() ? null : hosts.getFirst();
    }
}
