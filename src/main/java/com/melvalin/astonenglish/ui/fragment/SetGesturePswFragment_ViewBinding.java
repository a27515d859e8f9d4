/*
 * Connects the fragment's tvWarn and cl fields to the views with those ids under the given root,
 * and clears them again on unbind.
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

public class SetGesturePswFragment_ViewBinding implements Unbinder {
  private SetGesturePswFragment target;

  @UiThread
  public SetGesturePswFragment_ViewBinding(SetGesturePswFragment target, View source) {
    this.target = target;

    target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tvWarn, "field 'tvWarn'", TextView.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", CustomLockView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetGesturePswFragment target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWarn = null;
    target.cl = null;
  }
}
