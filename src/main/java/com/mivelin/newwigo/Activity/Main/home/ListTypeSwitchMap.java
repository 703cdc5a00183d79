package com.mivelin.newwigo.Activity.Main.home;

public final class ListTypeSwitchMap {
    /**
     * Maps each ListType ordinal to a case number. Unlisted constants stay 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[HomeFragment.ListType.values().length];

    static {
        ListTypeSwitchMap.$EnumSwitchMapping$0[HomeFragment.ListType.TRACERS_LIST.ordinal()] = 1;
        ListTypeSwitchMap.$EnumSwitchMapping$0[HomeFragment.ListType.MAPS_LIST.ordinal()] = 2;
    }
}
