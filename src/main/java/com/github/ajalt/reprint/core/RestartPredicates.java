/*
 * Supplies retry policies that restart authentication only after timeouts. Each predicate keeps
 * its own count of restarts.
 */
package com.github.ajalt.reprint.core;

public class RestartPredicates {
    public static Reprint.RestartPredicate defaultPredicate() {
        return restartTimeouts(5);
    }

    public static Reprint.RestartPredicate restartTimeouts(final int maxRetries) {
        return new Reprint.RestartPredicate() {
            private int restartCount = 0;

            @Override
            public boolean invoke(AuthenticationFailureReason failureReason, int failureCount) {
                if (failureReason != AuthenticationFailureReason.TIMEOUT) {
                    return false;
                }
                // Post-increment compares before counting. With maxRetries 5, timeouts one to five
                // return true and the sixth returns false. Any other reason returns false and is
                // not counted.
                return this.restartCount++ < maxRetries;
            }
        };
    }
}
