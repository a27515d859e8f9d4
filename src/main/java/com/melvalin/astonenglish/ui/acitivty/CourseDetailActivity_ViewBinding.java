/*
 * Connects CourseDetailActivity's view fields to views in its layout and clears them again. The
 * constructor finds each required view by id and type and stores it in the matching field of the
 * target. unbind sets every field back to null and may be called only once.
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

public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which is what lets unbind tell whether it has already run.
   */
  private CourseDetailActivity target;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the message
    // names the field.
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name_text, "field 'courseName'", TextView.class);
    target.courseIntroduce = Utils.findRequiredViewAsType(source, R.id.course_introduce, "field 'courseIntroduce'", TextView.class);
    target.vocabularyIntroduce = Utils.findRequiredViewAsType(source, R.id.vocabulary_introduce, "field 'vocabularyIntroduce'", TextView.class);
    target.grammarFocusIntroduce = Utils.findRequiredViewAsType(source, R.id.grammar_focus_introduce, "field 'grammarFocusIntroduce'", TextView.class);
    // toBuyBtn is bound to the view with id to_bug_text.
    target.toBuyBtn = Utils.findRequiredViewAsType(source, R.id.to_bug_text, "field 'toBuyBtn'", TextView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
    target.serialNumber = Utils.findRequiredViewAsType(source, R.id.serial_number, "field 'serialNumber'", TextView.class);
    target.residueDays = Utils.findRequiredViewAsType(source, R.id.residue_days, "field 'residueDays'", TextView.class);
    target.reactivateText = Utils.findRequiredViewAsType(source, R.id.reactivate_text, "field 'reactivateText'", TextView.class);
    target.courseDetailBg = Utils.findRequiredViewAsType(source, R.id.course_detail_bg, "field 'courseDetailBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind fails the check above.
    this.target = null;

    // Clearing the fields lets the activity drop its view references once it is finished.
    target.courseName = null;
    target.courseIntroduce = null;
    target.vocabularyIntroduce = null;
    target.grammarFocusIntroduce = null;
    target.toBuyBtn = null;
    target.statusText = null;
    target.serialNumber = null;
    target.residueDays = null;
    target.reactivateText = null;
    target.courseDetailBg = null;
  }
}
