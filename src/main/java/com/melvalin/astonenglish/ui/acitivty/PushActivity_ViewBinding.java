/*
 * Looks up the title bar and both checkboxes by id and stores them in the activity's annotated
 * fields, failing through Utils.findRequiredViewAsType if a view is absent or of another type. The
 * one-argument constructor searches the window's decor view. unbind clears the fields and may be
 * called only once; a second call throws IllegalStateException.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.CustomTitleBar;

public class PushActivity_ViewBinding implements Unbinder {
  private PushActivity target;

  @UiThread
  public PushActivity_ViewBinding(PushActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushActivity_ViewBinding(PushActivity target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'myTitleBar'", CustomTitleBar.class);
    target.pushSwitch = Utils.findRequiredViewAsType(source, R.id.push_switch, "field 'pushSwitch'", CheckBox.class);
    target.noRemindSwitch = Utils.findRequiredViewAsType(source, R.id.no_remind_switch, "field 'noRemindSwitch'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBar = null;
    target.pushSwitch = null;
    target.noRemindSwitch = null;
  }
}
