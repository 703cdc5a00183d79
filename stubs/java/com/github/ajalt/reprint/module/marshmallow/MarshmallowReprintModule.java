// Stand-in for the fingerprint library's Android 6+ module (not served here): authenticates
// through the platform's android.hardware.fingerprint.FingerprintManager.
package com.github.ajalt.reprint.module.marshmallow;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import com.github.ajalt.reprint.core.AuthenticationFailureReason;
import com.github.ajalt.reprint.core.AuthenticationListener;
import com.github.ajalt.reprint.core.R;
import com.github.ajalt.reprint.core.Reprint;
import com.github.ajalt.reprint.core.ReprintModule;

@TargetApi(Build.VERSION_CODES.M)
public class MarshmallowReprintModule implements ReprintModule {
    public static final int TAG = 1;

    private final Context context;
    private final Reprint.Logger logger;

    public MarshmallowReprintModule(Context context, Reprint.Logger logger) {
        this.context = context.getApplicationContext();
        this.logger = logger;
    }

    private FingerprintManager manager() {
        try {
            return context.getSystemService(FingerprintManager.class);
        } catch (Exception e) {
            logger.logThrowable(e, "no fingerprint manager");
            return null;
        }
    }

    @Override
    public int tag() {
        return TAG;
    }

    @Override
    public boolean isHardwarePresent() {
        FingerprintManager fm = manager();
        return fm != null && fm.isHardwareDetected();
    }

    @Override
    public boolean hasFingerprintRegistered() {
        FingerprintManager fm = manager();
        return fm != null && fm.hasEnrolledFingerprints();
    }

    @Override
    public void authenticate(android.support.v4.os.CancellationSignal cancellationSignal, AuthenticationListener listener, Reprint.RestartPredicate restartPredicate) {
        authenticate(cancellationSignal, listener, restartPredicate, 0);
    }

    private void authenticate(final android.support.v4.os.CancellationSignal cancellationSignal, final AuthenticationListener listener,
                              final Reprint.RestartPredicate restartPredicate, final int restartCount) {
        FingerprintManager fm = manager();
        if (fm == null) {
            listener.onFailure(AuthenticationFailureReason.UNKNOWN, true, context.getString(R.string.fingerprint_error_hw_not_available), TAG, 0);
            return;
        }
        fm.authenticate(null, (android.os.CancellationSignal) cancellationSignal.getCancellationSignalObject(), 0,
                new FingerprintManager.AuthenticationCallback() {
                    private int failures = 0;

                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        listener.onSuccess(TAG);
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        listener.onFailure(AuthenticationFailureReason.AUTHENTICATION_FAILED, false,
                                context.getString(R.string.fingerprint_not_recognized), TAG, ++failures);
                    }

                    @Override
                    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                        listener.onFailure(AuthenticationFailureReason.SENSOR_FAILED, false, helpString, TAG, helpCode);
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        AuthenticationFailureReason reason;
                        switch (errorCode) {
                            case FingerprintManager.FINGERPRINT_ERROR_CANCELED:
                                return; // cancelled by the app: nobody is waiting for an answer
                            case FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE:
                                reason = AuthenticationFailureReason.HARDWARE_UNAVAILABLE;
                                break;
                            case FingerprintManager.FINGERPRINT_ERROR_TIMEOUT:
                                reason = AuthenticationFailureReason.TIMEOUT;
                                break;
                            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
                                reason = AuthenticationFailureReason.LOCKED_OUT;
                                break;
                            default:
                                reason = AuthenticationFailureReason.UNKNOWN;
                        }
                        if (reason == AuthenticationFailureReason.TIMEOUT && !cancellationSignal.isCanceled()
                                && restartPredicate.invoke(reason, restartCount)) {
                            authenticate(cancellationSignal, listener, restartPredicate, restartCount + 1);
                        } else {
                            listener.onFailure(reason, true, errString, TAG, errorCode);
                        }
                    }
                }, null);
    }
}
