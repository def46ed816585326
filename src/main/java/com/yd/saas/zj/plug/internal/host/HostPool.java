/*
 * Decides which base URL a request goes to and rotates hosts when failures are reported. getHosts
 * supplies the list: first the system property, then the list from setHosts, then the subclass
 * defaults. buildUrl adds the host at index in front of the path. reportError advances index at
 * once for code 999, or after every third qualifying server error. Persistent subclasses load and
 * save index and errorCount in shared preferences.
 */
package com.yd.saas.zj.plug.internal.host;

import android.content.Context;
import android.content.SharedPreferences;

import com.yd.saas.zj.plug.internal.core.SdkCore;
import com.yd.saas.zj.plug.internal.util.PrefsUtil;
import com.yd.saas.zj.plug.internal.util.StringUtil;

import java.util.HashMap;
import java.util.LinkedList;

public abstract class HostPool {

    public static final int SWITCH_CODE = 999;
    /** The ad-host setting: a system property naming the ad server(s), comma separated, that every host pool uses
     *  (the stand-in on this machine, e.g. http://127.0.0.1:port/ad/). */
    public static final String HOST_SETTING = "yd.ad.host";

    public LinkedList<String> hosts;
    public SharedPreferences prefs;
    /**
     * errorCount counts qualifying server errors since the last switch. index can outgrow the
     * list, so buildUrl reads it modulo the list size.
     */
    public int errorCount, index;

    /**
     * Runs before subclass fields are assigned, so isPersistent and getPrefsName must not depend
     * on them; the subclasses here return constants. If reading the preferences throws, prefs is
     * left null and the counters live only in memory.
     */
    public HostPool() {
        if (isPersistent()) {
            try {
                prefs = SdkCore.INSTANCE.getContext().getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
                errorCount = PrefsUtil.getInt(prefs, "err", 0);
                index = PrefsUtil.getInt(prefs, "index", 0);
                return;
            } catch (Throwable ignored) {
            }
        }
        prefs = null;
    }

    public static LinkedList<String> parseHosts(String str) {
        LinkedList<String> hosts = new LinkedList<>();
        if (StringUtil.isNotBlank(str)) {
            String[] args = str.split(",");
            for (String host : args) {
                if (StringUtil.isNotBlank(host)) {
                    if (host.charAt(host.length() - 1) != '/') {
                        host = host.concat("/");
                    }
                    hosts.add(host);
                }
            }
        }
        return hosts;
    }

    public String getPrefsName() {
        return "";
    }

    public abstract boolean isPersistent();

    public abstract LinkedList<String> defaultHosts();

    public void reset() {
        if (prefs != null) {
            try {
                prefs.edit().clear().apply();
            } catch (Throwable ignored) {
            }
        }
        index = 0;
        errorCount = 0;
    }

    /**
     * With three hosts and index 4, this returns the second host plus url. An empty list makes the
     * modulo throw, and the fallback then uses the default hosts with the same index.
     */
    public synchronized String buildUrl(String url) {
        final LinkedList<String> hosts = getHosts();
        try {
            return hosts.get(index % hosts.size()) + url;
        } catch (Throwable ignored) {
        }
        final LinkedList<String> defaultHosts = defaultHosts();
        return defaultHosts.get(index % defaultHosts.size()) + url;
    }

    public final LinkedList<String> getHosts() {
        // The ad-host setting overrides every pool's hosts, defaults and configured ones alike.
        String setting = System.getProperty(HOST_SETTING);
        if (StringUtil.isNotBlank(setting)) {
            return parseHosts(setting);
        }
        if (hosts == null) {
            hosts = defaultHosts();
        }
        return hosts;
    }

    public synchronized void reportError(int code) {
        if (code == SWITCH_CODE) {
            // 切换域名
            ++index;
            if (index == getHosts().size()) {
                index = 0;
            }
            if (prefs != null) {
                final HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("err", errorCount);
                map.put("index", index);
                PrefsUtil.putAllValues(prefs, map);
            }
        } else if (code >= 500 && code != 514) {
            // 每出错 3 次 自动跳转域名
            ++errorCount;
            if (errorCount % 3 == 0) {
                errorCount = 0;
                ++index;
                if (index == getHosts().size()) {
                    index = 0;
                }
                if (prefs != null) {
                    final HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("err", errorCount);
                    map.put("index", index);
                    PrefsUtil.putAllValues(prefs, map);
                }
            }
        }
    }

    public synchronized void setHosts(LinkedList<String> hosts) {
        if (hosts != null && !hosts.isEmpty()) {
            final LinkedList<String> older = this.hosts;
            this.hosts = hosts;
            // The replaced list is cleared, so anyone still holding it sees it empty. index is
            // kept, and buildUrl's modulo maps it onto the new list.
            if (older != null) {
                older.clear();
            }
        }
    }
}
