/*
 * Chooses a base URL from its own default hosts and keeps the rotation state only in memory, so
 * the counters start at zero on each run. errorListener feeds failures back into reportError.
 * Repeated server errors, or a broken handshake, then move buildUrl on to the next host.
 */
package com.yd.saas.zj.plug.internal.host;

import com.yd.saas.zj.plug.internal.util.Base64Utils;
import com.yd.saas.zj.plug.internal.util.StringUtil;

import java.util.LinkedList;

import javax.net.ssl.SSLHandshakeException;

public class EventHostPool extends HostPool {
    public static class Holder extends InstanceHolder {}

    /**
     * Unlike ApiHostPool's listener, this one passes every HTTP status to reportError, 422
     * included. For example, a 503 adds one to errorCount, while a 404 is passed on but changes
     * nothing there.
     */
    public final ErrorListener errorListener = new ErrorListener() {
        @Override
        public boolean onError(int errorCode, String msg, Throwable throwable) {
            if (errorCode != 990006) {
                if (throwable instanceof SSLHandshakeException) {
                    String text = throwable.getMessage();
                    if (StringUtil.isNotBlank(text) && (text.contains("aborted")
                            || msg.contains("Connection reset by peer"))) {
                        reportError(999);
                    }
                } else if (errorCode == 990003
                        && throwable instanceof HttpStatusException) {
                    reportError(((HttpStatusException) throwable).code);
                }
            }
            return false;
        }
    };

    public static EventHostPool getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public boolean isPersistent() {
        return false;
    }

    @Override
    public LinkedList<String> defaultHosts() {
        LinkedList<String> hosts = new LinkedList<>();
        hosts.add(Base64Utils.decodeToString("aHR0cDovL2FwaS1ldmVudHMuOHppYmVuLmNvbS8="));
        return hosts;
    }

    public static class InstanceHolder {

        public static final EventHostPool INSTANCE = new EventHostPool();

        public static EventHostPool getInstance() {
            return INSTANCE;
        }
    }
}
