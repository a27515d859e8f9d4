/*
 * Binds PatriarchControlActivity's title bar to the view with id my_title_bar, searched in the
 * window's decor view unless a root view is passed, and nulls it again in unbind.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.CustomTitleBar;

public class PatriarchControlActivity_ViewBinding implements Unbinder {
  private PatriarchControlActivity target;

  @UiThread
  public PatriarchControlActivity_ViewBinding(PatriarchControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatriarchControlActivity_ViewBinding(PatriarchControlActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view is not a CustomTitleBar.
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'myTitleBar'", CustomTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatriarchControlActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBar = null;
  }
}
