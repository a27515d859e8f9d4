/*
 * Links WXBindActivity's name label and unbind button to their views by id, searching the window's
 * decor view when no source is given, and nulls both fields on unbind.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

public class WXBindActivity_ViewBinding implements Unbinder {
  private WXBindActivity target;

  @UiThread
  public WXBindActivity_ViewBinding(WXBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXBindActivity_ViewBinding(WXBindActivity target, View source) {
    this.target = target;

    target.presentWx = Utils.findRequiredViewAsType(source, R.id.present_wx, "field 'presentWx'", TextView.class);
    target.unbindButton = Utils.findRequiredViewAsType(source, R.id.unbind_button, "field 'unbindButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WXBindActivity target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.presentWx = null;
    target.unbindButton = null;
  }
}
