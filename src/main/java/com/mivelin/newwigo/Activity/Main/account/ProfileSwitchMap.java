package com.mivelin.newwigo.Activity.Main.account;

// Maps the settings buttons and switches to switch case indices.
public final class ProfileSwitchMap {
    public static final int[] $SwitchMap$com$mivelin$newwigo$Activity$Main$fragment$account$SettingsFragment$ButtonType = new int[SettingsFragment.ClickedItemType.values().length];
    public static final int[] $SwitchMap$com$mivelin$newwigo$Activity$Main$fragment$account$SettingsFragment$SwitchType;

    static {
        // Slots are set by ordinal when the class loads, so ButtonType constants may be reordered;
        // constants not listed keep 0 and match no case.
        $SwitchMap$com$mivelin$newwigo$Activity$Main$fragment$account$SettingsFragment$ButtonType[SettingsFragment.ClickedItemType.TRY_AGAIN.ordinal()] = 1;
        $SwitchMap$com$mivelin$newwigo$Activity$Main$fragment$account$SettingsFragment$ButtonType[SettingsFragment.ClickedItemType.EDIT_PROFILE.ordinal()] = 2;
        $SwitchMap$com$mivelin$newwigo$Activity$Main$fragment$account$SettingsFragment$ButtonType[SettingsFragment.ClickedItemType.EDIT_PASSWORD.ordinal()] = 3;
        $SwitchMap$com$mivelin$newwigo$Activity$Main$fragment$account$SettingsFragment$ButtonType[SettingsFragment.ClickedItemType.DEFAULT_MAP.ordinal()] = 4;
        $SwitchMap$com$mivelin$newwigo$Activity$Main$fragment$account$SettingsFragment$ButtonType[SettingsFragment.ClickedItemType.SEND_COMMAND_METHOD.ordinal()] = 5;
        $SwitchMap$com$mivelin$newwigo$Activity$Main$fragment$account$SettingsFragment$ButtonType[SettingsFragment.ClickedItemType.INVOICES.ordinal()] = 6;
        $SwitchMap$com$mivelin$newwigo$Activity$Main$fragment$account$SettingsFragment$ButtonType[SettingsFragment.ClickedItemType.LOGOUT.ordinal()] = 7;
        // The SwitchType array is created here because its final field is declared without an
        // initializer and must be assigned exactly once.
        $SwitchMap$com$mivelin$newwigo$Activity$Main$fragment$account$SettingsFragment$SwitchType = new int[SettingsFragment.CheckedChangeItemType.values().length];
        $SwitchMap$com$mivelin$newwigo$Activity$Main$fragment$account$SettingsFragment$SwitchType[SettingsFragment.CheckedChangeItemType.FINGER_PRINT.ordinal()] = 1;
        $SwitchMap$com$mivelin$newwigo$Activity$Main$fragment$account$SettingsFragment$SwitchType[SettingsFragment.CheckedChangeItemType.LOCATION_REPORT_MARKER_VISIBILITY.ordinal()] = 2;
        $SwitchMap$com$mivelin$newwigo$Activity$Main$fragment$account$SettingsFragment$SwitchType[SettingsFragment.CheckedChangeItemType.LIVE_LOCATION_PATH.ordinal()] = 3;
    }

}
