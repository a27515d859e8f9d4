/*
 * Looks up MyAchievementActivity's tab host, view pager, close button and study-time label under a
 * root view and stores them into the activity's fields. Every lookup is required and typed, so a
 * missing id or a view of another class throws while binding. unbind nulls those fields and the
 * target.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.CustomViewPager;

public class MyAchievementActivity_ViewBinding implements Unbinder {
  private MyAchievementActivity target;

  @UiThread
  public MyAchievementActivity_ViewBinding(MyAchievementActivity target) {
    // Activity form: searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAchievementActivity_ViewBinding(MyAchievementActivity target, View source) {
    this.target = target;

    target.mTabHost = Utils.findRequiredViewAsType(source, R.id.tabhost, "field 'mTabHost'", FragmentTabHost.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.my_achievement_viewpager, "field 'mViewPager'", CustomViewPager.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.popwindow_dismiss_button, "field 'closeButton'", ImageView.class);
    target.totalStudyTime = Utils.findRequiredViewAsType(source, R.id.total_study_time, "field 'totalStudyTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAchievementActivity target = this.target;
    // Guards against a second unbind; the target is nulled right after, so any later call reaches
    // this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabHost = null;
    target.mViewPager = null;
    target.closeButton = null;
    target.totalStudyTime = null;
  }
}
