package com.mivelin.newwigo.Activity.Main.info.window.model;

// Maps the menu actions of the tracer form to switch case indices.
public final class ShareMenuSwitchMap {
    /**
     * Indexed by MenuAction ordinal; 1 to 3 are switch case labels, and any constant not listed
     * keeps 0, so it matches no case.
     */
    public static final int[] $SwitchMap$com$mivelin$newwigo$Activity$Main$fragment$info$window$model$TracerFormFragment$MenuAction = new int[TracerFormFragment.ClickItems.values().length];

    static {
        $SwitchMap$com$mivelin$newwigo$Activity$Main$fragment$info$window$model$TracerFormFragment$MenuAction[TracerFormFragment.ClickItems.LOCATION_REPORT.ordinal()] = 1;
        $SwitchMap$com$mivelin$newwigo$Activity$Main$fragment$info$window$model$TracerFormFragment$MenuAction[TracerFormFragment.ClickItems.ME_TO_CAR.ordinal()] = 2;
        $SwitchMap$com$mivelin$newwigo$Activity$Main$fragment$info$window$model$TracerFormFragment$MenuAction[TracerFormFragment.ClickItems.SHARE.ordinal()] = 3;
    }

}
