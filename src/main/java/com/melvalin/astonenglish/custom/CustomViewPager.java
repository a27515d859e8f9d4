/*
 * A ViewPager that can stop responding to swipes. While noScroll is true, both touch methods
 * return false without calling ViewPager, so dragging never starts, but setCurrentItem still
 * changes pages.
 */
package com.melvalin.astonenglish.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A ViewPager whose swiping can be turned off (setNoScroll(true)); pages still change in code. */
public class CustomViewPager extends ViewPager {
    private boolean noScroll;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The && short-circuits: when noScroll is true, ViewPager never sees the event.
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here lets the page's own children receive every touch.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
