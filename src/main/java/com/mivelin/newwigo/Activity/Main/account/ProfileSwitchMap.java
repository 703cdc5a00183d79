package com.mivelin.newwigo.Activity.Main.account;

// Maps the settings buttons and switches to switch case indices.
public final class ProfileSwitchMap {
    public static final int[] CLICKED_ITEM_TYPE = new int[SettingsFragment.ClickedItemType.values().length];
    public static final int[] CHECKED_CHANGE_ITEM_TYPE;

    static {
        // Slots are set by ordinal when the class loads, so ClickedItemType constants may be reordered;
        // constants not listed keep 0 and match no case.
        CLICKED_ITEM_TYPE[SettingsFragment.ClickedItemType.TRY_AGAIN.ordinal()] = 1;
        CLICKED_ITEM_TYPE[SettingsFragment.ClickedItemType.EDIT_PROFILE.ordinal()] = 2;
        CLICKED_ITEM_TYPE[SettingsFragment.ClickedItemType.EDIT_PASSWORD.ordinal()] = 3;
        CLICKED_ITEM_TYPE[SettingsFragment.ClickedItemType.DEFAULT_MAP.ordinal()] = 4;
        CLICKED_ITEM_TYPE[SettingsFragment.ClickedItemType.SEND_COMMAND_METHOD.ordinal()] = 5;
        CLICKED_ITEM_TYPE[SettingsFragment.ClickedItemType.INVOICES.ordinal()] = 6;
        CLICKED_ITEM_TYPE[SettingsFragment.ClickedItemType.LOGOUT.ordinal()] = 7;
        // The CheckedChangeItemType array is created here because its final field is declared without an
        // initializer and must be assigned exactly once.
        CHECKED_CHANGE_ITEM_TYPE = new int[SettingsFragment.CheckedChangeItemType.values().length];
        CHECKED_CHANGE_ITEM_TYPE[SettingsFragment.CheckedChangeItemType.FINGER_PRINT.ordinal()] = 1;
        CHECKED_CHANGE_ITEM_TYPE[SettingsFragment.CheckedChangeItemType.LOCATION_REPORT_MARKER_VISIBILITY.ordinal()] = 2;
        CHECKED_CHANGE_ITEM_TYPE[SettingsFragment.CheckedChangeItemType.LIVE_LOCATION_PATH.ordinal()] = 3;
    }

}
