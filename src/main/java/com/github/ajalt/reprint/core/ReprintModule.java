package com.github.ajalt.reprint.core;

public interface ReprintModule {
    void authenticate(android.support.v4.os.CancellationSignal cancellationSignal, AuthenticationListener callback, Reprint.RestartPredicate retryPolicy);

    boolean hasFingerprintRegistered();

    boolean isHardwarePresent();

    int tag();
}
