package com.mivelin.newwigo.util;

import d.x;

import f.m;

import java.util.concurrent.TimeUnit;

public final class ApiClient {

    public static final ApiClient instance = new ApiClient();

    private ApiClient() {

    }

    private static String baseUrl = "http://server.example";

    public final String getBaseUrl() {
        return baseUrl;
    }

    public final void setBaseUrl(String str) {
        baseUrl = str;
    }

    private static final x client;

    static {
        x builtClient = new x.a_2()
                .b(20, TimeUnit.SECONDS)
                .a(20, TimeUnit.SECONDS)
                .c(20, TimeUnit.SECONDS)
                .a(false)
                .a();
        client = builtClient;
    }

    private static final m retrofit;

    static {
        m builtRetrofit = new m.a_2()
                .a(baseUrl + "/api/v1/")
                .a(client)
                .a((f.e_2.a_2) f.a.a.a_2.a())
                .a();
        retrofit = builtRetrofit;
    }

    private static final m paymentRetrofit;

    static {
        m builtRetrofit = new m.a_2()
                .a(baseUrl + "/payment/api/")
                .a(client)
                .a((f.e_2.a_2) f.a.a.a_2.a())
                .a();
        paymentRetrofit = builtRetrofit;
    }

    public final m getRetrofit() {
        return retrofit;
    }

    public final m getPaymentRetrofit() {
        return paymentRetrofit;
    }
}
