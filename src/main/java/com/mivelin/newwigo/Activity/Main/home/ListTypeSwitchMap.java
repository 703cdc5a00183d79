/*
 * Maps each HomeFragment.ListType ordinal to a switch case number; constants not set here stay 0
 * and fall to default.
 */
package com.mivelin.newwigo.Activity.Main.home;

public final class ListTypeSwitchMap {
    public static final int[] LIST_TYPE = new int[HomeFragment.ListType.values().length];

    static {
        ListTypeSwitchMap.LIST_TYPE[HomeFragment.ListType.TRACERS_LIST.ordinal()] = 1;
        ListTypeSwitchMap.LIST_TYPE[HomeFragment.ListType.MAPS_LIST.ordinal()] = 2;
    }
}
