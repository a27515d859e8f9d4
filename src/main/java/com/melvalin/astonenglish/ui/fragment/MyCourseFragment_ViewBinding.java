/*
 * Butter Knife binding for MyCourseFragment: the constructor finds add_layout in the source view
 * and assigns it to addLayout, and unbind clears both the field and the target, so a second unbind
 * throws.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

public class MyCourseFragment_ViewBinding implements Unbinder {
  private MyCourseFragment target;

  @UiThread
  public MyCourseFragment_ViewBinding(MyCourseFragment target, View source) {
    this.target = target;

    // A required lookup: if add_layout is missing or is not a LinearLayout, binding fails here
    // instead of leaving the field null.
    target.addLayout = Utils.findRequiredViewAsType(source, R.id.add_layout, "field 'addLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addLayout = null;
  }
}
