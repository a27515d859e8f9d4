/*
 * Connects MainActivity's annotated view fields to views found under a root view and routes clicks
 * on the five tab layouts to onClickEdit. Each lookup uses a required find, so a missing id or a
 * view of the wrong type throws while binding. The five clickable views are also kept here so
 * unbind can detach their listeners. unbind clears the target's fields and those listeners and may
 * run only once.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private MainActivity target;

  /**
   * Held only so unbind can remove the home tab's listener; the other four view fields below do
   * the same for their tabs.
   */
  private View view7f08012c;

  private View view7f08012a;

  private View view7f080071;

  private View view7f08012b;

  private View view7f08012d;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Activity form: searches the window's decor view, so it works once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mainHomeIcon = Utils.findRequiredViewAsType(source, R.id.main_home_icon, "field 'mainHomeIcon'", ImageView.class);
    target.mainHome = Utils.findRequiredViewAsType(source, R.id.main_home, "field 'mainHome'", TextView.class);
    target.mainCommunityIcon = Utils.findRequiredViewAsType(source, R.id.main_community_icon, "field 'mainCommunityIcon'", ImageView.class);
    target.mainCommunity = Utils.findRequiredViewAsType(source, R.id.main_community, "field 'mainCommunity'", TextView.class);
    target.mainClassroomIcon = Utils.findRequiredViewAsType(source, R.id.main_classroom_icon, "field 'mainClassroomIcon'", ImageView.class);
    target.mainClassroom = Utils.findRequiredViewAsType(source, R.id.main_classroom, "field 'mainClassroom'", TextView.class);
    target.mainFairylandIcon = Utils.findRequiredViewAsType(source, R.id.main_fairyland_icon, "field 'mainFairylandIcon'", ImageView.class);
    target.mainGameFairylandText = Utils.findRequiredViewAsType(source, R.id.main_gamefairyland_text, "field 'mainGameFairylandText'", TextView.class);
    target.mainMineIcon = Utils.findRequiredViewAsType(source, R.id.main_mine_icon, "field 'mainMineIcon'", ImageView.class);
    target.mainMine = Utils.findRequiredViewAsType(source, R.id.main_mine, "field 'mainMine'", TextView.class);
    // One view supplies both the homeHome field and the click hook, so it is found once as a plain
    // View and then cast; the other four tabs follow the same pattern.
    view = Utils.findRequiredView(source, R.id.home_home, "field 'homeHome' and method 'onClickEdit'");
    target.homeHome = Utils.castView(view, R.id.home_home, "field 'homeHome'", LinearLayout.class);
    view7f08012c = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved on, so a
    // quick double tap reaches onClickEdit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_community, "field 'homeCommunity' and method 'onClickEdit'");
    target.homeCommunity = Utils.castView(view, R.id.home_community, "field 'homeCommunity'", LinearLayout.class);
    view7f08012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.classroom_layout, "field 'classRoomLayout' and method 'onClickEdit'");
    target.classRoomLayout = Utils.castView(view, R.id.classroom_layout, "field 'classRoomLayout'", LinearLayout.class);
    view7f080071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_gamefairyland, "field 'homeGameFairyland' and method 'onClickEdit'");
    target.homeGameFairyland = Utils.castView(view, R.id.home_gamefairyland, "field 'homeGameFairyland'", LinearLayout.class);
    view7f08012b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_mine, "field 'homeMine' and method 'onClickEdit'");
    target.homeMine = Utils.castView(view, R.id.home_mine, "field 'homeMine'", LinearLayout.class);
    view7f08012d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws rather than passing silently, since every field would already be
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainHomeIcon = null;
    target.mainHome = null;
    target.mainCommunityIcon = null;
    target.mainCommunity = null;
    target.mainClassroomIcon = null;
    target.mainClassroom = null;
    target.mainFairylandIcon = null;
    target.mainGameFairylandText = null;
    target.mainMineIcon = null;
    target.mainMine = null;
    target.homeHome = null;
    target.homeCommunity = null;
    target.classRoomLayout = null;
    target.homeGameFairyland = null;
    target.homeMine = null;

    // Clearing the listeners drops the anonymous objects that refer back to the activity through
    // target.
    view7f08012c.setOnClickListener(null);
    view7f08012c = null;
    view7f08012a.setOnClickListener(null);
    view7f08012a = null;
    view7f080071.setOnClickListener(null);
    view7f080071 = null;
    view7f08012b.setOnClickListener(null);
    view7f08012b = null;
    view7f08012d.setOnClickListener(null);
    view7f08012d = null;
  }
}
