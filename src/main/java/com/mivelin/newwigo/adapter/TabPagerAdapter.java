/*
 * Supplies the pages of a tabbed pager. Position 0 builds an AlarmSettingsFragment and position 1
 * a TracerAlarmSettingsFragment. The page count comes from the constructor, and
 * FragmentStatePagerAdapter calls getItem only when it needs a new fragment for a position.
 */
package com.mivelin.newwigo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mivelin.newwigo.Activity.Main.Tracers.AlarmSettings.AlarmSettingsFragment;
import com.mivelin.newwigo.Activity.Main.TracerSettings.Commands.TracerAlarmSettingsFragment;

public final class TabPagerAdapter extends FragmentStatePagerAdapter {
    private int pageCount;

    public TabPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch(position) {
            case 0: return new AlarmSettingsFragment();
            case 1: return new TracerAlarmSettingsFragment();
            default: return null;
        }
    }

    @Override
    public int getCount() {
        return this.pageCount;
    }
}
