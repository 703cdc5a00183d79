/*
 * On start, registers itself with its MainModel and then asks the TracerSettingsTabsFragment view
 * to build its tabs; stop does nothing.
 */
package com.mivelin.newwigo.Activity.Main.Tracers.TracerSettings.Tabs.sms;

public final class MainPresenter {

    private final TracerSettingsTabsFragment view;
    private final MainModel model;

    public MainPresenter(TracerSettingsTabsFragment view, MainModel model) {
        this.view = view;
        this.model = model;
    }

    public final void start() {
        model.setPresenter(this);
        view.setupTabs();
    }

    public final void stop() {

    }
}
