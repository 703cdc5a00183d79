package com.github.ajalt.reprint.a;

public class f_2 {
    public static c_2.b_2 a() {
        return a(5);
    }

    public static c_2.b_2 a(final int maxRetries) {
        return new c_2.b_2() {
            private int b = 0;

            @Override
            public boolean a(a_2 failureReason, int failureCount) {
                if (failureReason != a_2.TIMEOUT) {
                    return true;
                }
                int count = this.b;
                this.b = count + 1;
                return count < maxRetries;
            }
        };
    }
}
