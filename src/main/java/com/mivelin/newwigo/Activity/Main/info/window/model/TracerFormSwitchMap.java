package com.mivelin.newwigo.Activity.Main.info.window.model;

// Maps the menu actions of the tracer form to switch case indices.
public final class TracerFormSwitchMap {
    /**
     * Indexed by ClickItems ordinal; 1 to 3 are switch case labels, and any constant not listed
     * keeps 0, so it matches no case.
     */
    public static final int[] CLICK_ITEMS = new int[TracerFormFragment.ClickItems.values().length];

    static {
        CLICK_ITEMS[TracerFormFragment.ClickItems.LOCATION_REPORT.ordinal()] = 1;
        CLICK_ITEMS[TracerFormFragment.ClickItems.ME_TO_CAR.ordinal()] = 2;
        CLICK_ITEMS[TracerFormFragment.ClickItems.SHARE.ordinal()] = 3;
    }

}
