package com.github.ajalt.reprint.a;

public interface e_2 {
    void authenticate(android.support.v4.e.b_2 cancellationSignal, b_2 callback, c_2.b_2 retryPolicy);

    boolean hasFingerprintRegistered();

    boolean isHardwarePresent();

    int tag();
}
