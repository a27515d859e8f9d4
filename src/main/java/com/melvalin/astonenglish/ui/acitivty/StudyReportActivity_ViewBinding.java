/*
 * Connects StudyReportActivity's close button and study-time text to their layout views and clears
 * them on unbind. Each lookup throws if its id is missing or has the wrong type.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

public class StudyReportActivity_ViewBinding implements Unbinder {
  private StudyReportActivity target;

  @UiThread
  public StudyReportActivity_ViewBinding(StudyReportActivity target) {
    // Searches from the window's decor view, which needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyReportActivity_ViewBinding(StudyReportActivity target, View source) {
    this.target = target;

    // The quoted field name appears only in the exception message when the view cannot be found.
    target.finishButton = Utils.findRequiredViewAsType(source, R.id.popwindow_dismiss_button, "field 'finishButton'", ImageView.class);
    target.totalStudyTime = Utils.findRequiredViewAsType(source, R.id.total_study_time, "field 'totalStudyTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyReportActivity target = this.target;
    // A second unbind throws; the first clears the activity reference and both fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finishButton = null;
    target.totalStudyTime = null;
  }
}
