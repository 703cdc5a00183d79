/*
 * Application class that initializes the Reprint fingerprint library once, when the app process
 * starts.
 */
package com.mivelin.newwigo;

import android.app.Application;

import com.github.ajalt.reprint.core.Reprint;

/**
 *مدیریت اولیه برای برنامه
 */
public final class EWigo extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
        Reprint.initialize(this);
    }
}
