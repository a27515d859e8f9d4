/*
 * Binds the three views from the inflated layout into ParentControlFragment's fields and clears
 * them again on unbind.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.CustomLockView;

public class ParentControlFragment_ViewBinding implements Unbinder {
  private ParentControlFragment target;

  @UiThread
  public ParentControlFragment_ViewBinding(ParentControlFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or belongs to another view type; the quoted text
    // names the field in that error.
    target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tvWarn, "field 'tvWarn'", TextView.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", CustomLockView.class);
    target.forgotGesture = Utils.findRequiredViewAsType(source, R.id.forgot_gesture_button, "field 'forgotGesture'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentControlFragment target = this.target;
    // A second unbind throws instead of silently passing. Target is nulled first so that this
    // check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWarn = null;
    target.cl = null;
    target.forgotGesture = null;
  }
}
