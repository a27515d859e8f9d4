/*
 * Pager for the achievement pages. It adds no behaviour of its own beyond another name for
 * setFragments.
 */
package com.melvalin.astonenglish.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pager of the achievement pages (medals, rank list).
 */
public class MyAchievementAdapter extends MineFragmentAdapter {

    public MyAchievementAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Delegates directly, so the page count and the refresh act as in setFragments.
     */
    public void setmFragments(List<Fragment> fragments) {
        setFragments(fragments);
    }
}
