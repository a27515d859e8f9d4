/*
 * Connects SetPasswordFragment's two password fields, next-step button and two eye checkboxes to
 * the views with those ids under the given root. On unbind it clears all five fields so the
 * fragment keeps no view references.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

public class SetPasswordFragment_ViewBinding implements Unbinder {
  private SetPasswordFragment target;

  @UiThread
  public SetPasswordFragment_ViewBinding(SetPasswordFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must hold
    // all five views.
    target.inputPsw = Utils.findRequiredViewAsType(source, R.id.input_psw, "field 'inputPsw'", EditText.class);
    target.nextStepButton = Utils.findRequiredViewAsType(source, R.id.nextStep_button, "field 'nextStepButton'", Button.class);
    target.passwordOpenEyes = Utils.findRequiredViewAsType(source, R.id.password_open_eyes, "field 'passwordOpenEyes'", CheckBox.class);
    target.inputPswAgain = Utils.findRequiredViewAsType(source, R.id.input_psw_again, "field 'inputPswAgain'", EditText.class);
    target.passwordCloseEyes = Utils.findRequiredViewAsType(source, R.id.password_close_eyes, "field 'passwordCloseEyes'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPasswordFragment target = this.target;
    // Clearing target first means any second unbind throws instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPsw = null;
    target.nextStepButton = null;
    target.passwordOpenEyes = null;
    target.inputPswAgain = null;
    target.passwordCloseEyes = null;
  }
}
