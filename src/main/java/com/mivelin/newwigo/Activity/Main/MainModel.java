package com.mivelin.newwigo.Activity.Main;

import android.app.Activity;

/**
 * MVP model class<br>
 * it communicates with the MainPresenter class
 */
public final class MainModel {
    /**
     * The session is static, so it is shared by all MainModel instances and outlives the activity.
     * It is read and written only through Companion.
     */
    private static String session;
    public static final Companion Companion = new Companion();
    private MainPresenter presenter;
    private final Activity activity;

    public MainModel(Activity activity) {
        this.activity = activity;
    }

    public final void setPresenter(MainPresenter presenter) {
        this.presenter = presenter;
    }

    public static final class Companion {
        private Companion() {
        }

        // Static, so that Kotlin callers (which read MainModel.Companion as this class) reach it too.
        public static String getSession() {
            return session;
        }

        public static void setSession(String session) {
            MainModel.session = session;
        }
    }
}
