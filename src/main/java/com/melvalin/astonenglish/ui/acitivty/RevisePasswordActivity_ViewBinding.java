/*
 * Connects a RevisePasswordActivity to its views. The constructor looks up the title bar and the
 * three password EditTexts by id in a source view and writes them into the activity's fields.
 * unbind sets those fields back to null, and it can do so only once.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.CustomTitleBar;

public class RevisePasswordActivity_ViewBinding implements Unbinder {
  private RevisePasswordActivity target;

  @UiThread
  public RevisePasswordActivity_ViewBinding(RevisePasswordActivity target) {
    // With no source given, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RevisePasswordActivity_ViewBinding(RevisePasswordActivity target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.my_title_bar, "field 'myTitleBar'", CustomTitleBar.class);
    target.oldPsw = Utils.findRequiredViewAsType(source, R.id.old_psw, "field 'oldPsw'", EditText.class);
    target.newPsw = Utils.findRequiredViewAsType(source, R.id.new_psw, "field 'newPsw'", EditText.class);
    target.determinePsw = Utils.findRequiredViewAsType(source, R.id.determine_psw, "field 'determinePsw'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RevisePasswordActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBar = null;
    target.oldPsw = null;
    target.newPsw = null;
    target.determinePsw = null;
  }
}
