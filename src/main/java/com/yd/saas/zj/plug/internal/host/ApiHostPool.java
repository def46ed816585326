/*
 * Picks the base URL for one group of requests and moves to another host when requests fail. Calls
 * to buildUrl use the host at the current index, and errorListener turns failures into reportError
 * calls that advance that index. isPersistent is false, so nothing is saved to preferences and
 * each run starts again at the first host.
 */
package com.yd.saas.zj.plug.internal.host;

import com.yd.saas.zj.plug.internal.util.Base64Utils;
import com.yd.saas.zj.plug.internal.util.StringUtil;

import java.util.LinkedList;

import javax.net.ssl.SSLHandshakeException;

public class ApiHostPool extends HostPool {
    public static class Holder extends InstanceHolder {}

    /**
     * Error code 990006 is ignored. An SSL handshake failure whose message mentions an abort, or
     * whose msg reports a connection reset, switches host at once through code 999. For error
     * 990003, the HTTP status goes to reportError, except for 422. The listener always returns
     * false.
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
                    int code = ((HttpStatusException) throwable).code;
                    if (code != 422) {
                        reportError(code);
                    }
                }
            }
            return false;
        }
    };

    public static ApiHostPool getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public String getPrefsName() {
        return "zj_api_2";
    }

    @Override
    public boolean isPersistent() {
        return false;
    }

    @Override
    public LinkedList<String> defaultHosts() {
        LinkedList<String> hosts = new LinkedList<>();
        hosts.add(Base64Utils.decodeToString("aHR0cDovL2FwaS1jZmcuOHppYmVuLmNvbS8="));
        return hosts;
    }

    /**
     * The singleton is created when this holder class is first initialised, which the JVM does
     * only once, under its class-initialisation lock.
     */
    public static class InstanceHolder {

        public static final ApiHostPool INSTANCE = new ApiHostPool();

        public static ApiHostPool getInstance() {
            return INSTANCE;
        }
    }
}
