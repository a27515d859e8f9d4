/*
 * Supplies the pages of a ViewPager from a list of fragments, where page i is element i of that
 * list. Subclasses reuse this with their own sets of pages.
 */
package com.melvalin.astonenglish.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a tab pager: page i is the i-th fragment handed to setFragments.
 */
public class MineFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Starts empty, so a pager attached before setFragments shows no pages instead of failing.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    public MineFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        mFragments = fragments;
        // Tells the pager that the page count changed. The new list is kept as given, with no
        // copy.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is in the manager
        // yet. Later it reattaches the one it already has.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
