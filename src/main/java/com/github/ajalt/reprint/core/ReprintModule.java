/*
 * The contract a fingerprint backend must meet; ReprintInternal compares tag values to tell
 * modules apart.
 */
package com.github.ajalt.reprint.core;

import android.support.v4.os.CancellationSignal;

public interface ReprintModule {
    void authenticate(CancellationSignal cancellationSignal, AuthenticationListener callback, Reprint.RestartPredicate retryPolicy);

    boolean hasFingerprintRegistered();

    boolean isHardwarePresent();

    int tag();
}
