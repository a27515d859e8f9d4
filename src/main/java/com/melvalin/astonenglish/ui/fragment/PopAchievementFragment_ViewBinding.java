/*
 * Fills PopAchievementFragment's two grid views from the inflated layout and nulls them on unbind,
 * which may run only once.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

public class PopAchievementFragment_ViewBinding implements Unbinder {
  private PopAchievementFragment target;

  @UiThread
  public PopAchievementFragment_ViewBinding(PopAchievementFragment target, View source) {
    this.target = target;

    // Both grids are required; a missing id or a view that is not a GridView fails binding with an
    // error naming the field.
    target.gridViewOne = Utils.findRequiredViewAsType(source, R.id.achievement_gridView_one, "field 'gridViewOne'", GridView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.achievement_gridView, "field 'mGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopAchievementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is dropped before the fields are cleared, any later unbind throws.
    this.target = null;

    target.gridViewOne = null;
    target.mGridView = null;
  }
}
