/*
 * Keeps the info window fragment it was built with, checked as non-null, and offers empty start
 * and stop hooks.
 */
package com.mivelin.newwigo.Activity.Main.info.window.view;

import kotlin.jvm.internal.Intrinsics;

public final class PanelPresenter {
    private final DefaultInfoWindowFragment view;

    public PanelPresenter(final DefaultInfoWindowFragment view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
    }

    public final void onStart() {
    }

    public final void onStop() {
    }

}
