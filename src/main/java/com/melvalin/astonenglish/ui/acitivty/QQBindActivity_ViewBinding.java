/*
 * Finds the QQ number text and the unbind button by id and assigns them to the activity's fields,
 * failing if either view is absent or of another type; the one-argument constructor searches the
 * window's decor view. unbind clears the target and both fields, and throws IllegalStateException
 * if called again.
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

public class QQBindActivity_ViewBinding implements Unbinder {
  private QQBindActivity target;

  @UiThread
  public QQBindActivity_ViewBinding(QQBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QQBindActivity_ViewBinding(QQBindActivity target, View source) {
    this.target = target;

    target.presentQq = Utils.findRequiredViewAsType(source, R.id.present_qq, "field 'presentQq'", TextView.class);
    target.unbindButton = Utils.findRequiredViewAsType(source, R.id.unbind_button, "field 'unbindButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QQBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.presentQq = null;
    target.unbindButton = null;
  }
}
