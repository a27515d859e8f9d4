/*
 * Binds the purchase activity's custom title bar into its myTitleBar field, and clears it on
 * unbind.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.CustomTitleBar;

public class PurchaseCourseActivity_ViewBinding implements Unbinder {
  private PurchaseCourseActivity target;

  @UiThread
  public PurchaseCourseActivity_ViewBinding(PurchaseCourseActivity target) {
    // Searches the window's decor view for my_title_bar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseCourseActivity_ViewBinding(PurchaseCourseActivity target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'myTitleBar'", CustomTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseCourseActivity target = this.target;
    // Throws if the bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBar = null;
  }
}
