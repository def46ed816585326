/*
 * Holds two shared thread pools that are created once when the class loads. The source pool has a
 * fixed size of min(4, processor count) and queues surplus work in a priority queue. The unlimited
 * pool hands each task to an idle thread, or starts a new one when none is idle. Both pools get
 * their threads from DefaultThreadFactory, which numbers the thread names, lowers their priority
 * and catches anything thrown out of the pool's worker.
 */
package com.yd.saas.zj.adx.executor;

import android.os.StrictMode;

import com.yd.saas.zj.adx.Dsp;
import com.yd.saas.zj.adx.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class GlideExecutor {

    public static final int MAX_THREADS = 4;
    public static final long KEEP_ALIVE_MS = TimeUnit.SECONDS.toMillis(10);

    public static final String SOURCE_NAME = "ipd_source";
    public static final String UNLIMITED_NAME = SOURCE_NAME + "-unlimited";

    /**
     * Core size equals max size, so the thread count stays fixed: 8 processors give 4 threads and
     * 2 processors give 2. Once all threads are busy, extra tasks wait in a PriorityBlockingQueue
     * ordered by natural ordering, so queued tasks must be Comparable.
     */
    public static final ExecutorService sourceExecutor = new ThreadPoolExecutor(getThreadCount(), getThreadCount(), KEEP_ALIVE_MS,
            TimeUnit.MILLISECONDS, new PriorityBlockingQueue<>(), new DefaultThreadFactory(SOURCE_NAME, false));

    /**
     * A SynchronousQueue stores nothing, so every submission runs at once on an idle or new
     * thread. With zero core threads, idle threads end after 10 seconds.
     */
    public static final ExecutorService unlimitedExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, KEEP_ALIVE_MS,
            TimeUnit.MILLISECONDS, new SynchronousQueue<>(), new DefaultThreadFactory(UNLIMITED_NAME, false));

    public static int getThreadCount() {
        return Math.min(MAX_THREADS, Runtime.getRuntime().availableProcessors());
    }

    public static ExecutorService getSourceExecutor() {
        return sourceExecutor;
    }

    public static ExecutorService getUnlimitedExecutor() {
        return unlimitedExecutor;
    }

    public static final String THREAD_NAME_TAG = "IPDGlideExecutor";

    public static final class DefaultThreadFactory implements ThreadFactory {

        public final String threadName;
        public final AtomicInteger threadCount = new AtomicInteger();
        public final boolean strictMode;
        /**
         * This is an Android thread-priority value. Positive values are lower than the default of
         * 0.
         */
        public static final int THREAD_PRIORITY = 9;

        public DefaultThreadFactory(String threadName, boolean strictMode) {
            this.threadName = threadName;
            this.strictMode = strictMode;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // The counter makes the names unique per factory, for example ipd_source-1,
            // ipd_source-2.
            Thread result = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Process.setThreadPriority affects the calling thread, so the priority is set
                    // inside run() on the new thread itself.
                    android.os.Process.setThreadPriority(THREAD_PRIORITY);
                    // Both pools pass false here. If it were true, any network access on the
                    // thread would kill the process.
                    if (strictMode) {
                        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath()
                                .build());
                    }
                    try {
                        runnable.run();
                    } catch (Throwable t) {
                        if (Dsp.isDebugLogEnable()) Logger.error(THREAD_NAME_TAG, "Request threw uncaught throwable", t);
                    }
                }
            }, threadName + "-" + threadCount.incrementAndGet());
            return result;
        }
    }
}
