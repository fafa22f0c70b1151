/*
 * Feeds a view pager with fragments from a list held by reference, so position n returns the
 * list's n-th fragment and the count is the list's size. Page titles are 1-based, so position 0
 * gives OBJECT 1.
 */
package com.eldalix.android.babydreambox.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public final class TimerPagerAdapter extends FragmentStatePagerAdapter {

    private final TimerActivity activity;
    ArrayList<Fragment> fragments;

    public TimerPagerAdapter(TimerActivity activity, FragmentManager fm,
                             ArrayList<Fragment> fragments) {
        super(fm);
        this.activity = activity;
        this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return "OBJECT " + (position + 1);
    }
}
