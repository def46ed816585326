/*
 * Base class for the SDK's HTTP calls. A subclass fills params and supplies parseResponse, and the
 * object is then run as a Runnable. run() tries GET or POST up to retryCount times. A successful
 * attempt parses the body and posts the result to the callback on the main looper. Once every
 * attempt has thrown, dispatchError is called with 990003 and the last Throwable. Error listeners
 * are notified synchronously on the dispatching thread, the callback asynchronously on the main
 * thread. release() clears both once the callback has run.
 */
package com.yd.saas.zj.plug.internal.request2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.yd.saas.zj.plug.internal.core.SdkCore;
import com.yd.saas.zj.plug.internal.host.ErrorListener;
import com.yd.saas.zj.plug.internal.host.HttpStatusException;
import com.yd.saas.zj.plug.internal.thread.ThreadPoolManager;
import com.yd.saas.zj.plug.internal.util.Codec;
import com.yd.saas.zj.plug.internal.util.SdkLog;
import com.yd.saas.zj.plug.internal.util.SslUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * HTTP请求封装类，支持GET/POST请求及回调处理
 */
public abstract class ApiRequest<T> implements Runnable {
    /**
     * Values for method. Any other value makes each attempt a no-op that returns at once, so
     * nothing is dispatched.
     */
    public static final int METHOD_GET = 1;
    public static final int METHOD_POST = 2;

    public final String tag;

    /**
     * Notified before the callback on every dispatchError; set to null by release().
     */
    public ArrayList<ErrorListener> listeners = new ArrayList<>();
    public final int method;
    public final String baseUrl;
    /**
     * Total number of attempts, not extra retries. The constructor clamps it to at least 1.
     */
    public final int retryCount;
    public final Map<String, Object> params;
    /**
     * Not final because release() clears it. When it is null, results are dropped and errors reach
     * only the listeners.
     */
    public ThreadPoolManager.ResultCallback<T> callback;
    /**
     * When true, the body is never read. A 2xx GET dispatches a null result, which becomes an
     * "empty" error, and a 2xx POST returns without dispatching anything.
     */
    public final boolean skipParse;

    /**
     * Used as connect and read timeout for GET only; executePost uses a fixed 5000 ms.
     */
    public final int timeoutMs;

    /**
     * Defaults timeoutMs to 2500.
     */
    public ApiRequest(String tag, int method, String baseUrl, Map<String, Object> params, int retryCount, ThreadPoolManager.ResultCallback<T> callback, boolean skipParse) {
        this(tag, method, baseUrl, params, retryCount, callback, skipParse, 2500);
    }

    public ApiRequest(String tag, int method, String baseUrl, Map<String, Object> params, int retryCount, ThreadPoolManager.ResultCallback<T> callback, boolean skipParse, int timeoutMs) {
        this.tag = tag;
        this.method = method;
        if (SdkCore.Holder.INSTANCE.isLogEnabled()) {
            this.baseUrl = baseUrl.replace("http://", "https://");
        } else {
            this.baseUrl = baseUrl;
        }
        this.params = params;
        // For example, 0 or -3 becomes 1, so run() always makes at least one attempt.
        this.retryCount = Math.max(1, retryCount);
        this.callback = callback;
        this.skipParse = skipParse;
        this.timeoutMs = timeoutMs;
    }

    public static void releaseRequest(ApiRequest request) {
        request.release();
    }

    /**
     * Called on the main thread after onSuccess or onError has been delivered, so later dispatches
     * find no callback.
     */
    public final void release() {
        this.callback = null;
        if (listeners != null) {
            listeners.clear();
        }
        listeners = null;
    }

    @Override
    public void run() {
        Throwable lastError = null;
        // A successful attempt returns at once. Any exception moves on to the next attempt,
        // including HttpStatusException and anything parseResponse throws. For example, retryCount
        // 3 with three timeouts makes three connections, then one dispatchError carrying the third
        // timeout.
        for (int i = 0; i < retryCount; i++) {
            try {
                if (method == METHOD_GET) {
                    executeGet();
                } else if (method == METHOD_POST) {
                    executePost();
                }
                return;
            } catch (Throwable t) {
                lastError = t;
            }
        }
        // Reached only when every attempt threw; the message is empty.
        dispatchError(990003, "", lastError);
    }

    /**
     * Appends the encoded params as a query string, applies timeoutMs, and on a 2xx status reads
     * the whole body and dispatches parseResponse's result.
     */
    public final void executeGet() throws IOException {
        StringBuilder response = new StringBuilder();
        String queryString = null;
        // With null or empty params no query is built and the URL is baseUrl unchanged, as for
        // ListRequest and TextRequest.
        if (params != null && !params.isEmpty()) {
            queryString = Codec.buildQuery(tag, params);
        }
        String url = baseUrl + (Codec.isNotBlank(queryString) ? ("?" + queryString) : "");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // The socket factory and hostname verifier from SslUtils apply only to HTTPS. If creating
        // them throws, the failure is logged and the connection continues with default settings.
        if (conn instanceof HttpsURLConnection) {
            try {
                ((HttpsURLConnection) conn).setSSLSocketFactory(SslUtils.createSslSocketFactory(null, null));
                ((HttpsURLConnection) conn).setHostnameVerifier(SslUtils.HOSTNAME_VERIFIER);
            } catch (Throwable throwable) {
                SdkLog.logWarnIfDebug("ZjSdk", SdkLog.formatMessage(tag, Log.getStackTraceString(throwable)));
            }
        }

        conn.setRequestMethod("GET");
        conn.setConnectTimeout(timeoutMs);
        conn.setReadTimeout(timeoutMs);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        // getResponseCode sends the request. Connect or read timeouts surface here or during
        // reading as IOException, which run() counts as a failed attempt.
        int responseCode = conn.getResponseCode();
        // Only 200 to 299 count as success; every other status goes to the else branch.
        if (responseCode >= 200 && responseCode <= 299) {
            if (skipParse) {
                dispatchResult(null);
                return;
            } else {
                final String contentEncoding = conn.getHeaderField("content-encoding");
                InputStream in;
                // Decompresses when the content-encoding header contains gzip; otherwise the raw
                // stream is read.
                if (contentEncoding != null && contentEncoding.contains("gzip")) {
                    in = new GZIPInputStream(conn.getInputStream());
                } else {
                    in = conn.getInputStream();
                }
                final byte[] buffer = new byte[1024 * 4];
                int index;
                // Reads to end of stream in 4 KB chunks, turning each chunk into a String with the
                // platform default charset.
                while ((index = in.read(buffer)) != -1) {
                    final String line = new String(buffer, 0, index);
                    response.append(line);
                }
                final String result = response.toString();
                // parseResponse runs on the thread executing run(). If it throws, dispatchResult
                // is skipped and the exception returns to run().
                dispatchResult(parseResponse(result));
            }
        } else {
            SdkLog.logInfoIfDebug("ZjSdk", SdkLog.formatMessage(tag, "HTTP GET request failed with code : " + responseCode));
            // Carries the status code and message to run(), which treats it like any other failed
            // attempt.
            throw new HttpStatusException(responseCode, conn.getResponseMessage());
        }
    }

    /**
     * 解析响应数据
     */
    public abstract T parseResponse(String response);

    /**
     * Listeners run synchronously on the current thread. The callback is posted to the main looper
     * and released right after it runs.
     */
    public void dispatchError(int code, String message, Throwable t) {
        for (ErrorListener listener : listeners) {
            listener.onError(code, message, t);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code, message, t);
                    release();
                }
            });
        }
    }

    public void addListener(ErrorListener listener) {
        listeners.add(listener);
    }

    /**
     * A null result is turned into dispatchError(-1, "empty", null) on the main thread, so
     * listeners are notified there too. It comes from a skipParse GET or a parser that returned
     * null.
     */
    public void dispatchResult(T result) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (result != null) {
                        callback.onSuccess(result);
                        release();
                    } else {
                        dispatchError(-1, "empty", null);
                    }
                }
            });
        }
    }

    /**
     * Form-encodes params into the body and posts it with fixed 5000 ms timeouts. On a 2xx status
     * it parses and dispatches the body unless skipParse is set.
     */
    public final void executePost() throws IOException {
        StringBuilder strBuffer = new StringBuilder();
        // With null or empty params nothing is sent and the method returns normally, which run()
        // treats as success with no dispatch.
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // Entries with an empty key are skipped. Null or empty values are sent as "key=".
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                if (value == null || TextUtils.isEmpty(String.valueOf(value))) {
                    value = "";
                }
                // Only String values are URL-encoded, with "+" changed to "%20". Other types are
                // appended through their string form, unencoded. For example, "a b" becomes a%20b,
                // while an Integer 5 stays 5.
                if (value instanceof String) {
                    value = URLEncoder.encode((String) value, "utf-8");
                    value = ((String) value).replaceAll("\\+", "%20");
                }
                strBuffer.append(key).append("=").append(value).append("&");
            }
            // Removes the trailing "&" left by the loop.
            if (strBuffer.length() > 0) {
                strBuffer.deleteCharAt(strBuffer.lastIndexOf("&"));
            }
            final String str = strBuffer.toString();
            // The builder is emptied so it can collect the response body below.
            strBuffer.delete(0, strBuffer.length());

            final HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl).openConnection();
            if (conn instanceof HttpsURLConnection) {
                try {
                    ((HttpsURLConnection) conn).setSSLSocketFactory(SslUtils.createSslSocketFactory(null, null));
                    ((HttpsURLConnection) conn).setHostnameVerifier(SslUtils.HOSTNAME_VERIFIER);
                } catch (Throwable throwable) {
                    SdkLog.logWarnIfDebug("ZjSdk", SdkLog.formatMessage(tag, Log.getStackTraceString(throwable)));
                }
            }

            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            final byte[] data = str.getBytes();
            // Content-Length is taken from the same byte array that is written.
            conn.setRequestProperty("Content-Length", String.valueOf(data.length));
            conn.getOutputStream().write(data);

            int responseCode = conn.getResponseCode();
            if (responseCode >= 200 && responseCode <= 299) {
                if (skipParse) {
                    // No dispatchResult here, so neither callback nor listeners hear of a
                    // successful POST. LogRequest takes this path.
                    return;
                } else {
                    final String contentEncoding = conn.getHeaderField("content-encoding");
                    InputStream in;
                    if (contentEncoding != null && contentEncoding.contains("gzip")) {
                        in = new GZIPInputStream(conn.getInputStream());
                    } else {
                        in = conn.getInputStream();
                    }
                    final byte[] buffer = new byte[1024 * 4];
                    int index;
                    while ((index = in.read(buffer)) != -1) {
                        final String line = new String(buffer, 0, index);
                        strBuffer.append(line);
                    }
                    final String result = strBuffer.toString();
                    dispatchResult(parseResponse(result));
                }
            } else {
                // Unlike the GET path, this failure is logged through logInfo rather than the
                // debug-only variant.
                SdkLog.logInfo("ZjSdk", SdkLog.formatMessage(tag, "HTTP POST request failed with code : " + responseCode));
                throw new HttpStatusException(responseCode, conn.getResponseMessage());
            }
        }
    }
}
