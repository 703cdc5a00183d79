/*
 * Forwards each AboutFragment click callback to one ContactModel action, one to one, so the view
 * never touches the model directly. attach gives the model a back reference to this presenter, and
 * resume does nothing.
 */
package com.mivelin.newwigo.Activity.Main.about;

import org.jetbrains.annotations.NotNull;

/**
 Contact Presenter between Contact View and Contact Model
 */
public final class ContactPresenter implements AboutFragment.OnViewActionListener {
    @NotNull private final AboutFragment view;
    @NotNull private final ContactModel model;

    /**
     Constructor
     @param view about fragment
     @param model contact model
     */
    public ContactPresenter(@NotNull AboutFragment view, @NotNull ContactModel model) {
        this.view = view;
        this.model = model;
    }

    /**
     * Completes the two-way link; the constructor alone leaves the model's presenter unset.
     */
    public final void attach() {
        this.model.setPresenter(this);
    }

    public final void resume() {
    }

    @Override
    public void onPhoneCall1Clicked() {
        model.callPrimary();
    }

    @Override
    public void onPhoneCall2Clicked() {
        model.callSecondary();
    }

    /**
     * The email callback is routed to openInstagram, which shows a chooser for the Instagram link,
     * not a mail app.
     */
    @Override
    public void onEmailClicked() {
        model.openInstagram();
    }

    @Override
    public void onTelegramClicked() {
        model.openTelegram();
    }

    @Override
    public void onWebClicked() {
        model.openWebsite();
    }

    @Override
    public void onWhatsapp1Clicked() {
        model.openWhatsAppPrimary();
    }

    @Override
    public void onWhatsapp2Clicked() {
        model.openWhatsAppSecondary();
    }
}
