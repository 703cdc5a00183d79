/*
 * Holds the app's two Retrofit clients, one for the main API under /api/v1/ and one for payments
 * under /payment/api/, both sharing one OkHttpClient, a main-thread callback executor and a Gson
 * converter. All state is static and built by static initializers in textual order, so baseUrl is
 * set before the Retrofit blocks read it. Callers reach everything through the instance singleton.
 */
package com.mivelin.newwigo.util;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ApiClient {

    public static final ApiClient instance = new ApiClient();

    private ApiClient() {

    }

    // A setting, so that runs and tests can point the app at another server.
    private static String baseUrl = System.getProperty("wigo.base.url", "http://server.example");

    public final String getBaseUrl() {
        return baseUrl;
    }

    // Both Retrofit instances are built again on the new address.
    public final void setBaseUrl(String url) {
        baseUrl = url;
        retrofit = retrofit.newBuilder().baseUrl(baseUrl + "/api/v1/").build();
        paymentRetrofit = paymentRetrofit.newBuilder().baseUrl(baseUrl + "/payment/api/").build();
    }

    private static final OkHttpClient client;

    static {
        // Connect, read and write each get twenty seconds, and a failed connection is not silently
        // retried.
        client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
    }

    // Replies reach their callbacks on the main thread, as Retrofit does on a phone.
    private static final Executor mainThread = command -> new Handler(Looper.getMainLooper()).post(command);

    private static Retrofit retrofit;

    static {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl + "/api/v1/")
                .client(client)
                .callbackExecutor(mainThread)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private static Retrofit paymentRetrofit;

    static {
        paymentRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl + "/payment/api/")
                .client(client)
                .callbackExecutor(mainThread)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public final Retrofit getRetrofit() {
        return retrofit;
    }

    public final Retrofit getPaymentRetrofit() {
        return paymentRetrofit;
    }
}
