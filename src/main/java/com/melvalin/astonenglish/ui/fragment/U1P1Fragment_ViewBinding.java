/*
 * Assigns the six annotated views of the report fragment from the inflated layout and sets them to
 * null on unbind. Each lookup fails if the id is missing or the view has another type, and a
 * second unbind throws because the target is cleared first.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

public class U1P1Fragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as released.
   */
  private U1P1Fragment target;

  @UiThread
  public U1P1Fragment_ViewBinding(U1P1Fragment target, View source) {
    this.target = target;

    target.toLeftPage = Utils.findRequiredViewAsType(source, R.id.to_left_page, "field 'toLeftPage'", ImageView.class);
    target.toRightPage = Utils.findRequiredViewAsType(source, R.id.to_right_page, "field 'toRightPage'", ImageView.class);
    target.studyType = Utils.findRequiredViewAsType(source, R.id.study_type, "field 'studyType'", TextView.class);
    target.drawerButton = Utils.findRequiredViewAsType(source, R.id.drawer_button, "field 'drawerButton'", TextView.class);
    target.reportProgress = Utils.findRequiredViewAsType(source, R.id.report_progress, "field 'reportProgress'", TextView.class);
    target.reportCourseName = Utils.findRequiredViewAsType(source, R.id.report_course_name, "field 'reportCourseName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    U1P1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the old view tree.
    target.toLeftPage = null;
    target.toRightPage = null;
    target.studyType = null;
    target.drawerButton = null;
    target.reportProgress = null;
    target.reportCourseName = null;
  }
}
