/*
 * Fills QuackBindActivity's four view fields by id from a source view and clears them on unbind.
 * The one-argument constructor searches the activity window's decor view, so the layout must
 * already be set.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.ClearEditText;

public class QuackBindActivity_ViewBinding implements Unbinder {
  private QuackBindActivity target;

  @UiThread
  public QuackBindActivity_ViewBinding(QuackBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuackBindActivity_ViewBinding(QuackBindActivity target, View source) {
    this.target = target;

    target.quackName = Utils.findRequiredViewAsType(source, R.id.quack_name, "field 'quackName'", ClearEditText.class);
    target.quackPassWord = Utils.findRequiredViewAsType(source, R.id.quack_passWord, "field 'quackPassWord'", ClearEditText.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'saveButton'", Button.class);
    target.cancleButton = Utils.findRequiredViewAsType(source, R.id.cancle_button, "field 'cancleButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuackBindActivity target = this.target;
    // A second unbind throws because the target reference was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quackName = null;
    target.quackPassWord = null;
    target.saveButton = null;
    target.cancleButton = null;
  }
}
