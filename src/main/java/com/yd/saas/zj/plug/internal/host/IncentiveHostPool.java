/*
 * Rotates among its default hosts, keeping index and errorCount only in memory. Request code calls
 * buildUrl for each URL, and errorListener reports failures back. One handshake abort switches
 * host at once, while server statuses of 500 or more (except 514) switch only on every third one.
 */
package com.yd.saas.zj.plug.internal.host;

import com.yd.saas.zj.plug.internal.util.Base64Utils;
import com.yd.saas.zj.plug.internal.util.StringUtil;

import java.util.LinkedList;

import javax.net.ssl.SSLHandshakeException;

public class IncentiveHostPool extends HostPool {

    /**
     * An SSL handshake failure with an abort in its message, or a connection reset in msg, is
     * reported as code 999. For error 990003, every HTTP status is passed on, including 422. Error
     * 990006 is ignored, and the result is always false.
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

    public static IncentiveHostPool getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public boolean isPersistent() {
        return false;
    }

    @Override
    public LinkedList<String> defaultHosts() {
        LinkedList<String> hosts = new LinkedList<>();
        hosts.add(Base64Utils.decodeToString("aHR0cHM6Ly9hcGktaW5jZW50aXZlLjh6aWJlbi5jb20v"));
        return hosts;
    }

    public static class InstanceHolder {

        public static final IncentiveHostPool INSTANCE = new IncentiveHostPool();

        public static IncentiveHostPool getInstance() {
            return INSTANCE;
        }
    }
}
