/*
 * Keeps the hosting Activity and a back-reference to the MainPresenter, which MainPresenter.start
 * sets through setPresenter.
 */
package com.mivelin.newwigo.Activity.Main.Tracers.TracerSettings.Tabs.sms;

import android.app.Activity;

public final class MainModel {

    private final Activity activity;

    private MainPresenter presenter;

    public MainModel(Activity activity) {
        this.activity = activity;
    }

    public final void setPresenter(MainPresenter presenter) {
        this.presenter = presenter;
    }
}
