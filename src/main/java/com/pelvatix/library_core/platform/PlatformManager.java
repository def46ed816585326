package com.pelvatix.library_core.platform;

import com.pelvatix.library_core.utils.PreferenceManager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Invocation;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit service for the platform. The base URL comes from the system property
 * "platform.url" until ZtAppSdk.changeHost sets it. Every request carries the stored token in the
 * "token" header. A call given a bare host through @Url gets the service method's name as its path.
 */
public class PlatformManager {
    private static String baseUrl = System.getProperty("platform.url", "http://127.0.0.1:8080/");
    private static RequestService requestService;

    public static synchronized RequestService getRequestService() {
        if (requestService == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                HttpUrl url = request.url();
                Invocation invocation = request.tag(Invocation.class);
                if (invocation != null && url.encodedPath().equals("/")) {
                    url = url.newBuilder().addPathSegment(invocation.method().getName()).build();
                }
                return chain.proceed(request.newBuilder().url(url)
                        .header("token", PreferenceManager.getInstance().getToken()).build());
            }).build();
            requestService = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(RequestService.class);
        }
        return requestService;
    }

    /**
     * Points later requests at another platform host.
     */
    public static synchronized void setBaseUrl(String url) {
        baseUrl = url.endsWith("/") ? url : url + "/";
        requestService = null;
    }

    /**
     * Stores the token where needRefreshToken and the request header read it.
     */
    public static void setToken(String token) {
        PreferenceManager.getInstance().setToken(token);
    }
}
