package com.yd.saas.zj.adx.http;

import com.yd.saas.zj.adx.error.AdCache;
import com.yd.saas.zj.adx.host.HostManager;
import com.yd.saas.zj.adx.net.AdHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Stand-in: base of the DSP's HTTP tasks (url, timeout in seconds, callback). */
public abstract class BaseRequestTask implements Runnable {
    public final String tag;
    public final String url;
    public final Object data;
    public final int timeout;
    public final AdHttpClient.RequestCallback callback;

    public BaseRequestTask(String tag, String url, Object data, int timeout, AdHttpClient.RequestCallback callback) {
        this.tag = tag;
        this.url = url;
        this.data = data;
        this.timeout = timeout;
        this.callback = callback;
    }

    public HttpURLConnection openConnection(String address) throws IOException {
        return (HttpURLConnection) new URL(address).openConnection();
    }

    public void onSuccess(String body) {
        if (callback != null) callback.onSuccess(body);
    }

    public void onFailure(AdCache error, Throwable t) {
        if (callback != null) callback.onFailure(error.code, error.message, t);
    }

    /** A path on the DSP host, or null when no host is set. */
    public static String hostUrl(String path) {
        String host = HostManager.getInstance().getHost();
        if (host == null) return null;
        if (!host.startsWith("http")) host = "http://" + host;
        return host.endsWith("/") ? host + path : host + "/" + path;
    }

    /** POSTs a JSON body and returns the reply; non-2xx answers throw. */
    public static String post(String address, String json, int timeoutSec) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        try {
            c.setConnectTimeout(timeoutSec * 1000);
            c.setReadTimeout(timeoutSec * 1000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = c.getResponseCode();
            if (code / 100 != 2) throw new IOException("HTTP " + code);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                return buf.toString("UTF-8");
            }
        } finally {
            c.disconnect();
        }
    }
}
