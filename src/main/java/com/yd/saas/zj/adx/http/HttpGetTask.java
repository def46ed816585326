/*
 * Performs an HTTP GET on the task's url and passes either the decoded body to the inherited
 * onSuccess or an AdCache error to onFailure. run opens the connection through openConnection and
 * sends gzip and X-Request-With headers. It rejects non-2xx statuses, takes the charset from
 * Content-Type and unzips the body when the server says it is gzip. It then buffers the whole
 * body, decodes it, and always disconnects and closes the streams in finally.
 */
package com.yd.saas.zj.adx.http;

import com.yd.saas.zj.adx.cache.AdCache;
import com.yd.saas.zj.adx.net.AdHttpClient;
import com.yd.saas.zj.adx.util.AppInfo;
import com.yd.saas.zj.adx.util.ErrorReporter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * GET 请求任务：按响应声明的字符集读取响应体，支持 gzip 压缩。
 */
public class HttpGetTask extends BaseRequestTask {

    public HttpGetTask(String url, AdHttpClient.RequestCallback callback) {
        super("TP", url, null, 5, callback);
    }

    @Override
    public void run() {
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        ByteArrayOutputStream stringWriter = null;
        try {
            httpURLConnection = openConnection(url);
            httpURLConnection.setRequestMethod("GET");
            // timeout is counted in seconds, so a timeout of 5 becomes 5000 ms for both connecting
            // and reading.
            httpURLConnection.setConnectTimeout(timeout * 1000);
            httpURLConnection.setReadTimeout(timeout * 1000);
            // Because gzip is offered here, the content-encoding check below may need to wrap the
            // stream in GZIPInputStream.
            httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
            httpURLConnection.setRequestProperty("X-Request-With", AppInfo.getInstance().getRequestedWith());

            int responseCode = httpURLConnection.getResponseCode();
            // Any status outside 200–299, such as 304 or 404, fails with networkError and a null
            // cause without reading the body; finally still disconnects.
            if (responseCode < 200 || responseCode > 299) {
                onFailure(AdCache.networkError(), null);
                return;
            }
            // UTF-8 is kept when Content-Type is absent, has no charset parameter, or names an
            // unsupported charset.
            String charset = StandardCharsets.UTF_8.name();
            String fieldContentType = httpURLConnection.getContentType();
            if (fieldContentType != null) {
                // Each ';'-separated part is trimmed, so for "text/html; charset=GBK" the second
                // part yields "GBK" after the 8-character "charset=" prefix; if several charset
                // parts are supported, the last one wins.
                for (String param : fieldContentType.split(";")) {
                    if (param.trim().startsWith("charset=")) {
                        try {
                            String tempCharset = param.trim().substring(8);
                            // isSupported throws for malformed names such as a quoted value, and
                            // the catch then leaves the earlier charset in place.
                            if (Charset.isSupported(tempCharset)) {
                                charset = tempCharset;
                            }
                        } catch (Exception ignored) {
                            // 非法字符集名称时保留默认字符集
                        }
                    }
                }
            }
            String header = httpURLConnection.getHeaderField("content-encoding");
            // Any content-encoding value containing "gzip" triggers decompression; every other
            // value is read as-is.
            if (header != null && header.contains("gzip")) {
                inputStream = new GZIPInputStream(httpURLConnection.getInputStream());
            } else {
                inputStream = httpURLConnection.getInputStream();
            }
            // The full body is collected in 8 KB reads before decoding, so a multi-byte character
            // split across two reads still decodes correctly.
            stringWriter = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                stringWriter.write(buf, 0, len);
            }
            String response = stringWriter.toString(charset);
            onSuccess(response);
        } catch (IOException e) {
            ErrorReporter.report(e);
            onFailure(AdCache.networkError(), e);
        } catch (Throwable th) {
            // Any non-IO Throwable, including one thrown from inside onSuccess, ends up here as
            // unknownError.
            ErrorReporter.report(th);
            onFailure(AdCache.unknownError(), th);
        } finally {
            // 确保所有资源都被正确关闭
            if (httpURLConnection != null) {
                // Each cleanup step has its own catch, so a failure in one close does not skip the
                // others.
                try {
                    httpURLConnection.disconnect();
                } catch (Throwable ignored) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // 忽略关闭异常
                }
            }
            if (stringWriter != null) {
                try {
                    stringWriter.close();
                } catch (IOException e) {
                    // 忽略关闭异常
                }
            }
        }
    }
}
