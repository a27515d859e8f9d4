/*
 * Connects GiveMarkActivity's two rating bars and confirm button to its layout, searching the
 * decor view when no source is given. Missing or mistyped views make findRequiredViewAsType throw
 * during construction. unbind nulls the three fields, and a repeated unbind throws
 * IllegalStateException.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

public class GiveMarkActivity_ViewBinding implements Unbinder {
  private GiveMarkActivity target;

  @UiThread
  public GiveMarkActivity_ViewBinding(GiveMarkActivity target) {
    // Delegates to the two-argument constructor with the activity's decor view as the source.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiveMarkActivity_ViewBinding(GiveMarkActivity target, View source) {
    this.target = target;

    target.rationalDegreeRb = Utils.findRequiredViewAsType(source, R.id.rational_degree_rb, "field 'rationalDegreeRb'", RatingBar.class);
    target.courseRb = Utils.findRequiredViewAsType(source, R.id.course_rb, "field 'courseRb'", RatingBar.class);
    target.determineButton = Utils.findRequiredViewAsType(source, R.id.determine_button, "field 'determineButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveMarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    target.rationalDegreeRb = null;
    target.courseRb = null;
    target.determineButton = null;
  }
}
