/*
 * Pager for the collection pages. It behaves exactly like MineFragmentAdapter.
 */
package com.melvalin.astonenglish.ui.adapter;

import android.support.v4.app.FragmentManager;

/**
 * Pager of the collection pages (activities, posts).
 */
public class MyCollectionAdapter extends MineFragmentAdapter {

    public MyCollectionAdapter(FragmentManager fm) {
        super(fm);
    }
}
