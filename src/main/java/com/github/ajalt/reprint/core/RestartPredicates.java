package com.github.ajalt.reprint.core;

public class RestartPredicates {
    public static Reprint.RestartPredicate defaultPredicate() {
        return restartTimeouts(5);
    }

    public static Reprint.RestartPredicate restartTimeouts(final int maxRetries) {
        return new Reprint.RestartPredicate() {
            private int b = 0;

            @Override
            public boolean invoke(AuthenticationFailureReason failureReason, int failureCount) {
                if (failureReason != AuthenticationFailureReason.TIMEOUT) {
                    return false;
                }
                int count = this.b;
                this.b = count + 1;
                return count < maxRetries;
            }
        };
    }
}
