package com.github.ajalt.reprint.a;

import android.content.Context;

public class c_2 {
    public interface a_2 {
        void a(String message);

        void a(Throwable throwable, String message);
    }

    public interface b_2 {
        boolean a(com.github.ajalt.reprint.a.a_2 failureReason, int failureCount);
    }

    public static void a() {
        d_2.INSTANCE.a();
    }

    public static void a(Context context) {
        d_2.INSTANCE.a(context, null);
    }

    public static void a(com.github.ajalt.reprint.a.b_2 callback) {
        a(callback, f_2.a());
    }

    public static void a(com.github.ajalt.reprint.a.b_2 callback, b_2 retryPolicy) {
        d_2.INSTANCE.a(callback, retryPolicy);
    }
}
