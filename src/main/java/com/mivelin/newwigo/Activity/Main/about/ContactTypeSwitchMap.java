package com.mivelin.newwigo.Activity.Main.about;

public final class ContactTypeSwitchMap {
    /**
     * Indexed by ContactType ordinal. Constants not set below stay 0, so a switch on them falls to
     * its default branch.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[AboutFragment.ContactType.values().length];

    static {
        ContactTypeSwitchMap.$EnumSwitchMapping$0[AboutFragment.ContactType.EMAIL.ordinal()] = 1;
        ContactTypeSwitchMap.$EnumSwitchMapping$0[AboutFragment.ContactType.TELEGRAM.ordinal()] = 2;
        ContactTypeSwitchMap.$EnumSwitchMapping$0[AboutFragment.ContactType.WEB.ordinal()] = 3;
        ContactTypeSwitchMap.$EnumSwitchMapping$0[AboutFragment.ContactType.SUPPORT.ordinal()] = 4;
    }
}
