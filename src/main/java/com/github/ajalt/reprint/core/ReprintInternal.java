/*
 * Picks one fingerprint backend and runs authentication through it. The enum's single constant
 * holds the state shared by every call: the application context, the chosen module, and the
 * CancellationSignal of the authentication now running. initialize chooses the module,
 * authenticate uses it, and cancelAuthentication cancels whatever signal authenticate last stored.
 * Until initialize has chosen a module, authenticate reports no hardware.
 */
package com.github.ajalt.reprint.core;

import android.content.Context;
import android.os.Build;
import android.support.v4.os.CancellationSignal;

import com.github.ajalt.reprint.module.marshmallow.MarshmallowReprintModule;

import java.util.concurrent.atomic.AtomicReference;

enum ReprintInternal {
    INSTANCE;
    
    /**
     * A logger that drops every message, used when initialize is given no logger.
     */
    public static final Reprint.Logger NULL_LOGGER;
    /**
     * Holds the current signal so cancelAuthentication can take it and clear it in a single atomic
     * step.
     */
    private AtomicReference<CancellationSignal> cancellationSignal;
    private Context context;
    private ReprintModule module;

    static {
        NULL_LOGGER = new Reprint.Logger() {
            @Override
            public void log(String message) {
            }

            @Override
            public void logThrowable(Throwable throwable, String message) {
            }
        };
    }

    /**
     * Returns null until initialize has stored a context, so failure callbacks can receive a null
     * message.
     */
    private String getString(int resId) {
        return this.context == null ? null : this.context.getString(resId);
    }

    private ReprintInternal() {
        this.cancellationSignal = new AtomicReference<>();
    }

    public void cancelAuthentication() {
        // getAndSet(null) hands the signal to a single caller, so a second cancel, or a cancel
        // with nothing running, does nothing.
        CancellationSignal signal = this.cancellationSignal.getAndSet(null);
        if (signal != null) {
            try {
                signal.cancel();
            } catch (NullPointerException ignored) {
            }
        }
    }

    public void initialize(Context context, Reprint.Logger logger) {
        // Only the application context is kept, but the modules below receive the context that was
        // passed in.
        this.context = context.getApplicationContext();
        // Modules are chosen only on the first call, when none is set yet; later calls just
        // replace the stored context.
        if (this.module == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (logger == null) {
                logger = NULL_LOGGER;
            }
            try {
                // Loads the Spass module class by name; if it is absent or fails to build, the
                // exception is swallowed and no module is registered here.
                registerModule((ReprintModule) Class.forName("com.github.ajalt.reprint.module.spass.SpassReprintModule").getConstructor(new Class[]{Context.class, Reprint.Logger.class}).newInstance(new Object[]{context, logger}));
            } catch (Exception ignored) {
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Registered after the Spass module, so on API 23 and above it replaces that
                // module when its tag differs and it reports hardware.
                registerModule(new MarshmallowReprintModule(context, logger));
            }
        }
    }

    public void authenticate(AuthenticationListener callback, Reprint.RestartPredicate retryPolicy) {
        // A missing module or missing hardware fails at once with zero counts, and the module is
        // never called.
        if (this.module == null || !this.module.isHardwarePresent()) {
            callback.onFailure(AuthenticationFailureReason.NO_HARDWARE, true, getString(R.string.fingerprint_error_hw_not_available), 0, 0);
        } else if (this.module.hasFingerprintRegistered()) {
            // Stores a new signal before the module starts, so cancelAuthentication can stop this
            // attempt.
            this.cancellationSignal.set(new CancellationSignal());
            this.module.authenticate(this.cancellationSignal.get(), callback, retryPolicy);
        } else {
            callback.onFailure(AuthenticationFailureReason.NO_FINGERPRINTS_REGISTERED, true, getString(R.string.fingerprint_not_recognized), 0, 0);
        }
    }

    public void registerModule(ReprintModule module) {
        // A module is taken only if it is non-null, its tag differs from the current module's tag,
        // and it reports hardware; if the tags are equal, the current module stays.
        if (module != null && (this.module == null || module.tag() != this.module.tag())) {
            if (module.isHardwarePresent()) {
                this.module = module;
            }
        }
    }
}
