/*
 * Keeps one shared Retrofit instance for the most recently requested base URL and rebuilds it,
 * with fresh OkHttp timeouts and logging, when the host changes. The client converts responses to
 * Gson objects wrapped in RxJava 2 observables.
 */
package com.valrerix.kanshijie.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static Retrofit mRetrofit;
    /**
     * Timeouts are in seconds: a read may wait 100, and connects and writes may wait 60.
     */
    public static final int READ_TIMEOUT = 100;

    public static final int CONNECT_TIMEOUT = 60;

    public static final int WRITE_TIMEOUT = 60;

    public static Retrofit retrofit(String host) {
        // rebuild only when no client exists yet or the base URL changed
        if (mRetrofit == null || !mRetrofit.baseUrl().toString().equals(host)) {

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            //日志拦截
            httpClient.addInterceptor(new HttpLoggingInterceptor());
            OkHttpClient okHttpClient = httpClient
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .build();

            mRetrofit = new Retrofit.Builder()
                    .baseUrl(host)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return mRetrofit;
    }
}
