package com.github.ajalt.reprint.a;

import android.content.Context;
import android.os.Build;

import com.github.ajalt.reprint.module.marshmallow.MarshmallowReprintModule;

import java.util.concurrent.atomic.AtomicReference;

enum d_2 {
    INSTANCE;
    
    public static final c_2.a_2 b;
    private AtomicReference<android.support.v4.e.b_2> c;
    private Context e;
    private e_2 d;

    static {
        b = new c_2.a_2() {
            @Override
            public void a(String message) {
            }

            @Override
            public void a(Throwable throwable, String message) {
            }
        };
    }

    private String a(int resId) {
        return this.e == null ? null : this.e.getString(resId);
    }

    private d_2() {
        this.c = new AtomicReference<>();
    }

    public void a() {
        android.support.v4.e.b_2 signal = this.c.getAndSet(null);
        if (signal != null) {
            try {
                signal.a();
            } catch (NullPointerException unused) {
            }
        }
    }

    public void a(Context context, c_2.a_2 logger) {
        this.e = context.getApplicationContext();
        if (this.d == null && Build.VERSION.SDK_INT >= 17) {
            if (logger == null) {
                logger = b;
            }
            try {
                a((e_2) Class.forName("com.github.ajalt.reprint.module.spass.SpassReprintModule").getConstructor(new Class[]{Context.class, c_2.a_2.class}).newInstance(new Object[]{context, logger}));
            } catch (Exception unused) {
            }
            if (Build.VERSION.SDK_INT >= 23) {
                a(new MarshmallowReprintModule(context, logger));
            }
        }
    }

    public void a(b_2 callback, c_2.b_2 retryPolicy) {
        if (this.d == null || !this.d.isHardwarePresent()) {
            callback.a(a_2.NO_HARDWARE, true, a(com.github.ajalt.a.a_2.a_3.fingerprint_error_hw_not_available), 0, 0);
        } else if (this.d.hasFingerprintRegistered()) {
            this.c.set(new android.support.v4.e.b_2());
            this.d.authenticate(this.c.get(), callback, retryPolicy);
        } else {
            callback.a(a_2.NO_FINGERPRINTS_REGISTERED, true, a(com.github.ajalt.a.a_2.a_3.fingerprint_not_recognized), 0, 0);
        }
    }

    public void a(e_2 module) {
        if (module != null && (this.d == null || module.tag() != this.d.tag())) {
            if (module.isHardwarePresent()) {
                this.d = module;
            }
        }
    }
}
