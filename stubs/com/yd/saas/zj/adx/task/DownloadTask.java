package com.yd.saas.zj.adx.task;

import android.os.Handler;
import android.os.Looper;

import com.yd.saas.zj.adx.cause.EndCause;
import com.yd.saas.zj.adx.info.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in: a file download over HttpURLConnection on a background thread, reporting to a TaskListener. */
public class DownloadTask {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Set<String> RUNNING = new HashSet<>();

    public final String url;
    public final File file;
    public final int retryTimes;
    public final long progressIntervalMs;
    public final boolean callbackOnUiThread;
    public volatile long totalLength;
    private volatile boolean stopped;

    DownloadTask(String url, File file, int retryTimes, long progressIntervalMs, boolean callbackOnUiThread) {
        this.url = url;
        this.file = file;
        this.retryTimes = retryTimes;
        this.progressIntervalMs = progressIntervalMs;
        this.callbackOnUiThread = callbackOnUiThread;
    }

    public void stop() {
        stopped = true;
    }

    public void enqueue(final TaskListener listener) {
        stopped = false;
        EXECUTOR.execute(() -> run(listener));
    }

    private void post(Runnable r) {
        if (callbackOnUiThread) new Handler(Looper.getMainLooper()).post(r); else r.run();
    }

    private void run(final TaskListener l) {
        synchronized (RUNNING) {
            if (!RUNNING.add(file.getPath())) {
                post(() -> l.onTaskEnd(this, EndCause.SAME_TASK_BUSY, null));
                return;
            }
        }
        post(() -> l.onTaskStart(this));
        EndCause cause = EndCause.ERROR;
        Exception error = null;
        for (int attempt = 0; attempt <= retryTimes; attempt++) {
            try {
                cause = fetch(l);
                error = null;
                break;
            } catch (IOException e) {
                error = e;
            }
        }
        synchronized (RUNNING) {
            RUNNING.remove(file.getPath());
        }
        final EndCause end = cause;
        final Exception real = error;
        post(() -> l.onTaskEnd(this, end, real));
    }

    private EndCause fetch(final TaskListener l) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            final int code = c.getResponseCode();
            totalLength = Math.max(0, c.getContentLengthLong());
            final DownloadInfo info = new DownloadInfo();
            info.totalLength = totalLength;
            post(() -> l.onStartFromBeginning(this, info, null));
            post(() -> l.onConnectEnd(this, 0, code, c.getHeaderFields()));
            if (code / 100 != 2) throw new IOException("HTTP " + code);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) return EndCause.PRE_ALLOCATE_FAILED;
            long last = 0, pending = 0;
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    if (stopped) return EndCause.CANCELED;
                    out.write(buf, 0, n);
                    pending += n;
                    long now = System.currentTimeMillis();
                    if (now - last >= progressIntervalMs) {
                        final long bytes = pending;
                        post(() -> l.onFetchProgress(this, 0, bytes));
                        pending = 0;
                        last = now;
                    }
                }
            }
            if (pending > 0) {
                final long bytes = pending;
                post(() -> l.onFetchProgress(this, 0, bytes));
            }
            return EndCause.COMPLETED;
        } finally {
            c.disconnect();
        }
    }

    public static class DownloadTaskBuilder {
        private final String url;
        private final File file;
        private int retryTimes;
        private long progressIntervalMs = 1000;
        private boolean callbackOnUiThread = true;

        public DownloadTaskBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.file = new File(dirPath, fileName);
        }

        public DownloadTaskBuilder setRetryTimes(int times) { retryTimes = times; return this; }
        public DownloadTaskBuilder setProgressIntervalMillis(int ms) { progressIntervalMs = ms; return this; }
        public DownloadTaskBuilder setCallbackOnUiThread(boolean onUi) { callbackOnUiThread = onUi; return this; }
        public DownloadTask build() { return new DownloadTask(url, file, retryTimes, progressIntervalMs, callbackOnUiThread); }
    }
}
