package com.yd.saas.zj.adx.http;

/** Stand-in: runs DSP ad requests on the shared background pool. */
public class AdHttpClient {
    public interface RequestCallback {
        void onSuccess(String body);

        void onError(int code, String message, Throwable error);
    }

    public static void execute(AdRequestTask task) {
        com.yd.saas.zj.adx.net.AdHttpClient.submit(task);
    }
}
