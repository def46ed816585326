package com.yd.saas.zj.adx.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in: runs the DSP's tracking requests on a background pool. */
public class AdHttpClient {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public interface RequestCallback {
        void onSuccess(String body);

        void onFailure(int code, String message, Throwable error);
    }

    public static void submit(Runnable task) {
        EXECUTOR.execute(task);
    }
}
