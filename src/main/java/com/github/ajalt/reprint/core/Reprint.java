/*
 * A static front door to fingerprint authentication: each call passes straight to the
 * ReprintInternal singleton. initialize must run first, since authenticate and the failure
 * messages depend on the context and module it sets up.
 */
package com.github.ajalt.reprint.core;

import android.content.Context;

public class Reprint {
    public interface Logger {
        void log(String message);

        void logThrowable(Throwable throwable, String message);
    }

    public interface RestartPredicate {
        boolean invoke(AuthenticationFailureReason failureReason, int failureCount);
    }

    public static void cancelAuthentication() {
        ReprintInternal.INSTANCE.cancelAuthentication();
    }

    public static void initialize(Context context) {
        ReprintInternal.INSTANCE.initialize(context, null);
    }

    /**
     * Builds a fresh default predicate on each call, so the timeout-restart counter starts again
     * at zero for every authentication.
     */
    public static void authenticate(AuthenticationListener callback) {
        authenticate(callback, RestartPredicates.defaultPredicate());
    }

    public static void authenticate(AuthenticationListener callback, RestartPredicate retryPolicy) {
        ReprintInternal.INSTANCE.authenticate(callback, retryPolicy);
    }
}
