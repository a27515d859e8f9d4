/*
 * Looks up a CourseTypeFragment's grid view and confirm button by id in the given root and stores
 * them in its fields, then nulls both in unbind. A missing or wrongly typed view fails the
 * constructor, and a second unbind throws IllegalStateException.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

public class CourseTypeFragment_ViewBinding implements Unbinder {
  private CourseTypeFragment target;

  @UiThread
  public CourseTypeFragment_ViewBinding(CourseTypeFragment target, View source) {
    this.target = target;

    target.courseTypeGridView = Utils.findRequiredViewAsType(source, R.id.courseType_gridView, "field 'courseTypeGridView'", GridView.class);
    target.determineButton = Utils.findRequiredViewAsType(source, R.id.determine_button, "field 'determineButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call hits the null check.
    this.target = null;

    target.courseTypeGridView = null;
    target.determineButton = null;
  }
}
