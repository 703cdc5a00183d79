package com.mivelin.newwigo.Activity.Main.home;

public final class TracerTypeSwitchMap {
    /**
     * Maps each ListType ordinal to a case number. Unlisted constants stay 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[HomeFragment.ListType.values().length];

    static {
        TracerTypeSwitchMap.$EnumSwitchMapping$0[HomeFragment.ListType.TRACERS_LIST.ordinal()] = 1;
        TracerTypeSwitchMap.$EnumSwitchMapping$0[HomeFragment.ListType.MAPS_LIST.ordinal()] = 2;
    }
}
