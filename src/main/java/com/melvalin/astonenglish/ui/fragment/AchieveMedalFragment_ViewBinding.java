/*
 * Wires AchieveMedalFragment's three view fields, two GridViews and a LinearLayout, for
 * ButterKnife. The constructor looks up each one by id in source and assigns it to target, and
 * unbind sets them back to null. findRequiredViewAsType throws, naming the quoted field, when an
 * id is absent or its view has another type. unbind may run only once per binding, because the
 * second call finds target already null and throws IllegalStateException.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

public class AchieveMedalFragment_ViewBinding implements Unbinder {
  private AchieveMedalFragment target;

  @UiThread
  public AchieveMedalFragment_ViewBinding(AchieveMedalFragment target, View source) {
    this.target = target;

    target.gridViewOne = Utils.findRequiredViewAsType(source, R.id.achievement_gridView_one, "field 'gridViewOne'", GridView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.achievement_gridView, "field 'mGridView'", GridView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.achieveMedal_layout, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AchieveMedalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridViewOne = null;
    target.mGridView = null;
    target.mLayout = null;
  }
}
