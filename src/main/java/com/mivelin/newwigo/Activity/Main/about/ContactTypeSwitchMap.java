package com.mivelin.newwigo.Activity.Main.about;

public final class ContactTypeSwitchMap {
    /**
     * Indexed by ClickedItemType ordinal. Constants not set below stay 0, so a switch on them falls to
     * its default branch.
     */
    public static final int[] CLICKED_ITEM_TYPE = new int[AboutFragment.ClickedItemType.values().length];

    static {
        ContactTypeSwitchMap.CLICKED_ITEM_TYPE[AboutFragment.ClickedItemType.EMAIL.ordinal()] = 1;
        ContactTypeSwitchMap.CLICKED_ITEM_TYPE[AboutFragment.ClickedItemType.TELEGRAM.ordinal()] = 2;
        ContactTypeSwitchMap.CLICKED_ITEM_TYPE[AboutFragment.ClickedItemType.WEB.ordinal()] = 3;
        ContactTypeSwitchMap.CLICKED_ITEM_TYPE[AboutFragment.ClickedItemType.SUPPORT.ordinal()] = 4;
    }
}
