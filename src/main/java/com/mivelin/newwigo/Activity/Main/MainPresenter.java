package com.mivelin.newwigo.Activity.Main;

/**
 * MVP presenter class<br>
 * it communicates with the model and the view
 */
public final class MainPresenter {
    private final MainView view;
    private final MainModel model;

    public MainPresenter(MainView view, MainModel model) {
        this.view = view;
        this.model = model;
    }

    public final void start() {
        view.setPresenter(this);
        model.setPresenter(this);
        // Home is shown only after view and model already hold the presenter.
        view.showHome();
    }

    public final void destroy() {
    }
}
