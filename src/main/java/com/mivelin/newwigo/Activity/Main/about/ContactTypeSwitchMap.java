package com.mivelin.newwigo.Activity.Main.about;

public final class ContactTypeSwitchMap {
    /**
     * Indexed by ClickedItemType ordinal. Constants not set below stay 0, so a switch on them falls to
     * its default branch.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[AboutFragment.ClickedItemType.values().length];

    static {
        ContactTypeSwitchMap.$EnumSwitchMapping$0[AboutFragment.ClickedItemType.EMAIL.ordinal()] = 1;
        ContactTypeSwitchMap.$EnumSwitchMapping$0[AboutFragment.ClickedItemType.TELEGRAM.ordinal()] = 2;
        ContactTypeSwitchMap.$EnumSwitchMapping$0[AboutFragment.ClickedItemType.WEB.ordinal()] = 3;
        ContactTypeSwitchMap.$EnumSwitchMapping$0[AboutFragment.ClickedItemType.SUPPORT.ordinal()] = 4;
    }
}
