/*
 * Creates worker threads named from a fixed prefix plus a counter starting at 1, always non-daemon
 * and at normal priority. Each thread logs any uncaught exception through SdkLog. The optional
 * handler given to the constructor is shared by all threads, and only the first uncaught exception
 * from any of them is passed on to it.
 */
package com.yd.saas.zj.plug.internal.util;

import android.text.TextUtils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 自定义工厂，生成命名线程并处理异常捕获
 */
public class NamedThreadFactory implements ThreadFactory {
    public final ThreadGroup threadGroup;
    public final AtomicInteger threadCounter = new AtomicInteger(1);
    public final String namePrefix;
    public Thread.UncaughtExceptionHandler uncaughtHandler;

    public NamedThreadFactory(String name) {
        this(name, null);
    }

    public NamedThreadFactory(String name, Thread.UncaughtExceptionHandler uncaughtHandler) {
        SecurityManager manager = System.getSecurityManager();
        this.threadGroup = manager != null ? manager.getThreadGroup() : Thread.currentThread().getThreadGroup();
        // A null or empty name falls back to "SDKImpl", so threads are named like "SDKImpl-t-1",
        // "SDKImpl-t-2".
        this.namePrefix = (TextUtils.isEmpty(name) ? "SDKImpl" : name) + "-t-";
        this.uncaughtHandler = uncaughtHandler;
    }

    @Override
    public Thread newThread(Runnable r) {
        // A stack size of 0 leaves the platform default in place.
        Thread thread = new Thread(threadGroup, r, namePrefix + threadCounter.getAndIncrement(), 0);
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        if (thread.getPriority() != Thread.NORM_PRIORITY) {
            thread.setPriority(Thread.NORM_PRIORITY);
        }
        thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                SdkLog.logErrorTrace(t.getName(), "onUncaughtException", e);
                Thread.UncaughtExceptionHandler handler;
                // The handler is read and cleared under the factory's lock, so when several
                // threads crash at once only one of them receives it. Every later crash is only
                // logged.
                synchronized (NamedThreadFactory.this) {
                    handler = uncaughtHandler;
                    uncaughtHandler = null;
                }
                if (null != handler) {
                    // 任务执行中的线程，崩溃了要回调
                    handler.uncaughtException(t, e);
                }
            }
        });
        return thread;
    }
}
