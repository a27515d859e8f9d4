/*
 * Connects MyAchievementFragment's three annotated view fields to its layout and clears them on
 * unbind, which may be called only once.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.CustomViewPager;

public class MyAchievementFragment_ViewBinding implements Unbinder {
  private MyAchievementFragment target;

  @UiThread
  public MyAchievementFragment_ViewBinding(MyAchievementFragment target, View source) {
    this.target = target;

    // The tab host is found by the app's own tabhost id, not by android.R.id.tabhost; a missing id
    // or wrong type throws.
    target.mTabHost = Utils.findRequiredViewAsType(source, R.id.tabhost, "field 'mTabHost'", FragmentTabHost.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.my_achievement_viewpager, "field 'mViewPager'", CustomViewPager.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.my_achievement_layout, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAchievementFragment target = this.target;
    // A repeated unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabHost = null;
    target.mViewPager = null;
    target.mLayout = null;
  }
}
